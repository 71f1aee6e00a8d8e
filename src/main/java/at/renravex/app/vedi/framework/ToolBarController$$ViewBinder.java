/*
 * Connects five buttons of the toolbar's popup layout to their ToolBarController handlers: bind
 * looks up each view by ID in source and gives it a click listener that calls the matching method.
 */
package at.renravex.app.vedi.framework;

import android.view.View;

import at.renravex.app.vedi.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ToolBarController$$ViewBinder<T extends at.renravex.app.vedi.framework.ToolBarController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the method when the ID is missing from source,
    // so each button must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.btnFaq, "method 'onClickFaq'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFaq();
        }
      });
    view = finder.findRequiredView(source, R.id.btnAbout, "method 'onClickAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAbout();
        }
      });
    view = finder.findRequiredView(source, R.id.btnProfile, "method 'onClickProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.btnFeedback, "method 'onClickFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFeedback();
        }
      });
    view = finder.findRequiredView(source, R.id.btnAddAnnouncement, "method 'onClickAddAnnouncement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAddAnnouncement();
        }
      });
  }

  /**
   * bind stores nothing on target, so there is nothing to release here.
   */
  @Override public void unbind(T target) {
  }
}
