/*
 * Offers ways to make contact by phone, email or Skype, each value taken from the arguments
 * bundle. Rows whose value was passed as null are hidden in onCreateView, so their click handlers
 * fire only for contacts that exist. Tapping a contact starts another app through an Intent, and
 * No closes the dialog.
 */
package at.renravex.app.vedi.screens.announcements.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;

public class FeedbackDialog extends SimpleDialog implements View.OnClickListener {

    public static FeedbackDialog newInstance(String phone, String email, String skype) {
        FeedbackDialog feedbackDialog = new FeedbackDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("email", email);
        bundle.putString("skype", skype);
        feedbackDialog.setArguments(bundle);
        return feedbackDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.dialog_announcement_feedback, container, false);

        view.findViewById(R.id.btnNo).setOnClickListener(this);
        view.findViewById(R.id.tvPhone).setOnClickListener(this);
        view.findViewById(R.id.tvEmail).setOnClickListener(this);
        view.findViewById(R.id.tvSkype).setOnClickListener(this);

        // A row is hidden only when its value is null.
        if (getPhone() == null) {
            view.findViewById(R.id.wrapPhone).setVisibility(View.GONE);
        }
        if (getEmail() == null) {
            view.findViewById(R.id.wrapEmail).setVisibility(View.GONE);
        }
        if (getSkype() == null) {
            view.findViewById(R.id.wrapSkype).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The ids match the listeners set in onCreateView; the wrap rows themselves have no
        // listener.
        switch (v.getId()) {
            case R.id.btnNo:
                dismiss();
                break;
            case R.id.tvPhone:
                feedbackPhone();
                break;
            case R.id.tvSkype:
                feedbackSkype();
                break;
            case R.id.tvEmail:
                feedbackEmail();
                break;
        }
    }

    private String getPhone() {
        return getArguments().getString("phone");
    }

    private String getEmail() {
        return getArguments().getString("email");
    }

    private String getSkype() {
        return getArguments().getString("skype");
    }

    private void feedbackEmail() {
        // Wraps a mailto SENDTO intent in a chooser titled "E-mail", so the user picks the mail
        // app. No subject or body is set.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", getEmail(), null)),
                "E-mail"));
    }

    private void feedbackSkype() {
        // Builds a skype: URI from the stored value. If no app handles it,
        // ActivityNotFoundException is caught and a long toast is shown instead.
        try {
            Intent sky = new Intent(Intent.ACTION_VIEW);
            sky.setData(Uri.parse("skype:" + getSkype()));
            startActivity(sky);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Приложение Skype не установлено", Toast.LENGTH_LONG).show();
        }
    }

    private void feedbackPhone() {
        // ACTION_CALL places the call at once instead of opening the dialer. Android allows this
        // only with the CALL_PHONE permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + getPhone()));
        startActivity(callIntent);
    }


}
