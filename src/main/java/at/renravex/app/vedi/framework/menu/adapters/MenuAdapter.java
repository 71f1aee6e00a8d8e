/*
 * Feeds menu items to a list with two row layouts. isDivider checks whether an item is a Divider;
 * getItemViewType, isEnabled and getView all use it, and getView inflates li_menu_divider or
 * li_menu to match. Icon and title are filled only on normal rows.
 */
package at.renravex.app.vedi.framework.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.menu.models.Divider;
import at.renravex.app.vedi.framework.menu.models.MenuItem;

import java.util.List;

/**
 * Rows of icon and title. A Divider is drawn as a divider row that can't be clicked. The row id is
 * the title's string resource.
 */
public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<? extends MenuItem> items;

    public MenuAdapter(Context context, List<? extends MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The title's resource id doubles as the row id, so a click handler can switch on the
        // string resource. Two items with the same title share an id.
        return items.get(position).getTitle();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types (0 normal, 1 divider) make the list recycle a row only into a position of
        // the same type. getView relies on this when it reuses convertView without checking its
        // layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isDivider(position) ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isDivider(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with false takes layout params from the parent without attaching
            // the view; the list attaches it itself.
            convertView = inflater.inflate(isDivider(position) ? R.layout.li_menu_divider : R.layout.li_menu, parent, false);
        }
        if (!isDivider(position)) {
            MenuItem item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.ivIcon)).setImageResource(item.getIcon());
            ((TextView) convertView.findViewById(R.id.tvTitle)).setText(item.getTitle());
        }
        return convertView;
    }

    private boolean isDivider(int position) {
        return getItem(position) instanceof Divider;
    }
}
