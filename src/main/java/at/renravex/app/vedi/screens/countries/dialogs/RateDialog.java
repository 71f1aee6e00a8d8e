/*
 * Dialog asking the user to rate the app. Rating high enough opens the store page, a lower rating
 * only thanks the user, and both mark the app as rated in the shared config so the launch counter
 * stops prompting. Any click dismisses it.
 */
package at.renravex.app.vedi.screens.countries.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;

public class RateDialog extends SimpleDialog implements View.OnClickListener {

    private Button btnRate;
    private Button btnRemindMeLater;
    private RatingBar ratingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.rate_dialog, container, false);

        btnRate = (Button) view.findViewById(R.id.btnRate);
        btnRate.setOnClickListener(this);

        btnRemindMeLater = (Button) view.findViewById(R.id.btnRemindMeLater);
        btnRemindMeLater.setOnClickListener(this);

        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRate:
                // A rating of 4 or more goes to the store; 3.5 or 3 only shows the thanks toast.
                if(ratingBar.getRating() > 3.9) {
                    setRate();
                } else {
                    Toast.makeText(getActivity(), R.string.thenks, Toast.LENGTH_SHORT).show();

                    MainActivity.getConfig().setIsRated(true);
                    MainActivity.getConfig().saveConfig();
                }
                break;
        }

        // Runs for both buttons; remind-me-later changes no config, so the prompt comes back on a
        // later fifth launch.
        dismiss();
    }

    private void setRate() {
        String appPackageName = getActivity().getPackageName();

        try {
            // Opens the store app through the market scheme; if no activity handles it, the web
            // page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        MainActivity.getConfig().setIsRated(true);
        MainActivity.getConfig().saveConfig();
    }

}
