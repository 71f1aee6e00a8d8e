/*
 * Shows the announcements saved as favorites in the local database, in a grid that can be
 * searched, and opens FavoriteAnnouncementFragment when an item is tapped. Nothing is fetched from
 * the network and no adapter is kept in a field. Each time the view is created, the list is read
 * from the database again and a new adapter and search object are built, so favorites changed on
 * the detail screen show up when returning.
 */
package at.renravex.app.vedi.screens.announcements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.models.FavoriteAnnouncement;
import at.renravex.app.vedi.screens.announcements.adapters.AnnouncementsAdapter;
import at.renravex.app.vedi.screens.announcements.interfaces.OnItemClickListener;
import at.renravex.app.vedi.utils.search.Search;

import java.util.List;

public class FavoriteAnnouncementsFragment extends ExtendedFragment implements OnItemClickListener {

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.announcements_favorite_title);
        View rootView = inflater.inflate(R.layout.fragment_announcements_favorite, container, false);
        render(rootView);
        return rootView;
    }

    // Render

    private void render(View rootView) {
        // Reading the database here, on every view creation, is what keeps the list in step with
        // favorites added or removed elsewhere.
        renderList(rootView, getFavoriteAnnouncements());
    }

    private void renderList(View rootView, List<FavoriteAnnouncement> announcements) {
        AnnouncementsAdapter adapter = new AnnouncementsAdapter<>(getActivity(), announcements, false);
        adapter.setOnItemClickListener(this);
        GridView gridView = (GridView) rootView.findViewById(R.id.grid);
        gridView.setAdapter(adapter);

        EditText etSearch = (EditText) rootView.findViewById(R.id.etSearch);
        // The search is tied to this same list and adapter, and autoFind attaches it to the search
        // field.
        Search<AnnouncementsAdapter, FavoriteAnnouncement> search = new Search<>(adapter, announcements);
        search.autoFind(etSearch);
    }

    @Override
    public void onItemClick(int requestCode, int position, Object object) {
        // Only request code 100 opens an item, and only when the payload is a
        // FavoriteAnnouncement.
        switch (requestCode) {
            case 100:
                if (object instanceof FavoriteAnnouncement) {
                    startAnnouncementFragment((FavoriteAnnouncement) object);
                }
                break;
        }
    }


    // Data

    private List<FavoriteAnnouncement> getFavoriteAnnouncements() {
        return MainActivity.getDatabaseController().getFavorites();
    }


    // Start fragment

    private void startAnnouncementFragment(FavoriteAnnouncement announcement) {
        FavoriteAnnouncementFragment fragment = new FavoriteAnnouncementFragment();
        Bundle bundle = new Bundle();
        // Only the id is passed; the detail fragment reloads the full record from the database by
        // that id.
        bundle.putInt("id", announcement.getId());
        fragment.setArguments(bundle);
        getFragmentController().showWithAnimation(fragment);
    }
}
