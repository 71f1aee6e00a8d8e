/*
 * Connects a PhotosFragment to its layout: bind finds the views with ids viewPager and indicators
 * in source, casts them and stores them in the fragment's fields, and unbind clears both fields so
 * the fragment keeps no views.
 */
package at.renravex.app.vedi.screens.announcements;

import android.support.v4.view.ViewPager;
import android.view.View;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.ui.widget.pageview.CirclePageIndicator;

import butterknife.ButterKnife;

public class PhotosFragment$$ViewBinder<T extends at.renravex.app.vedi.screens.announcements.PhotosFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail, with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicators, "field 'indicators'");
    target.indicators = finder.castView(view, R.id.indicators, "field 'indicators'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.indicators = null;
  }
}
