/*
 * Wires an AuthModule to its layout: bind copies the email and password fields into the target and
 * attaches debounced click handlers that call onClickAuth and onClickRecovery, while unbind clears
 * the two field references. ButterKnife.bind on an AuthModule runs bind, so the target's fields
 * must stay visible to this package.
 */
package at.renravex.app.vedi.screens.user.modules;

import android.view.View;
import android.widget.EditText;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AuthModule$$ViewBinder<T extends AuthModule> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain all
    // four ids.
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnAuth, "method 'onClickAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAuth();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRecovery, "method 'onClickRecovery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRecovery();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.etPassword = null;
  }
}
