/*
 * Offers camera or gallery as the photo source, starts the matching system activity from the host
 * activity, then closes. The action argument set by newInstance picks between the select and
 * attach request codes. For the camera, the target file path is saved in a static field so it can
 * be read back through getLastPhotoCameraPath once the result arrives.
 */
package at.renravex.app.vedi.screens.announcements.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.screens.announcements.AddAnnouncementFragment;

import java.io.File;

/**
 * Camera or gallery for a photo. The activity is started for result with the request code that
 * AddAnnouncementFragment maps back to the action (SELECT_PHOTO or ATTACH_PHOTO).
 */
public class PickPhotoDialog extends SimpleDialog implements View.OnClickListener {

    /**
     * The file the camera was last asked to write to.
     */
    private static String lastPhotoCameraPath;

    public static PickPhotoDialog newInstance(int action) {
        PickPhotoDialog dialog = new PickPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static String getLastPhotoCameraPath() {
        return lastPhotoCameraPath;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.dialog_pick_photo, container, false);
        view.findViewById(R.id.btnCamera).setOnClickListener(this);
        view.findViewById(R.id.btnGallery).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Any action other than SELECT_PHOTO is treated as attach.
        boolean isSelect = getArguments().getInt("action") == AddAnnouncementFragment.SELECT_PHOTO;
        switch (v.getId()) {
            case R.id.btnCamera:
                // The millisecond timestamp gives each shot its own file in the app's external
                // pictures folder.
                File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".jpg");
                // Stored before the camera starts and static so it outlives this dialog after
                // dismiss. A second camera pick before the result arrives replaces it.
                lastPhotoCameraPath = file.getAbsolutePath();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                // Started from the activity rather than the fragment, so
                // MainActivity.onActivityResult receives the request code unchanged and passes it
                // on to the fragments controller.
                getActivity().startActivityForResult(camera, isSelect ? AddAnnouncementFragment.SELECT_PHOTO_CAMERA : AddAnnouncementFragment.ATTACH_PHOTO_CAMERA);
                break;
            case R.id.btnGallery:
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery returns the chosen image's content URI in the result data.
                getActivity().startActivityForResult(gallery, isSelect ? AddAnnouncementFragment.SELECT_PHOTO_GALLERY : AddAnnouncementFragment.ATTACH_PHOTO_GALLERY);
                break;
        }
        // The dialog closes after either button, once the activity has been started.
        dismiss();
    }
}
