/*
 * Binds AboutFragment's text view. bind looks up R.id.text in the source view and stores it in the
 * target's field, and unbind sets that field back to null.
 */
package at.renravex.app.vedi.screens.about;

import android.view.View;
import android.widget.TextView;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
