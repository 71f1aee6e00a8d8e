/*
 * Callback contract that hands back a downloaded bitmap with its caller-chosen action code.
 */
package at.renravex.app.vedi.utils.loader.bitmap;

import android.graphics.Bitmap;

public interface BitmapDownloadCompleteListener {
    void onBitmapDownloadComplete(int action, Bitmap bitmap);
}
