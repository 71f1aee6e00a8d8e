/*
 * Shows a dialog, with title and background disabled, whose two buttons each close it and open a
 * settings screen: the country list or the category list. Both are opened through the host's
 * fragment controller, and the dialog itself is the click listener for both buttons.
 */
package at.renravex.app.vedi.screens.settings.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.screens.settings.SettingsCategoriesFragment;
import at.renravex.app.vedi.screens.settings.SettingsCountriesFragment;

public class SettingNotificationDialog extends SimpleDialog implements View.OnClickListener {

    /**
     * Takes no arguments, so the dialog carries nothing in an arguments bundle.
     */
    public static SettingNotificationDialog newInstance() {
        return new SettingNotificationDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.dialog_settings_notification, container, false);

        view.findViewById(R.id.btnCountry).setOnClickListener(this);
        view.findViewById(R.id.btnCategory).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCountry: {
                // Closes the dialog before pushing the new screen, so it does not stay open over
                // it.
                dismiss();
                SettingsCountriesFragment fragment = new SettingsCountriesFragment();
                getFragmentController().show(fragment);
            }
            break;

            case R.id.btnCategory: {
                dismiss();
                SettingsCategoriesFragment fragment = new SettingsCategoriesFragment();
                getFragmentController().show(fragment);
            }
            break;
        }
    }
}
