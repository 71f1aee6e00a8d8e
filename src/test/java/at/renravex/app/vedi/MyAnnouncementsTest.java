/*
 * Checks the signed-in user's own announcements. It saves a user with a token, opens the list
 * through the menu controller, and checks the title colours, the detail, search on the view
 * rebuilt after back, and removal. Removal is cancelled once and then confirmed, and the grid is
 * compared with the stub server's store.
 */
package at.renravex.app.vedi;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.screens.announcements.MyAnnouncementFragment;
import at.renravex.app.vedi.screens.announcements.MyAnnouncementsFragment;
import at.renravex.app.vedi.screens.announcements.dialogs.RemoveDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyAnnouncementsTest extends AppTestBase {

    /**
     * Looks the grid up each time because back rebuilds the fragment's view. The adapter is set
     * only after the server replies.
     */
    private GridView list() {
        GridView grid = (GridView) waitForScreen(MyAnnouncementsFragment.class).getView().findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /**
     * Builds a fresh row view for the first item whose title matches exactly, and fails the test
     * if no item matches.
     */
    private View row(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (title.equals(((Announcement) grid.getAdapter().getItem(i)).getTitle())) return grid.getAdapter().getView(i, null, grid);
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void ownListSearchDetailAndRemovalAfterConfirmation() {
        User anna = new User();
        anna.setToken("anna-token");
        UserController.save(anna);
        // Calls the menu's item handler directly with position 2 and id 2 instead of clicking the
        // list.
        MainActivity.getMenuController().onItemClick(null, null, 2, 2);
        GridView grid = list();
        assertEquals(3, grid.getAdapter().getCount()); // anna's 1-3, not test@example.com's 4
        // The title background is a ColorDrawable whose colour differs per announcement: green for
        // the flat and blue for the car.
        assertEquals(activity.getResources().getColor(R.color.green), ((ColorDrawable) row(grid, "Квартира в центре Вены").findViewById(R.id.tvTitle).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.blue), ((ColorDrawable) row(grid, "Volkswagen Golf 2012").findViewById(R.id.tvTitle).getBackground()).getColor());
        click(row(grid, "Квартира в центре Вены"));
        View detail = waitForScreen(MyAnnouncementFragment.class).getView();
        assertEquals("Две комнаты, 60 м², рядом метро U3.", text(detail, R.id.tvDescription));
        activity.onBackPressed();
        idle();
        grid = list();
        // The list and its search box work again on the view rebuilt after back.
        View screen = waitForScreen(MyAnnouncementsFragment.class).getView();
        type(screen, R.id.etSearch, "golf");
        assertEquals(1, grid.getAdapter().getCount());
        type(screen, R.id.etSearch, "");
        assertEquals(3, grid.getAdapter().getCount());

        click(row(grid, "Volkswagen Golf 2012").findViewById(R.id.btnRemove));
        // Choosing No closes the dialog and leaves all three announcements on the server.
        click(waitForDialog(RemoveDialog.class).getView().findViewById(R.id.btnNo));
        assertEquals(3, server.getStore().myAnnouncements("anna-token").size());
        click(row(grid, "Volkswagen Golf 2012").findViewById(R.id.btnRemove));
        click(waitForDialog(RemoveDialog.class).getView().findViewById(R.id.btnYes));
        // The lambda needs an unchanging copy because grid is reassigned above.
        GridView shown = grid;
        waitFor(() -> shown.getAdapter().getCount() == 2);
        assertEquals(2, server.getStore().myAnnouncements("anna-token").size());
        // Removed from the filtered copy, it stays gone when the search runs again.
        type(screen, R.id.etSearch, "");
        assertEquals(2, grid.getAdapter().getCount());
    }
}
