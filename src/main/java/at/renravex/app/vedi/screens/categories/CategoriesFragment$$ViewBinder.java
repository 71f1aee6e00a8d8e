/*
 * Connects the categories screen's views to its fragment. bind looks up the pager and the tab
 * strip and stores them in the fragment's fields. It also attaches debouncing click listeners to
 * the previous and next buttons, which call the fragment's onClickPrev and onClickNext. unbind
 * clears the two view fields.
 */
package at.renravex.app.vedi.screens.categories;

import android.view.View;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CategoriesFragment$$ViewBinder<T extends CategoriesFragment> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.btnPrev, "method 'onClickPrev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPrev();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext, "method 'onClickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  /**
   * Only the two view fields are nulled here; the button listeners stay attached to their views.
   */
  public void unbind(T target) {
    target.mPager = null;
    target.mSlidingTabLayout = null;
  }
}
