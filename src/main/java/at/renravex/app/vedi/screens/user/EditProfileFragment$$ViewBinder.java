/*
 * Connects the views in EditProfileFragment's layout to its fields and later releases them. bind
 * looks up each of seven ids in source, requires each one to be present, and casts it to its
 * field's type. unbind sets the same seven fields to null so the fragment no longer holds the
 * views.
 */
package at.renravex.app.vedi.screens.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view or activity to search, and finder does the lookup on it. A missing id stops
   * binding at that field and reports the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etOldPassword, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.etOldPassword, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.etNewPassword, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.etNewPasswordConfirmation, "field 'etNewPasswordConfirmation'");
    target.etNewPasswordConfirmation = finder.castView(view, R.id.etNewPasswordConfirmation, "field 'etNewPasswordConfirmation'");
  }

  /**
   * Must clear every field that bind sets. A field added to bind but not here keeps its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.tvBalance = null;
    target.etName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordConfirmation = null;
  }
}
