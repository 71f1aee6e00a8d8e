/*
 * Reports the screen width in pixels from the display metrics of the context's resources.
 */
package at.renravex.app.vedi.utils;

import android.content.Context;

public class Display {

    private Context context;

    public Display(Context context) {
        this.context = context;
    }

    /**
     * Screen width in pixels.
     */
    public int width() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
