/*
 * Builds a pressed/normal selector drawable from two remote images and hands it to a listener.
 * doInBackground fetches both bitmaps and fills the StateListDrawable. onPostExecute then delivers
 * it with the ImageView, on the UI thread as AsyncTask arranges. The images are found by suffixing
 * the base uri. For example, "icons/home" loads "icons/home.png" and "icons/home_active.png".
 */
package at.renravex.app.vedi.utils.loader.states;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class SelectorFromUrlsAsyncTask extends AsyncTask<Void, Void, Void> {

    private StateListDrawable states;
    private Context context;
    private ImageView imageView;
    private String uri;
    private OnDrawableStatesCompleteListener onDrawableStatesCompleteListener;

    public SelectorFromUrlsAsyncTask(Context context, ImageView imageView, String uri, OnDrawableStatesCompleteListener onDrawableStatesCompleteListener) {
        this.context = context;
        this.imageView = imageView;
        this.uri = uri;
        this.onDrawableStatesCompleteListener = onDrawableStatesCompleteListener;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // This is created before the fetches, so onPostExecute always has a drawable, even an
        // empty one.
        states = new StateListDrawable();

        try {
            // Both fetches finish before any state is added, so a failure in either leaves the
            // selector with no states.
            Bitmap bmpNotPressed = getBitmap(uri + ".png");
            Bitmap bmpPressed = getBitmap(uri + "_active.png");

            // StateListDrawable picks the first matching entry, so the pressed and activated
            // entries must precede the not-pressed fallback.
            states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), bmpPressed));
            states.addState(new int[]{android.R.attr.state_activated}, new BitmapDrawable(context.getResources(), bmpPressed));
            states.addState(new int[]{-android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), bmpNotPressed));

        } catch (IOException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (onDrawableStatesCompleteListener != null) {
            onDrawableStatesCompleteListener.onDrawableStatesComplete(
                    imageView,
                    states.mutate()
            );
        }
    }

    /**
     * Blocks until the load completes, so it must only be called from doInBackground.
     */
    private Bitmap getBitmap(String uri) throws IOException, ExecutionException, InterruptedException {
        return Glide
                .with(context)
                .load(Uri.parse(uri))
                .asBitmap()
                .into(
                        -1,
                        -1
                )
                .get();
    }
}
