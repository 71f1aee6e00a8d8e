/*
 * Covers the side menu and the toolbar popup: the menu toggling with its marker, menu items that
 * replace the root screen so that back finishes the activity, the FAQ list and topic with the
 * toolbar's back button and title, and the popup's About, Profile, Feedback and Add items. For
 * Feedback it checks the e-mail chooser.
 */
package at.renravex.app.vedi;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.screens.about.AboutFragment;
import at.renravex.app.vedi.screens.announcements.AddAnnouncementFragment;
import at.renravex.app.vedi.screens.announcements.FavoriteAnnouncementsFragment;
import at.renravex.app.vedi.screens.faq.FaqFragment;
import at.renravex.app.vedi.screens.faq.FaqListFragment;
import at.renravex.app.vedi.screens.settings.SettingsFragment;
import at.renravex.app.vedi.screens.user.dialogs.UserRegAuthDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestBase {

    @Test
    public void sideMenuTogglesAndOpensItsScreens() {
        // markerMenu's visibility follows isOpen() both ways: visible while the menu is open and
        // gone once it closes.
        View marker = activity.findViewById(R.id.markerMenu);
        click(R.id.btnMenu);
        assertTrue(MainActivity.getMenuController().isOpen());
        assertEquals(View.VISIBLE, marker.getVisibility());
        click(R.id.btnMenu);
        assertFalse(MainActivity.getMenuController().isOpen());
        assertEquals(View.GONE, marker.getVisibility());

        ListView menu = (ListView) activity.findViewById(R.id.list);
        click(R.id.btnMenu);
        // Picking a menu item also closes the menu and hides its marker.
        clickItem(menu, 1);
        waitForScreen(FavoriteAnnouncementsFragment.class);
        assertFalse(MainActivity.getMenuController().isOpen());
        assertEquals(View.GONE, marker.getVisibility());

        click(R.id.btnMenu);
        // Menu position 4 opens the settings screen.
        clickItem(menu, 4);
        waitForScreen(SettingsFragment.class);
        // The chosen screen is the new root: back leaves the app.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void faqListOpensTopicAndBackReturns() {
        popupItem(R.id.btnFaq);
        FaqListFragment list = waitForScreen(FaqListFragment.class);
        clickItem((ListView) list.getView().findViewById(R.id.list), 0);
        waitForScreen(FaqFragment.class);
        // On the topic screen the toolbar shows the FAQ search title and a visible back button.
        assertEquals(activity.getString(R.string.faq_search_title), title());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnBack).getVisibility());

        // The toolbar back button returns to the list and its title. A further back finishes the
        // activity, so the list is the root.
        click(R.id.btnBack);
        waitForScreen(FaqListFragment.class);
        assertEquals(activity.getString(R.string.context_menu_faq), title());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarPopupOpensAboutProfileFeedbackAndAdd() {
        popupItem(R.id.btnAbout);
        AboutFragment about = waitForScreen(AboutFragment.class);
        String text = text(about.getView(), R.id.text);
        // The About text is rendered from HTML: it must contain the expected sentence and no
        // literal <p> tag. The text itself is the failure message.
        assertTrue(text, text.contains("Приложение для поиска") && !text.contains("<p>"));

        popupItem(R.id.btnProfile);
        // Without a stored user, Profile opens the sign-in dialog rather than a screen.
        waitForDialog(UserRegAuthDialog.class).dismiss();

        popupItem(R.id.btnFeedback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // As with sharing, the e-mail intent is wrapped in the chooser's EXTRA_INTENT and must be
        // a mailto address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());

        // Add announcement reaches its screen once a user with a token has been saved.
        User user = new User();
        user.setToken("test-token");
        UserController.save(user);
        popupItem(R.id.btnAddAnnouncement);
        waitForScreen(AddAnnouncementFragment.class);
    }

    /** Clicks a toolbar popup item; the popup and its marker close. */
    private void popupItem(int id) {
        // After the click, the popup window must be closed and the markerMore marker gone.
        clickPopup(id);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.markerMore).getVisibility());
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvToolBarTitle)).getText().toString();
    }
}
