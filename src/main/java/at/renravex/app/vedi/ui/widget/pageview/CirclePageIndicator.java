/*
 * Draws a row of dots for a ViewPager's pages, filling the dot of the current page. It registers
 * itself as the pager's page-change listener, records the selected page, redraws, and passes every
 * event on to the optional listener from setOnPageChangeListener. The dot count is read from the
 * pager's adapter at each draw, so notifyDataSetChanged only has to redraw. setCurrentItem needs a
 * pager bound first.
 */
package at.renravex.app.vedi.ui.widget.pageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import at.renravex.app.vedi.R;

/**
 * Draws one circle per page of the bound ViewPager, centred in a row; the current page's circle is
 * filled, the others are outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    private float radius;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density converts dp to pixels: a 4dp radius and a 1dp stroke, so at density 2 that is an
        // 8px radius and a 2px stroke.
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        int color = getResources().getColor(R.color.green);
        fillPaint.setColor(color);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs setViewPager first, because viewPager is used here without a null check.
        viewPager.setCurrentItem(item);
        // currentPage is set here as well as in onPageSelected, so the dot is right even when the
        // pager reports no page change.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling is only passed on; the filled dot moves only in onPageSelected.
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the dot diameter plus two stroke widths plus padding: at density 2 that is
        // 16 + 4 = 20px plus padding. The width is whatever the parent offers.
        int height = (int) (2 * radius + 2 * strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or no adapter, no dots are drawn.
        int count = (viewPager == null || viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getCount();
        float step = 3 * radius;
        // Dot centres are 3 radii apart, so the row spans step * (count - 1), and starting at half
        // the leftover width centres it. For example, width 200, radius 8 and 3 pages give step 24
        // and dots at 76, 100 and 124.
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += step) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }
}
