/*
 * Loads the public announcement list from the server and shows it in a grid that can be searched.
 * The request is filtered by the category type, country ids and subcategory ids held in
 * AnnouncementsFilter. Tapping an item opens AnnouncementFragment with that announcement's JSON.
 * The adapter and search object are kept in fields, so when the view is created again, for example
 * on return from a detail screen, the loaded list is reused without a new request.
 */
package at.renravex.app.vedi.screens.announcements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.screens.announcements.adapters.AnnouncementsAdapter;
import at.renravex.app.vedi.screens.announcements.data.AnnouncementsFilter;
import at.renravex.app.vedi.screens.announcements.interfaces.OnItemClickListener;
import at.renravex.app.vedi.utils.Helper;
import at.renravex.app.vedi.utils.search.Search;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;
import java.util.ListIterator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnnouncementsFragment extends ExtendedFragment implements OnItemClickListener {

    /**
     * Filled by the generated AnnouncementsFragment$$ViewBinder during ButterKnife.bind in
     * onCreate.
     */
    @Bind(R.id.grid)
    GridView gridView;

    @Bind(R.id.etSearch)
    EditText etSearch;

    /**
     * Stays null until the first successful load, and onCreate uses that null check to decide
     * whether to fetch.
     */
    private AnnouncementsAdapter adapter;
    private Search<AnnouncementsAdapter, Announcement> search;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.announcements_title);
        View rootView = inflater.inflate(R.layout.fragment_announcements, container, false);
        ButterKnife.bind(this, rootView);

        // On first creation the list is fetched. Later, the saved adapter is attached again and
        // its favorite marks are refreshed, since the detail screen can toggle favorites while
        // this list is off screen.
        if (adapter == null) {
            getDialogController().showLoading();
            RestClient.getApi().getAnnouncements(AnnouncementsFilter.getCategoriesTypeForFilter(),
                    getCountriesQuery(), getSubCategoriesQuery(),
                    getAnnouncementsCallback);
        } else {
            adapter.notifyFavoriteSetChanged();
            gridView.setAdapter(adapter);
            search.autoFind(etSearch);
        }

        return rootView;
    }

    // Render

    private void renderList(List<Announcement> announcements) {
        // If the view is already gone when the response arrives, nothing is stored, so adapter
        // stays null and the next onCreate fetches again.
        if (getView() != null) {
            adapter = new AnnouncementsAdapter<>(getActivity(), announcements, false);
            adapter.setOnItemClickListener(this);
            gridView.setAdapter(adapter);

            // The search object is given the adapter and the full list, and autoFind ties it to
            // the search field's input.
            search = new Search<>(adapter, announcements);
            search.autoFind(etSearch);
        }
    }

    private void startAnnouncementFragment(Announcement announcement) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle bundle = new Bundle();
        // Key and JSON format must match what AnnouncementFragment.getAnnouncement reads.
        bundle.putString("announcement_json", announcement.toString());
        fragment.setArguments(bundle);
        getFragmentController().showWithAnimation(fragment);
    }


    @Override
    public void onItemClick(int requestCode, int position, Object object) {
        // Only request code 100, opening an item, is handled; any other code is ignored.
        switch (requestCode) {
            case 100:
                if (object instanceof Announcement) {
                    startAnnouncementFragment((Announcement) object);
                }
                break;
        }
    }


    // Request

    private Callback<List<Announcement>> getAnnouncementsCallback = new Callback<List<Announcement>>() {
        @Override
        public void success(List<Announcement> announcements, Response response) {
            renderList(announcements);
            getDialogController().hideLoading();
        }

        @Override
        public void failure(RetrofitError error) {
            getDialogController().hideLoading();
            // A fragment already detached has no activity to show the toast with.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.announcements_my_error, Toast.LENGTH_LONG).show();
            }
        }
    };


    private final String SEPARATOR = ",";

    /**
     * Joins the filter's country ids with commas and adds no separator after the last one, so ids
     * 3, 7 and 12 give "3,7,12". An empty filter list gives an empty string, which is passed
     * through Helper.getStringOrNull before going into the request.
     */
    private String getCountriesQuery() {

        StringBuilder stringBuilder = new StringBuilder();
        for (ListIterator<Country> iterator = AnnouncementsFilter.getCountriesForFilter().listIterator(); iterator.hasNext(); ) {
            Country country = iterator.next();
            stringBuilder.append(country.getId());
            if (iterator.hasNext()) {
                stringBuilder.append(SEPARATOR);
            }
        }

        return Helper.getStringOrNull(stringBuilder.toString());
    }

    /**
     * Built the same way as the country query. Example: subcategory ids 5 and 9 give "5,9".
     */
    private String getSubCategoriesQuery() {

        StringBuilder stringBuilder = new StringBuilder();
        for (ListIterator<SubCategory> iterator = AnnouncementsFilter.getSubCategoriesForFilter().listIterator(); iterator.hasNext(); ) {
            SubCategory subCategory = iterator.next();
            stringBuilder.append(subCategory.getId());
            if (iterator.hasNext()) {
                stringBuilder.append(SEPARATOR);
            }
        }

        return Helper.getStringOrNull(stringBuilder.toString());
    }

}
