/*
 * Collects a complaint text about a named item: the name fills the title, and the entered text is
 * returned once confirmed. Empty input is refused with a toast, and the dialog stays open.
 */
package at.renravex.app.vedi.screens.announcements.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.utils.UIHelper;

public class ReportDialog extends SimpleDialog implements View.OnClickListener {

    /**
     * Kept as a field because onClick reads it after onCreateView has bound it.
     */
    private EditText editText;

    public static ReportDialog newInstance(String name) {
        ReportDialog reportDialog = new ReportDialog();
        Bundle bundle = new Bundle();
        // The name is stored under the null key and read by getName.
        bundle.putString(null, name);
        reportDialog.setArguments(bundle);
        return reportDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.dialog_announcement_report, container, false);

        editText = (EditText) view.findViewById(R.id.etReport);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getString(R.string.announcement_report_on, getName()));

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
                // UIHelper.etIsEmpty decides emptiness. On refusal nothing is dismissed, so the
                // user can retype; on success the text goes to returnResult with 0 as the first
                // argument.
                if (UIHelper.etIsEmpty(editText)) {
                    Toast.makeText(getActivity(), R.string.announcement_report_empty, Toast.LENGTH_LONG).show();
                } else {
                    returnResult(0, editText.getText().toString());
                }
                break;
        }
    }

    private String getName() {
        return getArguments().getString(null);
    }
}
