/*
 * Walks the search flow end to end against the test server: country grid, category pages with a
 * subcategory dialog, then the announcement list and its text filter. Each btnNext press carries
 * the choices forward, so the countries and subcategories picked earlier decide which
 * announcements the list shows. The second test leaves the list before its failed request returns
 * and passes if nothing throws. The helpers turn adapter contents into list strings, so a single
 * assertEquals checks a whole grid.
 */
package at.renravex.app.vedi;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.screens.announcements.AnnouncementsFragment;
import at.renravex.app.vedi.screens.categories.CategoriesFragment;
import at.renravex.app.vedi.screens.categories.dialogs.SubCategoriesDialog;
import at.renravex.app.vedi.screens.categories.fragments.CategoriesPageFragment;
import at.renravex.app.vedi.screens.countries.CountriesFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    @Test
    public void countriesCategoriesAndTextFilterTheAnnouncements() {
        GridView countries = (GridView) waitForScreen(CountriesFragment.class).getView().findViewById(R.id.grid);
        // Position 0 is the "all" entry, so selecting it activates every country.
        clickItem(countries, 0);
        assertEquals("[true, true, true, true]", activated(countries));
        // A single country taken away drops "all" too.
        clickItem(countries, 3);
        // Removing the country at position 3 also clears "all" at position 0, leaving the two
        // middle countries.
        assertEquals("[false, true, true, false]", activated(countries));
        click(R.id.btnNext);

        CategoriesFragment categories = waitForScreen(CategoriesFragment.class);
        CategoriesPageFragment page = null;
        for (Fragment f : categories.getChildFragmentManager().getFragments())
            if (f instanceof CategoriesPageFragment && ((CategoriesPageFragment) f).getCategoryTypeId() == 1) page = (CategoriesPageFragment) f;
        GridView grid = (GridView) page.getView().findViewById(R.id.grid);
        clickItem(grid, 0);
        // Tapping "all" toggles all seven subcategories of type 1. The third tap turns them back
        // on for the steps below.
        assertEquals("[1, 2, 3, 4, 5, 6, 7]", ids(page.getSelectedSubCategories()));
        clickItem(grid, 0);
        assertEquals("[]", ids(page.getSelectedSubCategories()));
        clickItem(grid, 0);
        assertEquals("[true, true, true, true, true]", activated(grid));

        // Transport: Автомобили is taken out in the dialog.
        clickItem(grid, 2);
        // Position 2 opens the subcategory dialog for its category instead of toggling it.
        SubCategoriesDialog dialog = waitForDialog(SubCategoriesDialog.class);
        clickItem((ListView) dialog.getView().findViewById(R.id.list), 0);
        click(dialog.getView().findViewById(R.id.btnSave));
        assertEquals("[1, 2, 4, 5, 6, 7]", ids(page.getSelectedSubCategories()));
        // After subcategory 3 is removed, "all" goes inactive, while the partly chosen category at
        // position 2 stays activated.
        assertEquals("[false, true, true, true, true]", activated(grid));

        // A row recycled for another position is built anew when its old position comes back.
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        View row = grid.getAdapter().getView(1, null, grid);
        grid.getAdapter().getView(3, row, grid);
        assertEquals("Недвижимость", text(grid.getAdapter().getView(1, null, grid), R.id.tvName));
        idle();

        // Pages get their default ids preselected (8 belongs to the other type).
        CategoriesPageFragment preset = CategoriesPageFragment.newInstance(1);
        preset.setDefaultSubCategoriesIds(Arrays.asList(3, 8));
        assertEquals("[3]", ids(preset.getSelectedSubCategories()));

        click(R.id.btnNext);
        AnnouncementsFragment list = waitForScreen(AnnouncementsFragment.class);
        GridView announcements = (GridView) list.getView().findViewById(R.id.grid);
        // The adapter is set only when the server's answer arrives, so titles are read after that.
        waitFor(() -> announcements.getAdapter() != null);
        assertEquals("[Квартира в центре Вены, Ремонт квартир]", titles(announcements));

        type(list.getView(), R.id.etSearch, "РЕМОНТ");
        // Matching ignores case: the query "РЕМОНТ" finds "Ремонт квартир".
        assertEquals("[Ремонт квартир]", titles(announcements));
    }

    @Test
    public void listLeftBeforeItsRequestFailsDoesNotCrash() throws Exception {
        click(R.id.btnNext);
        View categories = waitForScreen(CategoriesFragment.class).getView();
        // Stopping the server makes the list's coming request fail.
        server.stop();
        // The list asks for its announcements, then the activity is destroyed before the failure
        // arrives.
        categories.findViewById(R.id.btnNext).performClick();
        // performClick and executePendingTransactions switch screens without idling the main
        // looper, so the failure cannot be delivered before the destroy below.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(currentFragment() instanceof AnnouncementsFragment);
        controller.pause().stop().destroy();
        // Idles the looper for about a second of wall time so that the late failure reaches the
        // destroyed screen.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) idle();
    }

    private static String activated(AdapterView<?> grid) {
        List<Boolean> result = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            result.add(grid.getAdapter().getView(i, null, grid).isActivated());
        return result.toString();
    }

    private static String ids(List<SubCategory> subCategories) {
        List<Integer> result = new ArrayList<>();
        for (SubCategory subCategory : subCategories) result.add(subCategory.getId());
        return result.toString();
    }

    private static String titles(GridView grid) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            result.add(((Announcement) grid.getAdapter().getItem(i)).getTitle());
        return result.toString();
    }
}
