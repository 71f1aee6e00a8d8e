/*
 * Shows the settings list, holding one notification entry, and opens the notification settings
 * dialog when that entry is tapped. continueFlag remembers that the dialog was opened, so when
 * this fragment instance builds its view again the dialog opens again.
 */
package at.renravex.app.vedi.screens.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.screens.settings.adapters.SettingsListAdapter;
import at.renravex.app.vedi.screens.settings.dialogs.SettingNotificationDialog;
import at.renravex.app.vedi.screens.settings.models.SettingsItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends ExtendedFragment implements AdapterView.OnItemClickListener {

    /**
     * Set once the notification dialog has been shown; nothing here resets it.
     */
    private boolean continueFlag;
    private List<SettingsItem> settingsItems = new ArrayList<>();

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.settings_title);

        // Reopens the dialog on returning to this fragment after it had been opened, before the
        // view is inflated.
        if(continueFlag) startSettingsNotificationDialog();

        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        init();
        render(rootView);

        return rootView;
    }

    private void render(View rootView) {
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        SettingsListAdapter adapter = new SettingsListAdapter(getActivity(), settingsItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void init() {
        // Cleared first because the list field outlives the view and init runs on each onCreate;
        // otherwise entries would repeat.
        settingsItems.clear();
        add(R.drawable.selector_icon_notification, R.string.settings_notification);
    }

    private void add(int iconRes, int titleRes) {
        settingsItems.add(new SettingsItem(iconRes, titleRes));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Dispatches on the row id, compared with the entries' title string resource ids.
        switch ((int) id) {
            case R.string.settings_font:
                startSettingsFontDialog();
                break;
            case R.string.settings_notification:
                startSettingsNotificationDialog();
                break;
        }
    }

    private void startSettingsFontDialog() {

    }

    private void startSettingsNotificationDialog() {
        continueFlag = true;
        SettingNotificationDialog dialog = new SettingNotificationDialog();
        dialog.show(getActivity());
    }
}
