package at.renravex.app.vedi;

import android.widget.GridView;

import at.renravex.app.vedi.screens.countries.CountriesFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void startSyncsReferenceDataAndOpensCountries() {
        CountriesFragment countries = waitForScreen(CountriesFragment.class);
        GridView grid = (GridView) countries.getView().findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(2, MainActivity.getDatabaseController().getCategoryTypes().size());
    }
}
