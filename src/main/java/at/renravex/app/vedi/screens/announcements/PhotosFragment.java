/*
 * Shows a list of photos in a swipeable pager with a circle indicator, opening on a chosen photo.
 * Callers pass the list with setPhotos and the index with setStartPosition before the view is
 * built, because onCreate reads both when it sets up the pager and indicator.
 */
package at.renravex.app.vedi.screens.announcements;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.models.Photo;
import at.renravex.app.vedi.screens.announcements.adapters.PhotosPageAdapter;
import at.renravex.app.vedi.ui.widget.pageview.CirclePageIndicator;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PhotosFragment extends ExtendedFragment {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.indicators)
    CirclePageIndicator indicators;

    private PhotosPageAdapter adapter;
    private List<Photo> photos = new ArrayList<>();
    private int startPosition;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.getToolBarController().setTitle("Фотографии");
        View rootView = inflater.inflate(R.layout.fragment_photos, container, false);
        ButterKnife.bind(this, rootView);

        // The adapter is built once, from the list set at that moment, and reused when the view is
        // rebuilt; a later setPhotos does not reach it.
        if (adapter == null) {
            adapter = new PhotosPageAdapter(getContext(), photos);
        }

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);

        // The indicator gets the same start position so its highlighted circle matches the page
        // the pager opens on.
        indicators.setViewPager(viewPager, startPosition);
        return rootView;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
