/*
 * Checks favorites across the announcement list, the local database and the favorites screens. It
 * stars two rows, adds one again through DatabaseController to show that an entry is replaced
 * rather than duplicated, then opens the favorites screen from the side menu, filters it, opens a
 * detail built from the database and unstars it there. After back, only the remaining favorite may
 * be listed.
 */
package at.renravex.app.vedi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import at.renravex.app.vedi.data.database.DatabaseController;
import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.FavoriteAnnouncement;
import at.renravex.app.vedi.screens.announcements.AnnouncementsFragment;
import at.renravex.app.vedi.screens.announcements.FavoriteAnnouncementFragment;
import at.renravex.app.vedi.screens.announcements.FavoriteAnnouncementsFragment;
import at.renravex.app.vedi.screens.categories.CategoriesFragment;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoritesTest extends AppTestBase {

    @Test
    public void starredAnnouncementsAreListedSearchedOpenedAndUnstarred() {
        click(R.id.btnNext);
        click(waitForScreen(CategoriesFragment.class).getView().findViewById(R.id.btnNext));
        GridView list = (GridView) waitForScreen(AnnouncementsFragment.class).getView().findViewById(R.id.grid);
        waitFor(() -> list.getAdapter() != null);
        // Rows 0 and 1 are announcements 1 (two photos) and 4.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.btnFavorite));
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.btnFavorite));
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.btnFavorite).isActivated());

        // Storing one again replaces it, photos included.
        DatabaseController db = MainActivity.getDatabaseController();
        Announcement first = (Announcement) list.getAdapter().getItem(0);
        // The announcement becomes a FavoriteAnnouncement through its toString JSON and Gson.
        // Adding id 1 again keeps two favorites, and the entry still has two photos.
        db.addFavorite(new Gson().fromJson(first.toString(), FavoriteAnnouncement.class));
        assertEquals(2, db.getFavorites().size());
        assertEquals(2, db.getFavoriteById(1).getPhotos().size());

        // Item 1 of the side menu opens the favorites screen.
        clickItem((ListView) activity.findViewById(R.id.list), 1);
        View screen = waitForScreen(FavoriteAnnouncementsFragment.class).getView();
        GridView favorites = (GridView) screen.findViewById(R.id.grid);
        assertEquals(2, favorites.getAdapter().getCount());
        type(screen, R.id.etSearch, "ремонт");
        assertEquals(1, favorites.getAdapter().getCount());
        // getItemId yields the announcement id, so the single match is announcement 4.
        assertEquals(4, favorites.getAdapter().getItemId(0));
        type(screen, R.id.etSearch, "");

        // The detail comes from the database, its photos too.
        click(favorites.getAdapter().getView(0, null, favorites));
        View root = waitForScreen(FavoriteAnnouncementFragment.class).getView();
        assertEquals("Квартира в центре Вены", text(root, R.id.tvTitle));
        ViewGroup photos = (ViewGroup) ((ViewGroup) root.findViewById(R.id.grid)).getChildAt(0);
        // A photo slot counts as shown only if it holds a child view. Two slots are filled,
        // matching the two stored photos.
        int shown = 0;
        for (int i = 0; i < photos.getChildCount(); i++) if (((ViewGroup) photos.getChildAt(i)).getChildCount() > 0) shown++;
        assertEquals(2, shown);
        assertTrue(root.findViewById(R.id.btnFavorite).isActivated());

        // Unstarring on the detail removes the entry from the database at once. After back, the
        // rebuilt list holds announcement 4 alone.
        click(R.id.btnFavorite);
        assertFalse(db.isFavoriteById(1));
        activity.onBackPressed();
        favorites = (GridView) waitForScreen(FavoriteAnnouncementsFragment.class).getView().findViewById(R.id.grid);
        assertEquals(1, favorites.getAdapter().getCount());
        assertEquals(4, favorites.getAdapter().getItemId(0));
    }
}
