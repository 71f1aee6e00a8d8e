/*
 * Drives the countries screen through repeated renders to check when the rate dialog appears and
 * what its buttons do. renderCountries reopens the screen from the side menu and returns the
 * dialog it shows, if any. rateDialog finds that dialog by its class's canonical name used as a
 * fragment tag. The tests depend on the launch count kept in MainActivity's config: the first test
 * counts renders from the start, and the second sets the count itself.
 */
package at.renravex.app.vedi;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import at.renravex.app.vedi.screens.countries.CountriesFragment;
import at.renravex.app.vedi.screens.countries.dialogs.RateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RateDialogTest extends AppTestBase {

    @Test
    public void shownOnEveryFifthRenderUntilRated() {
        // The start was the first render.
        for (int render = 2; render < 5; render++) assertNull(renderCountries());
        // The fifth render must show the dialog; calling getView on a null result would throw, so
        // this line also checks that it appeared.
        View dialog = renderCountries().getView();
        click(dialog.findViewById(R.id.btnRemindMeLater));
        // Postponing only closes the dialog and starts no activity, and the count goes on, so the
        // tenth render shows it again.
        assertNull(rateDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (int render = 6; render < 10; render++) assertNull(renderCountries());
        dialog = renderCountries().getView();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        // A rating of 3 only thanks the user and starts nothing, unlike the rating of 5 in
        // highRatingOpensTheStore.
        click(dialog.findViewById(R.id.btnRate));
        assertNull(rateDialog());
        assertEquals(activity.getString(R.string.thenks), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once rated, renders 11 to 15 show no dialog, including the fifteenth, which would
        // otherwise be due.
        for (int render = 11; render <= 15; render++) assertNull(renderCountries());
    }

    @Test
    public void highRatingOpensTheStore() {
        // A count of 4 makes the next render the fifth, so the dialog shows without four earlier
        // renders.
        MainActivity.getConfig().setCountLaunching(4);
        View dialog = renderCountries().getView();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        click(dialog.findViewById(R.id.btnRate));
        assertNull(rateDialog());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Rating high also marks the config as rated, which is what stops later dialogs.
        assertTrue(MainActivity.getConfig().isRated());
    }

    /** Opens the countries screen anew from the side menu; answers the rate dialog it shows, if any. */
    private RateDialog renderCountries() {
        // The previous fragment is kept so the wait below can tell a newly created
        // CountriesFragment from the one already on screen; without it the wait could end at once.
        Fragment before = currentFragment();
        click(R.id.btnMenu);
        clickItem((ListView) activity.findViewById(R.id.list), 0);
        waitFor(() -> currentFragment() instanceof CountriesFragment && currentFragment() != before);
        return rateDialog();
    }

    private RateDialog rateDialog() {
        RateDialog dialog = (RateDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(RateDialog.class.getCanonicalName());
        // Only a fragment that is still added counts as shown, so a dialog that is found by tag
        // but not added yields null.
        return dialog != null && dialog.isAdded() ? dialog : null;
    }
}
