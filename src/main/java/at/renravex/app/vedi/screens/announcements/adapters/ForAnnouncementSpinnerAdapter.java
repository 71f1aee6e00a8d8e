/*
 * Generic ArrayAdapter for any SpinnerInterface item. The closed spinner and its drop-down share
 * one row builder, which inflates the layout given to the constructor and writes the item's
 * spinner title into R.id.text. The layout id is kept in resource for that builder.
 */
package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.screens.announcements.interfaces.SpinnerInterface;

import java.util.List;

/**
 * Rows show getSpinnerTitle() in the TextView R.id.text of the given layout; the item id is
 * getSpinnerId().
 */
public class ForAnnouncementSpinnerAdapter<T extends SpinnerInterface> extends ArrayAdapter<T> {
    private int resource;

    public ForAnnouncementSpinnerAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public long getItemId(int position) {
        // Using the model's own id rather than the position lets getSelectedItemId return the
        // country, category or subcategory id directly.
        return getItem(position).getSpinnerId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is, so every layout passed in must contain a
            // TextView with id text, or setText fails on null.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getSpinnerTitle());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the same layout and text as the closed view.
        return getView(position, convertView, parent);
    }
}
