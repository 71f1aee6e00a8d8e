/*
 * Builds one tab view per page of a ViewPager inside a horizontal strip and keeps tab selection,
 * scroll position and underline in step with the pager. setCustomTabView, and setDistributeEvenly
 * if wanted, must be called before setViewPager, which inflates the tabs from those settings and
 * needs the pager's adapter already set. A tap on a tab calls the pager's setCurrentItem. The
 * pager's onPageSelected callback then marks that tab selected, scrolls it toward the centre and
 * redraws. dispatchDraw paints dividers and the underline after the tabs themselves are drawn.
 */
package at.renravex.app.vedi.ui.widget.pageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled with the pager's page titles. Tapping a tab
 * moves the pager; the current tab is selected and underlined. Dividers are drawn between tabs.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only child; every tab lives in it, so the tabs scroll as one row.
     */
    private LinearLayout tabStrip;
    private Paint paint = new Paint();
    private ViewPager viewPager;

    /**
     * setViewPager inflates each tab from this layout and looks up the title view by the id below,
     * so both must be set first.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private int dividerColor;
    private int selectedIndicatorColor;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // With fill viewport on, the strip is stretched to the view's width when the tabs are
        // narrower than the view.
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Each tab is inflated from layoutResId; the title goes into its TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setDividerColors(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setSelectedIndicatorColors(int color) {
        selectedIndicatorColor = color;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are removed first, so binding again does not duplicate them.
        tabStrip.removeAllViews();
        viewPager.addOnPageChangeListener(this);

        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tabView.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Zero width with weight 1 splits the strip equally among the tabs; otherwise each
                // tab keeps its layout's own width.
                tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // Copied into a final local because the click listener captures it, while i keeps
            // changing.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // The page already showing raises no event, so it is marked here.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Only the tab at position ends up selected; a position with no tab leaves none
            // selected.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre meets the view's centre. For example, a tab at left 300
            // and width 100 in a 400-wide view gives a scroll to 300 - 150 = 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // The underline follows the pager's current item, so a redraw moves it.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        // The line thickness is at least one pixel: density 2 gives 2px dividers and a 6px
        // underline.
        int thickness = Math.max(1, (int) getResources().getDisplayMetrics().density);

        paint.setColor(dividerColor);
        // Dividers start at the second tab, on each tab's left edge, and span the middle half of
        // the height: a 48px height draws from 12 to 36.
        for (int i = 1; i < tabStrip.getChildCount(); i++) {
            int left = tabStrip.getChildAt(i).getLeft();
            canvas.drawRect(left, height / 4, left + thickness, height * 3 / 4, paint);
        }

        // The underline's tab is taken from the pager's current item, not from the tabs' selected
        // state.
        View selected = viewPager == null ? null : tabStrip.getChildAt(viewPager.getCurrentItem());
        if (selected != null) {
            paint.setColor(selectedIndicatorColor);
            canvas.drawRect(selected.getLeft(), height - 3 * thickness, selected.getRight(), height, paint);
        }
    }
}
