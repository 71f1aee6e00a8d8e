package at.renravex.app.vedi.framework;

import android.support.v4.app.FragmentActivity;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.ui.dialogs.LoadingDialog;

public class DialogController {

    private FragmentActivity fragmentActivity;
    /**
     * One loading dialog per controller, made non-cancelable so the user cannot dismiss it while
     * work runs.
     */
    private LoadingDialog loadingDialog = LoadingDialog.newInstance();

    public DialogController(FragmentActivity fragmentActivity) {
        loadingDialog.setCancelable(false);
        this.fragmentActivity = fragmentActivity;
    }

    public void showLoading() {
        this.showLoading(fragmentActivity.getString(R.string.loading));
    }

    public void showLoading(String loadingMessage) {
        this.loadingDialog.setText(loadingMessage);
        this.loadingDialog.show(fragmentActivity);
    }

    public void showLoading(int stringRes) {
        this.showLoading(fragmentActivity.getString(stringRes));
    }

    /**
     * Dismisses whenever the dialog is added, even before its window is shown, so calling it with
     * no dialog shown does nothing.
     */
    public void hideLoading() {
        if (this.loadingDialog.isAdded())
            this.loadingDialog.dismiss();
    }


}
