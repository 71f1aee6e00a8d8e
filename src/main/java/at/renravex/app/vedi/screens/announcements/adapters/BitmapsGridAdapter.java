/*
 * Shows a list of bitmaps as grid cells, using the position as the item id. getView inflates a new
 * cell on every call and ignores convertView, so no cell is reused.
 */
package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import at.renravex.app.vedi.R;

import java.util.List;

/**
 * Grid cells of the attached bitmaps. Each cell is a li_grid_photo LinearLayout, as
 * SimpleGridLayout expects.
 */
public class BitmapsGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference, so bitmaps added to it appear after notifyDataSetChanged.
     */
    private List<Bitmap> bitmaps;

    public BitmapsGridAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Bitmap getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the cell gets no layout params from a parent, and the true flag has no
        // effect.
        convertView = inflater.inflate(R.layout.li_grid_photo, null, true);
        ((ImageView) convertView.findViewById(R.id.imageView)).setImageBitmap(getItem(position));
        return convertView;
    }
}
