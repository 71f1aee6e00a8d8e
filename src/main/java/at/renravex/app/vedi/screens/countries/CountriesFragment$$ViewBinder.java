/*
 * Binds the grid view of a CountriesFragment: bind looks up the required R.id.grid view in the
 * source and assigns it to gridView, and unbind clears that field again.
 */
package at.renravex.app.vedi.screens.countries;

import android.view.View;
import android.widget.GridView;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;

public class CountriesFragment$$ViewBinder<T extends CountriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
