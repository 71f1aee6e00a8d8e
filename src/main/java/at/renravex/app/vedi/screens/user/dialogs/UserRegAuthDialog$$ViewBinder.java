/*
 * ButterKnife binder for the login and registration dialog. bind looks up both form containers and
 * both switch labels and stores each in the dialog's fields. It also wires the two labels to
 * onClickAuthButton and onClickRegButton through debouncing listeners. findRequiredView fails if
 * any of these ids is missing from the layout. unbind clears all four fields so the dialog holds
 * no views once its view is gone.
 */
package at.renravex.app.vedi.screens.user.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserRegAuthDialog$$ViewBinder<T extends UserRegAuthDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.authForm, "field 'llAuthForm'");
    target.llAuthForm = finder.castView(view, R.id.authForm, "field 'llAuthForm'");
    view = finder.findRequiredView(source, R.id.regForm, "field 'llRegForm'");
    target.llRegForm = finder.castView(view, R.id.regForm, "field 'llRegForm'");
    // The same view serves as field and click target, so one lookup covers both.
    view = finder.findRequiredView(source, R.id.tvAuthSwitch, "field 'tvAuthSwitch' and method 'onClickAuthButton'");
    target.tvAuthSwitch = finder.castView(view, R.id.tvAuthSwitch, "field 'tvAuthSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAuthButton();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRegSwitch, "field 'tvRegSwitch' and method 'onClickRegButton'");
    target.tvRegSwitch = finder.castView(view, R.id.tvRegSwitch, "field 'tvRegSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRegButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.llAuthForm = null;
    target.llRegForm = null;
    target.tvAuthSwitch = null;
    target.tvRegSwitch = null;
  }
}
