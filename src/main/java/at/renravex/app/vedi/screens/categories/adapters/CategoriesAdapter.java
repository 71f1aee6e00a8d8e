/*
 * Builds list rows for categories, each showing a name and an icon whose selector is loaded from a
 * bundled asset path plus the category tag. A row is activated when its category has at least one
 * selected subcategory. Row 0 is treated differently: it is activated when the total number of
 * selected subcategories equals the total in the current list. Built rows are cached by position.
 * The selection map, keyed by category id, is the caller's own instance.
 */
package at.renravex.app.vedi.screens.categories.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Category;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.utils.Display;
import at.renravex.app.vedi.utils.UIHelper;
import at.renravex.app.vedi.utils.loader.states.OnDrawableStatesCompleteListener;
import at.renravex.app.vedi.utils.search.interfaces.OnSearchAdapterListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriesAdapter extends BaseAdapter implements OnSearchAdapterListener<Category> {

    private Context context;
    private List<Category> categories;
    /**
     * A category whose id maps to an empty list counts as not selected, the same as an absent key.
     */
    private HashMap<Integer, List<SubCategory>> selectedCategories;

    /**
     * Built rows are kept by position and reused until notifyDataSetChanged clears this map or the
     * row is recycled for another position.
     */
    private HashMap<Integer, View> cachedViews;
    protected final String URI_CATEGORY = "file:///android_asset/categories/ic_category_";


    public CategoriesAdapter(Context context, List<Category> categories, HashMap<Integer, List<SubCategory>> selectedCategories) {
        this.context = context;
        this.categories = categories;
        this.selectedCategories = selectedCategories;

        this.cachedViews = new HashMap<>();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return categories.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        View rowView;
        // On a cache hit the stored row is returned as is, without being rebound, and convertView
        // is ignored.
        if(cachedViews.containsKey(position)){
            rowView = cachedViews.get(position);
        } else {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.li_category, null, true);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.ivIcon = (ImageView) rowView.findViewById(R.id.ivIcon);
                viewHolder.tvName = (TextView) rowView.findViewById(R.id.tvName);

                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                // The recycled row is rebound below, so it no longer stands for its old position.
                cachedViews.values().remove(rowView);
            }

            ViewHolder holder = (ViewHolder) rowView.getTag();

            Category category = getItem(position);
            holder.tvName.setText(category.getName());

            setMargin(holder.ivIcon);

            UIHelper.with(context).setSelectorFromUrls(holder.ivIcon, URI_CATEGORY + category.getTag(), new OnDrawableStatesCompleteListener() {
                @Override
                public void onDrawableStatesComplete(ImageView imageView, Drawable drawable) {
                    imageView.setImageDrawable(drawable);
                }
            });

            // Position 0 reflects every category's selection rather than its own.
            if (position == 0) {
                rowView.setActivated(isAllSelected());
            } else {
                rowView.setActivated(isSelected(category));
            }

            cachedViews.put(position, rowView);
        }

        return rowView;
    }

    @Override
    public void onSetNewList(List<Category> newList){
        this.categories = newList;
        notifyDataSetChanged();
    }

    private boolean isSelected(Category category) {
        if (selectedCategories.containsKey(category.getId())) {
            return selectedCategories.get(category.getId()).size() > 0;
        }

        return false;
    }

    /**
     * Sums the subcategories of the categories currently in the list, which onSetNewList can
     * replace.
     */
    private int getSavedSubCategoriesAmount() {
        int amount = 0;

        for(Category category : categories)
            amount += category.getSubCategories().size();
        return amount;
    }

    /**
     * Sums every list in the map, including lists for categories not in the current list.
     */
    private int getSelectedSubCategoriesAmount() {
        int amount = 0;

        for (Map.Entry<Integer, List<SubCategory>> entry : selectedCategories.entrySet())
            amount += entry.getValue().size();
        return amount;
    }

    /**
     * Compares only the two totals. For example, with categories holding 3 and 2 subcategories and
     * selection lists of sizes 3 and 2, both totals are 5 and this returns true. With no
     * categories and an empty map, both totals are 0 and it also returns true.
     */
    private boolean isAllSelected() {
        return getSavedSubCategoriesAmount() == getSelectedSubCategoriesAmount();
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is cleared before notifying, so the next getView calls rebuild rows and
        // recompute their activated state.
        cachedViews.clear();
        super.notifyDataSetChanged();
    }

    private void setMargin(ImageView imageView) {
        Display display = new Display(context);
        // Padding is a fourteenth of display.width() with integer division; for example, a width
        // of 1080 gives 77 on each side.
        int margin = display.width() / 14;
        imageView.setPadding(margin, 0, margin, 0);
    }

    class ViewHolder {
        public TextView tvName;
        public ImageView ivIcon;
    }
}
