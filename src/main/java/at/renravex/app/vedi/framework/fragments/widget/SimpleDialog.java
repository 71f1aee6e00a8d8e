/*
 * Base dialog fragment that allows only one instance to be shown at a time across all subclasses,
 * using a static flag. show sets the flag and onStop clears it, and next forces a new show by
 * clearing the flag first. Subclasses report outcomes through returnResult to a single optional
 * listener, and can strip the window background, title or cancelability once the dialog exists.
 */
package at.renravex.app.vedi.framework.fragments.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.framework.DialogController;
import at.renravex.app.vedi.framework.FragmentsController;
import at.renravex.app.vedi.framework.fragments.widget.interfaces.OnDialogResultListener;

public class SimpleDialog extends DialogFragment {
    /**
     * Static, so it is shared by every SimpleDialog and subclass instance, not kept per dialog.
     */
    private static boolean isShow = false;
    private OnDialogResultListener onDialogListener;

    public void setOnDialogListener(OnDialogResultListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    protected void returnResult(int code, Object object) {
        if (onDialogListener != null)
            onDialogListener.onDialogResult(this, code, object);
    }

    public void show(Context context) {
        // The context must be a FragmentActivity or the cast throws. The tag is the subclass's
        // canonical class name.
        show(((FragmentActivity) context).getSupportFragmentManager(), getClass().getCanonicalName());
    }

    protected void disableBackground() {
        // These helpers dereference getDialog(), so they only work once the dialog has been
        // created. requestFeature must also precede adding the window's content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected void disableTitle() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    protected void disableCancelable() {
        getDialog().setCancelable(false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // While any SimpleDialog is flagged as shown, the request is ignored. The flag is set
        // either way.
        if (!isShow)
            super.show(manager, tag);

        isShow = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        isShow = false;
    }

    public void next(Context context) {
        isShow = false;
        show(context);
    }

    public FragmentsController getFragmentController() {
        return MainActivity.getFragmentsController();
    }

    public DialogController getDialogController() {
        return MainActivity.getDialogController();
    }
}
