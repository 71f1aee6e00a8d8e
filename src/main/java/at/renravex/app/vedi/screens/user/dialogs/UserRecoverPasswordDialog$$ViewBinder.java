/*
 * ButterKnife binder for the password-recovery dialog. bind finds the email field and wires the
 * done button to onClickDone through a debouncing listener, which drops repeated taps in quick
 * succession; unbind clears only the field, because the button is not stored.
 */
package at.renravex.app.vedi.screens.user.dialogs;

import android.view.View;
import android.widget.EditText;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserRecoverPasswordDialog$$ViewBinder<T extends UserRecoverPasswordDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btnDone, "method 'onClickDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etEmail = null;
  }
}
