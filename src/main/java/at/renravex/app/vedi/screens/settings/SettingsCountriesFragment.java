/*
 * Lets the user edit the countries saved in the notification settings. Saved ids become id-only
 * Country objects that form the initial selection, a grid and a search box show the database
 * countries, and taps toggle entries with the first country acting as 'all'. Done saves the
 * selected ids into freshly loaded settings and goes back; Cancel goes back without saving.
 */
package at.renravex.app.vedi.screens.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.settings.Settings;
import at.renravex.app.vedi.data.settings.SettingsController;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.screens.countries.adapters.CountriesAdapter;
import at.renravex.app.vedi.utils.search.Search;

import java.util.ArrayList;
import java.util.List;

public class SettingsCountriesFragment extends ExtendedFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    protected Country allCountryModel;
    protected List<Country> selectedCountries = new ArrayList<>();

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.countries_title);

        View rootView = inflater.inflate(R.layout.fragment_settings_notification_countries, container, false);

        // Must run before render: the adapter and the tap handler both use whatever list this
        // field holds then.
        selectedCountries = getCountriesFromIds(SettingsController.load().getCountriesId());

        render(rootView);

        return rootView;
    }

    private void render(View rootView) {
        allCountryModel = getCountries().get(0);

        GridView gridView = (GridView) rootView.findViewById(R.id.grid);
        CountriesAdapter countriesAdapter = new CountriesAdapter(getActivity(), getCountries(),selectedCountries);
        gridView.setAdapter(countriesAdapter);
        gridView.setOnItemClickListener(this);

        EditText etSearch = (EditText) rootView.findViewById(R.id.etSearch);
        // Search gets the full country list and the adapter, which implements
        // OnSearchAdapterListener and swaps its shown list in onSetNewList; the selection stays in
        // selectedCountries.
        Search<CountriesAdapter, Country> countrySearch = new Search<>(countriesAdapter, getCountries());
        countrySearch.ignore(allCountryModel);
        countrySearch.autoFind(etSearch);

        initBottomNavLine(rootView);

        getDialogController().hideLoading();
    }

    private void initBottomNavLine(View rootView) {
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
        rootView.findViewById(R.id.btnDone).setOnClickListener(this);
    }

    private List<Country> getCountries() {
        return getDatabaseController().getCountries();
    }

    private List<Country> getCountriesFromIds(List<Integer> countriesId) {
        List<Country> countries = new ArrayList<>();
        for (int id : countriesId) {
            // Country objects carrying only an id; whether they mark cells as selected and can be
            // removed depends on Country.equals.
            countries.add(new Country(id));
        }
        return countries;
    }

    private List<Integer> getIdsFromCountries(List<Country> countries) {
        List<Integer> ids = new ArrayList<>();
        for (Country country : countries) {
            ids.add(country.getId());
        }
        return ids;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Country country = (Country) adapterView.getItemAtPosition(position);

        // The new state is the opposite of the cell's activated state.
        boolean isSelected = !view.isActivated();
        if(isSelected) selectedCountries.add(country);
        else selectedCountries.remove(country);

        // Selecting 'all' fills the list with every country, 'all' included, and deselecting it
        // empties the list; toggling any other country removes 'all'.
        if(country.equals(allCountryModel)) {
            selectAllCountries(isSelected);
        } else {
            selectedCountries.remove(allCountryModel);
        }

        ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
    }

    private void selectAllCountries(boolean isSelect) {
        selectedCountries.clear();
        if(isSelect) selectedCountries.addAll(getCountries());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                Settings settings = SettingsController.load();
                // Ids follow the selection's order; after selecting 'all' every country id is
                // saved, the 'all' entry's own included.
                List<Integer> ids = getIdsFromCountries(selectedCountries);
                settings.setCountriesId(ids);
                SettingsController.save(settings);

                getFragmentController().back();
                break;
            case R.id.btnCancel:
                getFragmentController().back();
                break;
        }
    }
}
