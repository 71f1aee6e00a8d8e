package at.renravex.app.vedi.screens.settings.models;

import at.renravex.app.vedi.framework.menu.models.MenuItem;

/**
 * A settings row: icon and title resources, given icon first.
 */
public class SettingsItem extends MenuItem {

    public SettingsItem(int iconResId, int titleResId) {
        super(titleResId, iconResId);
    }
}
