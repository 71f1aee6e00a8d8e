package at.renravex.app.vedi;

import android.widget.GridView;

import at.renravex.app.vedi.data.database.DatabaseController;
import at.renravex.app.vedi.data.versions.VersionController;
import at.renravex.app.vedi.screens.countries.CountriesFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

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
        // Local rows that a download would overwrite.
        db.addCountries(db.getCountries().subList(0, 1));
        db.addCategoryTypes(db.getCategoryTypes().subList(0, 1));

        check(db);
        assertEquals(1, db.getCountries().size());
        assertEquals(1, db.getCategoryTypes().size());

        Field versions = Store.class.getDeclaredField("versions");
        versions.setAccessible(true);
        for (Object version : (List<?>) versions.get(server.getStore())) {
            Field name = version.getClass().getDeclaredField("name");
            Field number = version.getClass().getDeclaredField("version");
            name.setAccessible(true);
            number.setAccessible(true);
            if (name.get(version).equals("countries")) number.setInt(version, number.getInt(version) + 1);
        }
        check(db);
        assertEquals(4, db.getCountries().size());
        assertEquals(1, db.getCategoryTypes().size());
    }

    private static void check(DatabaseController db) {
        boolean[] done = {false};
        new VersionController(db).setOnCheckVersionCompleteListener(() -> done[0] = true).check();
        waitFor(() -> done[0]);
    }
}
