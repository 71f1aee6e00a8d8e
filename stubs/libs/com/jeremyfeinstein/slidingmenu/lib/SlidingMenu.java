// Stand-in for the SlidingMenu library: a left menu laid behind the content, shown and hidden by toggle().
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The menu sits behind the content at the left; showing it moves the content right by the menu
 * width, with the shadow at the content's left edge. No dragging or sliding animation is built.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final View shadow;
    private int behindWidth;
    private int shadowWidth;
    private boolean menuShowing;

    private OnOpenListener onOpenListener;
    private OnOpenedListener onOpenedListener;
    private OnCloseListener onCloseListener;
    private OnClosedListener onClosedListener;

    /**
     * Unlike the library, which reads its own XML attributes (mode, widths, shadow and others)
     * when built from a layout, this stub passes attrs only to FrameLayout, so widths and the
     * shadow come from the setters alone.
     */
    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        shadow = new View(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        place();
    }

    public void setContent(int layoutRes) {
        above.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, above, true);
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    public void setBehindWidthRes(int dimenRes) {
        behindWidth = getResources().getDimensionPixelSize(dimenRes);
        behind.getLayoutParams().width = behindWidth;
        behind.requestLayout();
        place();
    }

    public void setShadowWidthRes(int dimenRes) {
        shadowWidth = getResources().getDimensionPixelSize(dimenRes);
        shadow.getLayoutParams().width = shadowWidth;
        shadow.requestLayout();
        place();
    }

    public void setShadowDrawable(int drawableRes) {
        shadow.setBackgroundResource(drawableRes);
    }

    /**
     * Only the left menu opened by toggle() is built, so mode, touch mode and fade change nothing.
     */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setFadeEnabled(boolean fadeEnabled) {
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * Opening calls onOpen then onOpened; closing calls onClose then onClosed.
     */
    public void toggle() {
        if (menuShowing) {
            if (onCloseListener != null)
                onCloseListener.onClose();
            menuShowing = false;
            place();
            if (onClosedListener != null)
                onClosedListener.onClosed();
        } else {
            if (onOpenListener != null)
                onOpenListener.onOpen();
            menuShowing = true;
            place();
            if (onOpenedListener != null)
                onOpenedListener.onOpened();
        }
    }

    private void place() {
        behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        shadow.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        above.setTranslationX(menuShowing ? behindWidth : 0);
        shadow.setTranslationX(behindWidth - shadowWidth);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
