package at.renravex.app.vedi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import at.renravex.app.vedi.data.database.DatabaseController;
import at.renravex.app.vedi.data.versions.VersionController;
import at.renravex.app.vedi.data.versions.interfaces.OnCheckVersionCompleteListener;
import at.renravex.app.vedi.framework.DialogController;
import at.renravex.app.vedi.framework.FragmentsController;
import at.renravex.app.vedi.framework.MenuController;
import at.renravex.app.vedi.framework.ToolBarController;
import at.renravex.app.vedi.framework.utils.Config;
import at.renravex.app.vedi.screens.countries.CountriesFragment;
import at.renravex.app.vedi.screens.user.modules.SocModule;

import com.vk.sdk.VKSdk;

/**
 * The only activity. It builds the controllers the screens reach through the static getters,
 * syncs the reference data with the server and then opens the start screen.
 */
public class MainActivity extends FragmentActivity implements OnCheckVersionCompleteListener {
    private static Config config;
    private static DatabaseController databaseController;
    private static MenuController menuController;
    private static ToolBarController toolBarController;
    private static FragmentsController fragmentsController;
    private static DialogController dialogController;

    private VersionController versionController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        config = Config.getConfig(getApplicationContext());
        databaseController = new DatabaseController(getApplicationContext());
        // The menu controller fills the sliding menu with the content and sidemenu layouts, which
        // hold the views the toolbar controller looks up.
        menuController = new MenuController(this);
        toolBarController = new ToolBarController(this);
        fragmentsController = new FragmentsController(this);
        dialogController = new DialogController(this);

        dialogController.showLoading();
        versionController = new VersionController(databaseController).setOnCheckVersionCompleteListener(this);
        versionController.check();
    }

    /**
     * The version controller reports again as later tables arrive, so only the first report opens
     * the start screen.
     */
    @Override
    public void OnCheckVersionComplete() {
        versionController.setOnCheckVersionCompleteListener(null);
        dialogController.hideLoading();
        fragmentsController.show(getStartFragment());
    }

    @Override
    public void onBackPressed() {
        fragmentsController.back();
    }

    /**
     * Social sign-in results go to their SDKs; every other result goes to the fragments
     * controller's listener (photo picking, payment).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SocModule.callbackManager != null && SocModule.callbackManager.onActivityResult(requestCode, resultCode, data))
            return;
        if (VKSdk.onActivityResult(requestCode, resultCode, data, SocModule.vkCallback))
            return;
        fragmentsController.setActivityResult(requestCode, resultCode, data);
    }

    public static Fragment getStartFragment() {
        return new CountriesFragment();
    }

    public static Config getConfig() {
        return config;
    }

    public static DatabaseController getDatabaseController() {
        return databaseController;
    }

    public static MenuController getMenuController() {
        return menuController;
    }

    public static ToolBarController getToolBarController() {
        return toolBarController;
    }

    public static FragmentsController getFragmentsController() {
        return fragmentsController;
    }

    public static DialogController getDialogController() {
        return dialogController;
    }
}
