/*
 * Callback that delivers a finished state drawable together with the view it targets.
 */
package at.renravex.app.vedi.utils.loader.states;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface OnDrawableStatesCompleteListener {
    void onDrawableStatesComplete(ImageView imageView, Drawable drawable);
}
