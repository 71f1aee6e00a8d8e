/*
 * Turns the config's settings JSON into a Settings object with Gson, and saves settings back as
 * their toString text.
 */
package at.renravex.app.vedi.data.settings;

import at.renravex.app.vedi.MainActivity;

import com.google.gson.Gson;

public class SettingsController {

    public static Settings load() {
        return new Gson().fromJson(MainActivity.getConfig().getSettings(), Settings.class);
    }

    public static void save(Settings settings) {
        MainActivity.getConfig().setSettings(settings.toString()).saveConfig();
    }

}
