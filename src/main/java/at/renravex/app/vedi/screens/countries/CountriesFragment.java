/*
 * Shows a grid of countries as the first step of building the announcements filter. onCreate sets
 * up the toolbar, binds views and calls render, which wires an adapter to the shared
 * selectedCountries list and counts launches for the rate prompt. Taps toggle countries in that
 * list, with the first database country acting as an 'all' entry. The Next button hands the list
 * to AnnouncementsFilter and opens CategoriesFragment.
 */
package at.renravex.app.vedi.screens.countries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.screens.announcements.data.AnnouncementsFilter;
import at.renravex.app.vedi.screens.categories.CategoriesFragment;
import at.renravex.app.vedi.screens.countries.adapters.CountriesAdapter;
import at.renravex.app.vedi.screens.countries.dialogs.RateDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CountriesFragment extends ExtendedFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.grid)
    GridView gridView;
    /**
     * First country from the database, used as the 'select all' entry; set in render.
     */
    protected Country allCountryModel;
    /**
     * The adapter holds this same list to mark cells activated, so it must be changed in place and
     * not reassigned.
     */
    protected List<Country> selectedCountries = new ArrayList<>();

    private CountriesAdapter countriesAdapter;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.countries_title);

        if(getFragmentController().isCanBack()) {
            getToolBarController().showBackButton();
        } else {
            getToolBarController().showMenuButton();
        }

        View rootView = inflater.inflate(R.layout.fragment_countries, container, false);
        ButterKnife.bind(this, rootView);

        render(rootView);

        return rootView;
    }

    private void render(View rootView) {
        // Needs a non-empty country list, since get(0) throws otherwise.
        allCountryModel = getCountries().get(0);

        // The adapter is kept across view recreations, so the selection survives and only the new
        // grid is rebound to it.
        if(countriesAdapter == null) {
            countriesAdapter = new CountriesAdapter(getActivity(), getCountries(), selectedCountries);
        }

        gridView.setAdapter(countriesAdapter);
        gridView.setOnItemClickListener(this);
        initBottomNavLine(rootView);

        getDialogController().hideLoading();

        showRateDialog();
    }

    private void showRateDialog() {
        int countLauncher = MainActivity.getConfig().getCountLaunching();
        boolean isRated = MainActivity.getConfig().isRated();

        // Counts this render as one launch. A stored count of 9 becomes 10, so the dialog appears;
        // it appears on every fifth count until the user has rated.
        countLauncher++;
        if( countLauncher % 5 == 0 && ! isRated) {
            RateDialog dialog = new RateDialog();
            dialog.show(getContext());
        }

        MainActivity.getConfig().setCountLaunching(countLauncher);
        MainActivity.getConfig().saveConfig();
    }

    private void initBottomNavLine(View rootView) {
        ViewGroup navLine = (ViewGroup) rootView.findViewById(R.id.navLine);
        Button btnPrev = (Button) navLine.findViewById(R.id.btnPrev);
        btnPrev.setVisibility(View.GONE);

        Button btnNext = (Button) navLine.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
    }

    private List<Country> getCountries() {
        return getDatabaseController().getCountries();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Country country = (Country) adapterView.getItemAtPosition(position);

        // A cell's activated state mirrors the current selection, so its negation is the new
        // state.
        boolean isSelected = !view.isActivated();
        if(isSelected) selectedCountries.add(country);
        else selectedCountries.remove(country);

        // Selecting 'all' fills the list with every country, 'all' included, and deselecting it
        // empties the list; toggling any other country drops 'all'.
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
            case R.id.btnNext:
                // Stores the selection for the announcements filter before moving on to choosing
                // categories.
                AnnouncementsFilter.setCountriesForFilter(selectedCountries);
                startSelectingCategoryFragment();
                break;
        }
    }

    private void startSelectingCategoryFragment() {
        CategoriesFragment categoriesFragment = new CategoriesFragment();
        getFragmentController().showWithAnimation(categoriesFragment);
    }
}
