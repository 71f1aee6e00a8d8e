/*
 * Shows the details of one announcement and handles the actions on it: sharing, reporting,
 * contacting the author and marking it as a favorite. onCreate gets the announcement through
 * getAnnouncement(), which parses the "announcement_json" argument here and which subclasses
 * override to load it elsewhere, and then render() fills the views and registers this fragment as
 * the click listener. Clicks are routed through onClick by view id. A report goes through
 * ReportDialog, comes back in onDialogResult, is sent by sendReport and finishes in
 * reportCallback. The favorite button's activated state and the local database are kept in step by
 * setFavorite.
 */
package at.renravex.app.vedi.screens.announcements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.framework.fragments.widget.interfaces.OnDialogResultListener;
import at.renravex.app.vedi.framework.utils.Logger;
import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.FavoriteAnnouncement;
import at.renravex.app.vedi.models.Photo;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.RequestReport;
import at.renravex.app.vedi.network.models.ResponseError;
import at.renravex.app.vedi.network.utils.NetworkUtils;
import at.renravex.app.vedi.screens.announcements.adapters.PhotosGridAdapter;
import at.renravex.app.vedi.screens.announcements.dialogs.FeedbackDialog;
import at.renravex.app.vedi.screens.announcements.dialogs.ReportDialog;
import at.renravex.app.vedi.ui.widget.SimpleGridLayout;
import at.renravex.app.vedi.utils.Helper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements both listener interfaces so the fragment can register itself on every button and as
 * the report dialog's result listener, with no separate listener objects.
 */
public class AnnouncementFragment extends ExtendedFragment implements OnDialogResultListener, View.OnClickListener {

