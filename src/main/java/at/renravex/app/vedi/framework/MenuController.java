/*
 * Defines the side menu's entries and what each does when tapped. list fills the entries in
 * display order; onItemMenuClick closes the menu, then matches the tapped item by its title string
 * resource and, for screens, clears the fragment back stack before showing the chosen one. Screens
 * that need an account check for a stored token first and otherwise open the registration dialog
 * with the screen to show next. onOpen and onClose mirror the menu state on the toolbar's menu
 * marker.
 */
package at.renravex.app.vedi.framework;

import android.app.Activity;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.menu.MenuAbstractController;
import at.renravex.app.vedi.framework.menu.models.Divider;
import at.renravex.app.vedi.framework.menu.models.MenuItem;
import at.renravex.app.vedi.screens.announcements.AddAnnouncementFragment;
import at.renravex.app.vedi.screens.announcements.FavoriteAnnouncementsFragment;
import at.renravex.app.vedi.screens.announcements.MyAnnouncementsFragment;
import at.renravex.app.vedi.screens.countries.CountriesFragment;
import at.renravex.app.vedi.screens.settings.SettingsFragment;
import at.renravex.app.vedi.screens.user.dialogs.UserRegAuthDialog;
import at.renravex.app.vedi.utils.UIHelper;

import java.util.List;

public class MenuController extends MenuAbstractController {

    public MenuController(Activity activity) {
        super(activity);
    }

    /**
     * Items are matched by title in onItemMenuClick, so every title resource must be unique; the
     * last two are passed 0 as icon, and the Divider separates the screens from the app actions.
     */
    @Override
    protected void list(List<MenuItem> menu) {
        menu.add(new MenuItem(R.string.menu_search, R.drawable.selector_menu_search));
        menu.add(new MenuItem(R.string.menu_favorite, R.drawable.selector_menu_favorite));
        menu.add(new MenuItem(R.string.menu_my_announcements, R.drawable.selector_menu_my_announcements));
        menu.add(new MenuItem(R.string.menu_add_announcement, R.drawable.selector_menu_add_announcement));
        menu.add(new MenuItem(R.string.settings_title, R.drawable.selector_icon_notification));
        menu.add(new Divider());
        menu.add(new MenuItem(R.string.menu_minimize, 0));
        menu.add(new MenuItem(R.string.menu_logout, 0));
    }

    @Override
    public void onItemMenuClick(MenuItem menuItem) {
        // The menu closes before any action, including minimize and logout.
        hide();
        // The switch keys on the title resource ID, so an item added in list without a case here
        // only closes the menu.
        switch (menuItem.getTitle()) {
            case R.string.menu_search:
                MainActivity.getFragmentsController().clearBackStack();
                MainActivity.getFragmentsController().show(new CountriesFragment());
                break;
            case R.string.menu_favorite:
                MainActivity.getFragmentsController().clearBackStack();
                MainActivity.getFragmentsController().show(new FavoriteAnnouncementsFragment());
                break;
            case R.string.menu_my_announcements:
                startMyAnnouncementsFragment();
                break;
            case R.string.menu_add_announcement:
                startAddAnnouncementFragment();
                break;
            case R.string.settings_title:
                MainActivity.getFragmentsController().clearBackStack();
                MainActivity.getFragmentsController().show(new SettingsFragment());
                break;
            case R.string.menu_minimize:
                UIHelper.with(getActivity()).minimizeApp();
                break;
            case R.string.menu_logout:
                // The user is cleared before the start fragment is shown, so UserController.has
                // already returns false for anything that screen checks.
                UserController.clear();
                MainActivity.getFragmentsController().clearBackStack();
                MainActivity.getFragmentsController().show(MainActivity.getStartFragment());
                break;
        }
    }

    @Override
    public void onOpen() {
        // Lets the toolbar show its menu marker while the menu is open; onClose hides it again.
        MainActivity.getToolBarController().showMenuMarker(true);
    }

    @Override
    public void onClose() {
        MainActivity.getToolBarController().showMenuMarker(false);
    }

    /**
     * Open add announcement fragment if user authorized,
     * else show user registration dialog
     */
    private void startAddAnnouncementFragment() {
        // has reads the token from config each time, so after logout this goes to the dialog,
        // which is handed a fresh fragment through setNext.
        if (UserController.has()) {
            MainActivity.getFragmentsController().clearBackStack();
            MainActivity.getFragmentsController().show(new AddAnnouncementFragment());
        } else
            UserRegAuthDialog
                    .newInstance()
                    .setNext(new AddAnnouncementFragment(), false, true)
                    .show(MainActivity.getFragmentsController().getFragmentManager(), UserRegAuthDialog.class.getName());
    }

    /**
     * Open my announcements fragment if user authorized,
     * else show user registration dialog
     */
    private void startMyAnnouncementsFragment() {
        // Same flow as startAddAnnouncementFragment, with MyAnnouncementsFragment as the next
        // screen.
        if (UserController.has()) {
            MainActivity.getFragmentsController().clearBackStack();
            MainActivity.getFragmentsController().show(new MyAnnouncementsFragment());
        } else
            UserRegAuthDialog
                    .newInstance()
                    .setNext(new MyAnnouncementsFragment(), false, true)
                    .show(MainActivity.getFragmentsController().getFragmentManager(), UserRegAuthDialog.class.getName());
    }
}
