package at.renravex.app.vedi.screens.settings.adapters;

import android.content.Context;

import at.renravex.app.vedi.framework.menu.adapters.MenuAdapter;
import at.renravex.app.vedi.screens.settings.models.SettingsItem;

import java.util.List;

/**
 * Settings rows drawn like menu rows; the row id is the item's title resource.
 */
public class SettingsListAdapter extends MenuAdapter {

    public SettingsListAdapter(Context context, List<SettingsItem> items) {
        super(context, items);
    }
}
