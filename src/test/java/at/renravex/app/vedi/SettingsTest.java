/*
 * Checks that the countries and categories chosen for notifications from the settings screen are
 * saved through SettingsController and are shown again when the picker reopens. open presses a
 * button in SettingNotificationDialog, then waits for the picker screen and returns its grid. Each
 * step therefore goes dialog, picker, Done, and back to settings.
 */
package at.renravex.app.vedi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import at.renravex.app.vedi.data.settings.SettingsController;
import at.renravex.app.vedi.screens.categories.fragments.CategoriesPageFragment;
import at.renravex.app.vedi.screens.settings.SettingsCategoriesFragment;
import at.renravex.app.vedi.screens.settings.SettingsCountriesFragment;
import at.renravex.app.vedi.screens.settings.SettingsFragment;
import at.renravex.app.vedi.screens.settings.dialogs.SettingNotificationDialog;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestBase {

    /** The notification dialog's button opens its picker; returns the picker's grid. */
    private GridView open(int buttonId, Class<? extends Fragment> screen) {
        click(waitForDialog(SettingNotificationDialog.class).getView().findViewById(buttonId));
        return (GridView) waitForScreen(screen).getView().findViewById(R.id.grid);
    }

    @Test
    public void notificationCountriesAndCategoriesAreSavedAndShownAgain() {
        // Menu position 4 opens SettingsFragment. The listener is called directly, with null
        // views.
        MainActivity.getMenuController().onItemClick(null, null, 4, 4);
        // The first row of the settings list opens the notification dialog.
        clickItem((ListView) waitForScreen(SettingsFragment.class).getView().findViewById(R.id.list), 0);

        GridView countries = open(R.id.btnCountry, SettingsCountriesFragment.class);
        clickItem(countries, 2); // Германия
        click(R.id.btnDone);
        // The country at position 2 has id 3, saved here as the only country.
        assertEquals(Arrays.asList(3), SettingsController.load().getCountriesId());

        // Back on the settings screen the dialog opens again.
        assertEquals(1, ((ListView) waitForScreen(SettingsFragment.class).getView().findViewById(R.id.list)).getCount());
        open(R.id.btnCategory, SettingsCategoriesFragment.class);
        ViewPager pager = (ViewPager) currentFragment().getView().findViewById(R.id.pager);
        CategoriesPageFragment offers = (CategoriesPageFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        // The page's view exists only after the pager has laid it out, so the test waits for it
        // before reading its grid.
        waitFor(() -> offers.getView() != null);
        clickItem((GridView) offers.getView().findViewById(R.id.grid), 0); // "all" of type 1
        click(R.id.btnDone);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), SettingsController.load().getCategoriesId());
        // Saving categories leaves the countries saved earlier unchanged.
        assertEquals(Arrays.asList(3), SettingsController.load().getCountriesId());

        waitForScreen(SettingsFragment.class);
        countries = open(R.id.btnCountry, SettingsCountriesFragment.class);
        // Reopening the picker shows the saved country at position 2 as active and a country that
        // was not chosen as inactive.
        assertTrue(countries.getAdapter().getView(2, null, countries).isActivated());
        assertFalse(countries.getAdapter().getView(1, null, countries).isActivated());
    }
}
