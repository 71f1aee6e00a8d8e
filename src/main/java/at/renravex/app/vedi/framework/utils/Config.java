/*
 * Singleton holding app state kept in the private SharedPreferences file "config": the user and
 * the settings as strings, a launch counter and a rated flag. The first getConfig call creates the
 * instance and loads every value, and later calls ignore their context argument. The setters
 * change memory only; saveConfig must be called to persist them. clearConfig empties the file but
 * leaves the in-memory values, so a later saveConfig writes them back.
 */
package at.renravex.app.vedi.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import at.renravex.app.vedi.data.settings.Settings;
import at.renravex.app.vedi.models.User;

public class Config {
    private Context              context;
    private static Config        conf = null;
    private int                  countLaunching = 0;
    private String               settings = null;
    private String               user = null;
    private boolean              isRated;


    private Config(Context context) {
        this.context = context;
        loadConfig();
    }

    /**
     * Synchronized so that two threads cannot both see conf as null and each build an instance.
     */
    public static synchronized Config getConfig(Context cont) {
        if(conf == null)
            conf = new Config (cont);
        return conf;
    }

    private void loadConfig () {
        SharedPreferences sp = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // When a key is missing, the default is the string form of a freshly constructed User or
        // Settings, so user and settings are not null after loading.
        setUser(sp.getString("user", new User().toString()));
        setSettings(sp.getString("settings", new Settings().toString()));
        this.countLaunching = sp.getInt("countLaunching", 0);
        this.isRated = sp.getBoolean("isRated", false);
    }

    public void saveConfig () {
        SharedPreferences sp  = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        // Clearing first means the file ends up holding exactly the four keys written below.
        edit.clear();
        edit.putString ("user", getUser());
        edit.putString ("settings", getSettings());
        edit.putInt ("countLaunching", this.countLaunching);
        edit.putBoolean ("isRated", this.isRated);

        // apply writes to disk in the background and reports no result, while the in-memory
        // preferences update at once.
        edit.apply();
    }

    public void clearConfig () {
        SharedPreferences sp = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
    }

    public String getUser() {
        return user;
    }

    /**
     * Returns the shared instance so that calls can be chained, e.g.
     * setUser(u).setSettings(s).saveConfig().
     */
    public Config setUser(String user) {
        this.user = user;
        return conf;
    }

    public String getSettings() {
        return settings;
    }

    public Config setSettings(String settings) {
        this.settings = settings;
        return conf;
    }

    public int getCountLaunching() {
        return countLaunching;
    }

    public void setCountLaunching(int countLaunching) {
        this.countLaunching = countLaunching;
    }

    public boolean isRated() {
        return isRated;
    }

    public void setIsRated(boolean isRated) {
        this.isRated = isRated;
    }
}
