package at.renravex.app.vedi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import at.renravex.app.vedi.utils.loader.states.OnDrawableStatesCompleteListener;
import at.renravex.app.vedi.utils.loader.states.SelectorFromUrlsAsyncTask;

public class UIHelper {

    private Context context;

    private UIHelper(Context context) {
        this.context = context;
    }

    public static UIHelper with(Context context) {
        return new UIHelper(context);
    }

    /**
     * Sends the app to the background by opening the home screen.
     */
    public void minimizeApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Loads uri + ".png" and uri + "_active.png" into a selector off the main thread.
     */
    public void setSelectorFromUrls(ImageView imageView, String uri, OnDrawableStatesCompleteListener onDrawableStatesCompleteListener) {
        new SelectorFromUrlsAsyncTask(context, imageView, uri, onDrawableStatesCompleteListener).execute();
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimen(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Scales bitmap down to fit within maxWidth x maxHeight, keeping its ratio. A bitmap that
     * already fits is returned as is.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Blank text (only whitespace) counts as empty.
     */
    public static boolean etIsEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
