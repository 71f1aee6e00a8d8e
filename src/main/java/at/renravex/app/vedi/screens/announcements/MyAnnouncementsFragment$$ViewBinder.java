/*
 * Generated binder for MyAnnouncementsFragment. It assigns the grid and search field found by id
 * to the fragment's package-visible fields when ButterKnife.bind runs, and clears both to null on
 * unbind.
 */
package at.renravex.app.vedi.screens.announcements;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;

public class MyAnnouncementsFragment$$ViewBinder<T extends MyAnnouncementsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.etSearch = null;
  }
}
