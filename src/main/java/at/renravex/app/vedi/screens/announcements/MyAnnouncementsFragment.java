/*
 * Fetches the current user's own announcements with their token and shows them in a grid that can
 * be searched. Tapping an item opens MyAnnouncementFragment with its JSON. Request code 101 asks
 * the server to delete the item, and the adapter drops it only after the server confirms. The
 * adapter and search object are kept in fields, so a recreated view reuses the loaded list without
 * a new request.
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
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.framework.utils.Logger;
import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.ResponseError;
import at.renravex.app.vedi.network.models.ResponseId;
import at.renravex.app.vedi.network.utils.NetworkUtils;
import at.renravex.app.vedi.screens.announcements.adapters.AnnouncementsAdapter;
import at.renravex.app.vedi.screens.announcements.interfaces.OnItemClickListener;
import at.renravex.app.vedi.utils.search.Search;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyAnnouncementsFragment extends ExtendedFragment implements OnItemClickListener {

    @Bind(R.id.grid)
    GridView gridView;

    @Bind(R.id.etSearch)
    EditText etSearch;

    /**
     * Null until the first successful load. onCreate checks it to decide whether to fetch, and
     * removeAnnouncementCallback calls it to drop items.
     */
    private AnnouncementsAdapter adapter;
    private Search<AnnouncementsAdapter, Announcement> search;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.announcements_my_title);
        View rootView = inflater.inflate(R.layout.fragment_announcements_my, container, false);
        ButterKnife.bind(this, rootView);

        // When the view is recreated, the saved adapter and search are attached again as they are;
        // unlike the public list, there is no favorite refresh.
        if (adapter == null) {
            getDialogController().showLoading();
            RestClient.getApi().getMyAnnouncements(UserController.load().getToken(), getMyAnnouncementsCallback);
        } else {
            gridView.setAdapter(adapter);
            search.autoFind(etSearch);
        }

        return rootView;
    }

    // Render

    private void renderList(List<Announcement> announcements) {
        // A response that arrives after the view is gone is dropped, leaving adapter null, so the
        // next onCreate fetches again.
        if (getView() != null) {
            // Differs from the public list's adapter only in passing true as the third argument.
            adapter = new AnnouncementsAdapter<>(getActivity(), announcements, true);
            adapter.setOnItemClickListener(this);
            gridView.setAdapter(adapter);

            search = new Search<>(adapter, announcements);
            search.autoFind(etSearch);
        }
    }


    private void startAnnouncementFragment(Announcement announcement) {
        MyAnnouncementFragment fragment = new MyAnnouncementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("announcement_json", announcement.toString());
        fragment.setArguments(bundle);
        getFragmentController().showWithAnimation(fragment);
    }

    @Override
    public void onItemClick(int requestCode, int position, Object object) {
        // Code 100 opens the detail view and code 101 deletes the item; both need an Announcement
        // payload, and other codes are ignored.
        switch (requestCode) {
            case 100:
                if (object instanceof Announcement) {
                    startAnnouncementFragment((Announcement) object);
                }
                break;
            case 101:
                if (object instanceof Announcement) {
                    removeAnnouncement((Announcement) object);
                }
        }
    }

    // Request

    private Callback<List<Announcement>> getMyAnnouncementsCallback = new Callback<List<Announcement>>() {
        @Override
        public void success(List<Announcement> announcements, Response response) {
            getDialogController().hideLoading();
            renderList(announcements);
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


    // Remove

    private void removeAnnouncement(Announcement announcement) {
        // The loading indicator stays up until removeAnnouncementCallback hides it, on either
        // outcome.
        getDialogController().showLoading(R.string.announcement_remove);
        RestClient.getApi().removeMyAnnouncement(UserController.load().getToken(),
                announcement.getId(),
                removeAnnouncementCallback);
    }

    private Callback<ResponseId> removeAnnouncementCallback = new Callback<ResponseId>() {
        @Override
        public void success(ResponseId deleteResponse, Response response) {
            getDialogController().hideLoading();
            // The row is removed using the id in the server's response, not the item that was
            // tapped, so the list changes only after the server confirms the deletion.
            adapter.removeById(deleteResponse.getId());
        }

        @Override
        public void failure(RetrofitError error) {
            getDialogController().hideLoading();
            // Tries to show the server's error messages. If they cannot be parsed, the error is
            // only logged and the user sees no message.
            try {
                ResponseError responseError = NetworkUtils.getErrors(error);
                Toast.makeText(getActivity(), responseError.getStringErrors(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.error(error.getMessage());
            }
        }
    };
}
