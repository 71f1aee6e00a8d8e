/*
 * Asks the user to confirm removing an item and, on Yes, returns the list position the dialog was
 * created with.
 */
package at.renravex.app.vedi.screens.announcements.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;

public class RemoveDialog extends SimpleDialog implements View.OnClickListener {

    public static RemoveDialog newInstance(int position) {
        RemoveDialog removeDialog = new RemoveDialog();
        Bundle bundle = new Bundle();
        // The position is kept under the null key and read back by getPosition with the same key.
        bundle.putInt(null, position);
        removeDialog.setArguments(bundle);
        return removeDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.dialog_announcement_delete, container, false);

        view.findViewById(R.id.btnNo).setOnClickListener(this);
        view.findViewById(R.id.btnYes).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNo:
                dismiss();
                break;

            case R.id.btnYes:
                // Hands the position to returnResult with 0 as the first argument. Unlike No, this
                // branch makes no dismiss call of its own.
                returnResult(0, getPosition());
                break;
        }
    }

    private int getPosition() {
        // Yields 0 when the arguments hold no such entry.
        return getArguments().getInt(null);
    }
}
