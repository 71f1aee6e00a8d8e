/*
 * Shows the cost of a chosen donation next to the user's balance. When the user confirms, it
 * passes the selected ids to the AddAnnouncementFragment in the content frame and calls its send.
 * The total, its wording and the ids travel in the argument bundle set by newInstance and are read
 * back by the getters.
 */
package at.renravex.app.vedi.screens.announcements.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.screens.announcements.AddAnnouncementFragment;
import at.renravex.app.vedi.screens.announcements.calculator.Calculator;

public class DonateTotalDialog extends SimpleDialog implements View.OnClickListener {

    public static DonateTotalDialog newInstance(double total, String currency, int[] ids) {
        DonateTotalDialog dialog = new DonateTotalDialog();
        Bundle bundle = new Bundle();
        // The total sits under the null key, and getTotal reads it with the same key.
        bundle.putDouble(null, total);
        bundle.putString("currency", currency);
        bundle.putIntArray(Calculator.TAG_IDS, ids);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.dialog_announcement_donate_total, container, false);
        User user = UserController.load();

        // When the total exceeds the loaded balance, Next is hidden and the need-more-points block
        // is shown, so sendResult cannot be reached. An equal balance still allows it.
        if (getTotal() > user.getBalance()) {
            view.findViewById(R.id.btnNext).setVisibility(View.GONE);
            view.findViewById(R.id.wrapNeedMorePoints).setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.tvBalance)).setText(String.valueOf(user.getBalance()));
        ((TextView) view.findViewById(R.id.tvTotal)).setText(String.valueOf((int) getTotal()) + " " + getCurrency());

        view.findViewById(R.id.btnClose).setOnClickListener(this);
        view.findViewById(R.id.btnNext).setOnClickListener(this);

        return view;
    }

    public double getTotal() {
        // Returns 0.0 when no total was stored.
        return getArguments().getDouble(null);
    }

    public String getCurrency() {
        return getArguments().getString("currency");
    }

    public int[] getIds() {
        return getArguments().getIntArray(Calculator.TAG_IDS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnNext:
                sendResult();
                break;
        }
    }

    private void sendResult() {
        dismiss();

        // The cast throws ClassCastException if another fragment occupies content_frame. The ids
        // are set before send is called.
        AddAnnouncementFragment fragment = (AddAnnouncementFragment) getFragmentManager().findFragmentById(R.id.content_frame);
        fragment.setDonateIds(getIds());
        fragment.send();
    }
}
