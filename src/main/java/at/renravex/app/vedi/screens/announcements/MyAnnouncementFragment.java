/*
 * Detail view for one of the user's own announcements. It reuses the parent's JSON argument
 * parsing and photo grid setup, but inflates its own layout and does not set the toolbar title.
 * Its render shows the title, description, main photo with a placeholder and the photo grid, and
 * registers a click listener only on the share button. No report, contact or favorite button is
 * wired here.
 */
package at.renravex.app.vedi.screens.announcements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.interfaces.OnDialogResultListener;
import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.Photo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyAnnouncementFragment extends AnnouncementFragment implements View.OnClickListener, OnDialogResultListener {

    /**
     * Assigned from getAnnouncement() in this class's onCreate, which replaces the parent's
     * onCreate entirely.
     */
    private Announcement announcement;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_announcement_my, container, false);

        this.announcement = getAnnouncement();
        render(announcement, rootView);

        return rootView;
    }

    @Override
    protected void render(Announcement announcement, View rootView) {
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(announcement.getTitle());
        ((TextView) rootView.findViewById(R.id.tvDescription)).setText(announcement.getDescription());
        if (announcement.getPhotoUrl() != null && announcement.getPhotoUrl().length() > 0) {
            // The placeholder image is shown until Glide has loaded the photo. A null or
            // zero-length URL hides wrapPhoto instead, as in the parent.
            Glide.with(getActivity()).load(announcement.getPhotoUrl()).placeholder(R.mipmap.placeholder).into((ImageView) rootView.findViewById(R.id.ivPhoto));
        } else {
            rootView.findViewById(R.id.wrapPhoto).setVisibility(View.GONE);
        }

        initPhotosGrid(rootView, new ArrayList<Photo>(announcement.getPhotos()));

        // Share is the only button wired here, and its clicks go to the inherited onClick.
        rootView.findViewById(R.id.btnShare).setOnClickListener(this);
    }
}
