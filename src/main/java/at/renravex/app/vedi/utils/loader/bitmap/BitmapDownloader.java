/*
 * Downloads an image from a URL on a new background thread and passes the result to a listener.
 * The listener and context are fixed at construction. Each load call starts its own thread. The
 * action code travels unchanged with the request, so one listener can tell several concurrent
 * downloads apart.
 */
package at.renravex.app.vedi.utils.loader.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

public class BitmapDownloader{

    private Context context;
    private BitmapDownloadCompleteListener bitmapDownloadCompleteListener;

    public BitmapDownloader(Context context, BitmapDownloadCompleteListener bitmapDownloadCompleteListener) {
        this.context = context;
        this.bitmapDownloadCompleteListener = bitmapDownloadCompleteListener;
    }

    /**
     * Returns at once. The result arrives later through the listener, on the worker thread rather
     * than the caller's thread.
     */
    public void load(int action, String url) {
        DownloadImageThread downloadImageThread = new DownloadImageThread(action, url);
        downloadImageThread.start();
    }

    private class DownloadImageThread extends Thread {

        private int action;
        private String url;

        public DownloadImageThread(int action, String url) {
            this.action = action;
            this.url = url;
        }

        @Override
        public void run() {
            // A null or empty URL ends the thread with no callback at all.
            if (url != null && url.length() > 0) {
                Bitmap bitmap = null;

                try {
                    // get() blocks until Glide finishes the load, which is why this runs off the
                    // calling thread.
                    bitmap = Glide
                            .with(context)
                            .load(url)
                            .asBitmap()
                            .into(
                                    -1,
                                    -1
                            )
                            .get();
                } catch (OutOfMemoryError | InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                // This runs even after a caught failure, so the listener must accept a null
                // bitmap.
                bitmapDownloadCompleteListener.onBitmapDownloadComplete(action, bitmap);
            }
        }
    }

}
