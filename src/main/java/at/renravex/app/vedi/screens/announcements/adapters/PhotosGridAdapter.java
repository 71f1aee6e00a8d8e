/*
 * Shows photos as a grid of thumbnails and opens a full-screen PhotosFragment on the tapped photo.
 * The constructor creates a single PhotosFragment holding the same list, and each cell's click
 * sets the start position before asking the fragments controller to show that fragment.
 */
package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Photo;
import at.renravex.app.vedi.screens.announcements.PhotosFragment;

import com.bumptech.glide.Glide;

import java.util.List;

public class PhotosGridAdapter extends BaseAdapter {
    private PhotosFragment fragment;
    private Context context;
    private List<Photo> photos;

    public PhotosGridAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
        // One fragment serves every cell; only its start position changes between taps.
        fragment = new PhotosFragment();
        fragment.setPhotos(photos);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Photo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh cell is inflated on every call; convertView is not reused.
        convertView = vi.inflate(R.layout.li_grid_photo, null, true);
        ImageView iv = (ImageView) convertView.findViewById(R.id.imageView);
        Photo photo = getItem(position);

        Glide.with(context).load(photo.getUrl()).into(iv);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must come before show, since the fragment reads the position when its view
                // is built; tapping the third cell sets 2, so the pager opens on the third photo.
                fragment.setStartPosition(position);
                MainActivity.getFragmentsController().show(fragment);
            }
        });
        return convertView;
    }
}