    /**
     * Set once in onCreate before render runs. onClick, onDialogResult and the favorite and share
     * helpers all read it, so they depend on onCreate having run first.
     */
    private Announcement announcement;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_announcement, container, false);
        // Must come first, because both the toolbar title and render read the announcement.
        // Subclasses change only where the announcement comes from by overriding getAnnouncement.
        this.announcement = getAnnouncement();
        MainActivity.getToolBarController().setTitle(announcement.getTitle());
        render(announcement, rootView);
        return rootView;
    }

    /**
     * Photo rule: a URL that is non-null and at least one character long is loaded into ivPhoto. A
     * null or zero-length URL hides the whole wrapPhoto container instead, so no empty frame is
     * left behind.
     */
    protected void render(Announcement announcement, View rootView) {
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(announcement.getTitle());
        ((TextView) rootView.findViewById(R.id.tvDescription)).setText(announcement.getDescription());
        if (announcement.getPhotoUrl() != null && announcement.getPhotoUrl().length() > 0) {
            Glide.with(getActivity()).load(announcement.getPhotoUrl()).into((ImageView) rootView.findViewById(R.id.ivPhoto));
        } else {
            rootView.findViewById(R.id.wrapPhoto).setVisibility(View.GONE);
        }

        // The grid is given a new ArrayList filled from getPhotos(), so the adapter and grid share
        // that list rather than the announcement's own collection.
        initPhotosGrid(rootView, new ArrayList<Photo>(announcement.getPhotos()));

        rootView.findViewById(R.id.btnShare).setOnClickListener(this);
        rootView.findViewById(R.id.btnReport).setOnClickListener(this);
        rootView.findViewById(R.id.btnMessage).setOnClickListener(this);
        rootView.findViewById(R.id.btnFeedback).setOnClickListener(this);

        ImageButton btnFavorite = (ImageButton) rootView.findViewById(R.id.btnFavorite);
        btnFavorite.setOnClickListener(this);
        // The button's activated flag doubles as the stored favorite state, read from the database
        // here and then flipped by setFavorite on each tap.
        btnFavorite.setActivated(isFavorite(announcement.getId()));
    }

    /**
     * The argument key must match the one AnnouncementsFragment and MyAnnouncementsFragment put
     * into the bundle, and its value is the JSON that Announcement.toString() produced there.
     */
    protected Announcement getAnnouncement() {
        String announcementJSON = getArguments().getString("announcement_json");
        return new Gson().fromJson(announcementJSON, Announcement.class);
    }

    /**
     * One list instance is passed to both the adapter and SimpleGridLayout.init, so both work from
     * the same photos.
     */
    protected void initPhotosGrid(View rootView, List<Photo> photos) {
        PhotosGridAdapter adapter = new PhotosGridAdapter(getActivity(), photos);
        SimpleGridLayout photosGrid = (SimpleGridLayout) rootView.findViewById(R.id.grid);
        photosGrid.init(photos, adapter);
    }

    // Click

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFavorite:
                setFavorite(v);
                break;

            case R.id.btnShare:
                Helper.share(getActivity(), getShareMessage(announcement));
                break;

            case R.id.btnReport:
                ReportDialog reportDialog = ReportDialog.newInstance(announcement.getName());
                // Registering this fragment is what routes the typed report text back into
                // onDialogResult.
                reportDialog.setOnDialogListener(this);
                reportDialog.show(getActivity());
                break;

            // The two cases fall through to one branch, so both buttons open the same contact
            // dialog, built from phone, email and Skype.
            case R.id.btnMessage:
            case R.id.btnFeedback:
                FeedbackDialog feedbackDialog = FeedbackDialog.newInstance(announcement.getPhone(), announcement.getEmail(), announcement.getSkype());
                feedbackDialog.show(getActivity());
                break;
        }
    }


    // Dialogs

    @Override
    public void onDialogResult(SimpleDialog dialog, int code, Object object) {
        // Only a ReportDialog whose payload is a String starts a report; the result code is
        // ignored and every other dialog is left alone. The dialog is dismissed before the request
        // is sent so the loading indicator is not covered by it.
        if (dialog instanceof ReportDialog && object instanceof String) {
            dialog.dismiss();
            String message = (String) object;
            sendReport(announcement.getId(), message);
        }
    }


    // Request

    private void sendReport(int announcementId, String message) {
        // The loading indicator shown here is hidden by reportCallback on both success and
        // failure.
        getDialogController().showLoading(R.string.sending);
        RequestReport requestReport = new RequestReport();
        requestReport.setMessage(message);
        // The token is read from UserController at send time, and the result arrives later and
        // asynchronously in reportCallback.
        RestClient.getApi().reportAnnouncement(UserController.load().getToken(), announcementId, requestReport, reportCallback);
    }


    // Callbacks

    private Callback<Response> reportCallback = new Callback<Response>() {
        @Override
        public void success(Response result, Response response) {
            getDialogController().hideLoading();
            Toast.makeText(getActivity(), R.string.announcement_report_success, Toast.LENGTH_LONG).show();
        }

        @Override
        public void failure(RetrofitError error) {
            getDialogController().hideLoading();
            // The server's error body is parsed into readable messages first. If that throws for
            // any reason, the code falls back to the generic failure text and logs the Retrofit
            // message.
            try {
                ResponseError responseError = NetworkUtils.getErrors(error);
                Toast.makeText(getActivity(), responseError.getStringErrors(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.announcement_report_failed, Toast.LENGTH_LONG).show();
                Logger.error(error.getMessage());
            }
        }
    };


    // Favorite

    private boolean isFavorite(int announcementId) {
        return MainActivity.getDatabaseController().isFavoriteById(announcementId);
    }

    private void setFavorite(View view) {
        // The new state is the inverse of the button's current activated flag, and the button is
        // updated before the database. Example: an inactive button becomes active and the
        // announcement is added.
        boolean isSelect = !view.isActivated();
        view.setActivated(isSelect);

        if (isSelect) {
            addFavorite(announcement);
        } else {
            removeFavorite(announcement);
        }
    }

    private void addFavorite(Announcement announcement) {
        // Turns the Announcement into a FavoriteAnnouncement by parsing its toString() output as
        // JSON, the same form that travels in the announcement_json argument, so fields with
        // matching names carry over.
        FavoriteAnnouncement favoriteAnnouncement = new Gson().fromJson(announcement.toString(), FavoriteAnnouncement.class);
        MainActivity.getDatabaseController().addFavorite(favoriteAnnouncement);
    }

    private void removeFavorite(Announcement announcement) {
        // Removal uses only the id, so it works regardless of which fields were stored.
        MainActivity.getDatabaseController().removeFavoriteById(announcement.getId());
    }


    // Share

    private String getShareMessage(Announcement announcement) {
        // Line layout: "<announcement label>: title", then the description, then "<name label>:
        // name". Next come optional phone, email and Skype lines, and last a source line holding
        // the store link built from the package name. With only the phone flag set, the message
        // has 5 lines.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.announcement))
                .append(": ").append(announcement.getTitle()).append("\n")
                .append(announcement.getDescription()).append("\n")

                .append(getString(R.string.announcement_add_form_name))
                .append(": ").append(announcement.getName());

        if (announcement.isHasPhone()) {
            stringBuilder.append("\n").append(getString(R.string.announcement_add_form_phone))
                    .append(": ").append(announcement.getPhone());
        }

        if (announcement.isHasEmail()) {
            stringBuilder.append("\n").append(getString(R.string.announcement_add_form_email))
                    .append(": ").append(announcement.getEmail());
        }

        if (announcement.isHasSkype()) {
            stringBuilder.append("\n").append(getString(R.string.announcement_add_form_skype))
                    .append(": ").append(announcement.getSkype());
        }

        // The source line always ends the message. Its store link is completed with the running
        // app's package name taken from the context.
        stringBuilder.append("\n").append(getString(R.string.source))
                .append(": ").append("https://play.google.com/store/apps/details?id=").append(getContext().getPackageName());

        return stringBuilder.toString();
    }
}
