/*
 * Feeds a list view with one row per subcategory, showing its name and marking the row activated
 * when the subcategory is in the selection list. That list is held by reference, so when its owner
 * changes it and calls notifyDataSetChanged, the rows pick up the new state.
 */
package at.renravex.app.vedi.screens.categories.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.SubCategory;

import java.util.List;

/**
 * All subcategories of a category. A row is activated when its subcategory is in the selected
 * list, which the adapter keeps by reference.
 */
public class SubCategoriesAdapter extends BaseAdapter {
    private Context context;
    private List<SubCategory> subCategories;
    private List<SubCategory> selectedSubCategories;

    public SubCategoriesAdapter(Context context, List<SubCategory> subCategories, List<SubCategory> selectedSubCategories) {
        this.context = context;
        this.subCategories = subCategories;
        this.selectedSubCategories = selectedSubCategories;
    }

    @Override
    public int getCount() {
        return subCategories.size();
    }

    @Override
    public SubCategory getItem(int position) {
        return subCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the subcategory ids rather than positions, so an id stays with its item if
        // the list order changes.
        return subCategories.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when there is none to reuse, so every field
        // below, the activated state included, must be set on each call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.li_subcategory, parent, false);
        }
        SubCategory subCategory = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(subCategory.getName());
        // Membership uses List.contains, so it follows SubCategory's equals; a row with no match
        // is reset to not activated.
        convertView.setActivated(selectedSubCategories.contains(subCategory));
        return convertView;
    }
}
