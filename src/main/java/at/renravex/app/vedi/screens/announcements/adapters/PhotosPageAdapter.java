/*
 * Supplies ViewPager pages for a list of photos. instantiateItem builds a new ImageView, starts
 * its Glide load from the photo's URL with a placeholder, adds it to the container and returns the
 * view itself as the page key. isViewFromObject then matches by identity, and destroyItem removes
 * that same view.
 */
package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Photo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page per photo, each an ImageView loaded with Glide.
 */
public class PhotosPageAdapter extends PagerAdapter {
    private Context context;
    private List<Photo> photos;

    public PhotosPageAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // The count is read from the list each time, so changing the list needs
        // notifyDataSetChanged.
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(context) ties the load to that context's lifecycle; the placeholder shows
        // until the image is loaded.
        Glide.with(context).load(photos.get(position).getUrl()).placeholder(R.mipmap.placeholder).into(imageView);
        // The page fills the pager, and FIT_CENTER keeps the whole photo visible within it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
