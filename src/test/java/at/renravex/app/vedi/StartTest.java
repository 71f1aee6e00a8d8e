package at.renravex.app.vedi;

import android.widget.GridView;

import at.renravex.app.vedi.data.database.DatabaseController;
import at.renravex.app.vedi.data.versions.VersionController;
import at.renravex.app.vedi.screens.countries.CountriesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void startSyncsReferenceDataAndOpensCountries() {
        CountriesFragment countries = waitForScreen(CountriesFragment.class);
        GridView grid = (GridView) countries.getView().findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(2, MainActivity.getDatabaseController().getCategoryTypes().size());
    }

    /** Only the tables whose server version differs from the stored one are downloaded again. */
    @Test
    public void versionCheckFetchesOnlyChangedTables() throws Exception {
        DatabaseController db = MainActivity.getDatabaseController();
        // Versions are stored once the donate tables, which the start does not wait for, are too.
        waitFor(() -> db.getVersionById("countries") != null);
        // Local rows that a download would overwrite.
        db.addCountries(db.getCountries().subList(0, 1));
        db.addCategoryTypes(db.getCategoryTypes().subList(0, 1));

        check(db);
        assertEquals(1, db.getCountries().size());
        assertEquals(1, db.getCategoryTypes().size());

        bumpCountriesVersion();
        check(db);
        assertEquals(4, db.getCountries().size());
        assertEquals(1, db.getCategoryTypes().size());
    }

    /** A table whose download fails keeps its old stored version, so the next check fetches it. */
    @Test
    public void failedTableDownloadIsFetchedAgainOnNextCheck() throws Exception {
        DatabaseController db = MainActivity.getDatabaseController();
        waitFor(() -> db.getVersionById("countries") != null);
        db.addCountries(db.getCountries().subList(0, 1));
        int stored = db.getVersionById("countries").getVersion();
        bumpCountriesVersion();
        Object seed = field(server.getStore(), "seed");
        Object served = field(seed, "countries");
        setField(seed, "countries", Arrays.asList("not a country"));

        new VersionController(db).check();
        Field flag = VersionController.class.getDeclaredField("UPDATE_COUNTRIES");
        flag.setAccessible(true);
        waitFor(() -> flag.getBoolean(null));
        assertEquals(stored, db.getVersionById("countries").getVersion());

        setField(seed, "countries", served);
        check(db);
        assertEquals(4, db.getCountries().size());
    }

    /** Back on the loading screen, before any screen is shown, leaves the app. */
    @Test
    public void backWhileLoadingLeavesTheApp() {
        // The server answers no versions while its store is held, so the loading screen stays.
        synchronized (server.getStore()) {
            MainActivity loading = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(0, loading.getSupportFragmentManager().getBackStackEntryCount());
            loading.onBackPressed();
            assertTrue(loading.isFinishing());
        }
    }

    private void bumpCountriesVersion() throws Exception {
        for (Object version : (List<?>) field(server.getStore(), "versions"))
            if (field(version, "name").equals("countries")) setField(version, "version", (int) field(version, "version") + 1);
    }

    private static void check(DatabaseController db) {
        boolean[] done = {false};
        new VersionController(db).setOnCheckVersionCompleteListener(() -> done[0] = true).check();
        waitFor(() -> done[0]);
    }
}
