/*
 * Shows the categories of one category type in a grid and keeps a map from category id to the
 * selected subcategories. The category list and that map are built lazily from the database
 * controller, and the map starts from the default ids, so setDefaultSubCategoriesIds must be
 * called before onCreateView or getSelectedSubCategories first use them. Tapping row 0 selects or
 * clears every category at once. Tapping another row opens SubCategoriesDialog with that
 * category's current list; the dialog answers through onSelectedSubCategories, which replaces the
 * entry and redraws the grid.
 */
package at.renravex.app.vedi.screens.categories.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Category;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.screens.categories.adapters.CategoriesAdapter;
import at.renravex.app.vedi.screens.categories.dialogs.SubCategoriesDialog;
import at.renravex.app.vedi.screens.categories.interfaces.OnSelectedSubCategoriesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of categories for a category type. Row 0 selects or clears all, another row opens the
 * subcategories dialog of its category.
 */
public class CategoriesPageFragment extends Fragment implements AdapterView.OnItemClickListener, OnSelectedSubCategoriesListener {

    /**
     * Starts empty, so without a call to the setter every category begins with nothing selected.
     */
    private List<Integer> defaultSubCategoriesIds = new ArrayList<>();
    private List<Category> categories;
    /**
     * Selected subcategories by category id. Built on first use from the default ids, so pages
     * never shown still report their selection.
     */
    private HashMap<Integer, List<SubCategory>> selectedCategories;
    private CategoriesAdapter adapter;

    /**
     * The type id is kept in the arguments bundle, which the system restores when it recreates the
     * fragment.
     */
    public static CategoriesPageFragment newInstance(int categoryTypeId) {
        CategoriesPageFragment fragment = new CategoriesPageFragment();
        Bundle args = new Bundle();
        args.putInt("category_type_id", categoryTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_categories, container, false);

        // The adapter gets the live selection map; onItemClick and onSelectedSubCategories put new
        // lists into it and then call notifyDataSetChanged.
        adapter = new CategoriesAdapter(getActivity(), getCategories(), getSelectedCategories());
        GridView gridView = (GridView) rootView.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        return rootView;
    }

    public int getCategoryTypeId() {
        return getArguments().getInt("category_type_id");
    }

    /**
     * Takes effect only before the selection is first used.
     */
    public void setDefaultSubCategoriesIds(List<Integer> defaultSubCategoriesIds) {
        this.defaultSubCategoriesIds = defaultSubCategoriesIds;
    }

    /**
     * The selected subcategories of all categories, in category order.
     */
    public List<SubCategory> getSelectedSubCategories() {
        // Lists are joined in getCategories order, each entry in database order. For example, with
        // category A selecting x and category B selecting y and z, the result is [x, y, z].
        List<SubCategory> subCategories = new ArrayList<>();
        for (Category category : getCategories()) {
            subCategories.addAll(getSelectedCategories().get(category.getId()));
        }
        return subCategories;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // An activated "all" row means everything is selected: clear, else select everything.
            boolean selectAll = !view.isActivated();
            for (Category category : getCategories()) {
                // Selecting all reloads every subcategory from the database. Clearing stores a new
                // empty list rather than emptying the old one, so a list already handed to a
                // dialog is left as it was.
                getSelectedCategories().put(category.getId(), selectAll ? getSubCategories(category) : new ArrayList<SubCategory>());
            }
            adapter.notifyDataSetChanged();
        } else {
            // Which category a position maps to is decided by CategoriesAdapter, which also owns
            // the row at position 0.
            Category category = adapter.getItem(position);
            SubCategoriesDialog dialog = SubCategoriesDialog.newInstance(category.getName(), category.getId());
            // The dialog starts from this category's current list, and its result returns through
            // this fragment's onSelectedSubCategories.
            dialog.setSelectedSubCategories(getSelectedCategories().get(category.getId()));
            dialog.setOnSelectedSubCategoriesListener(this);
            dialog.show(getActivity().getSupportFragmentManager(), SubCategoriesDialog.class.getName());
        }
    }

    @Override
    public void onSelectedSubCategories(int categoryId, List<SubCategory> selectedSubCategories) {
        // The dialog's list replaces the category's whole entry instead of being merged into it.
        getSelectedCategories().put(categoryId, selectedSubCategories);
        adapter.notifyDataSetChanged();
    }

    private List<Category> getCategories() {
        // Queried once and cached for the fragment's lifetime, so the grid, the selection map and
        // getSelectedSubCategories all share one category list.
        if (categories == null) {
            categories = MainActivity.getDatabaseController().getCategoriesByType(getCategoryTypeId());
        }
        return categories;
    }

    private List<SubCategory> getSubCategories(Category category) {
        // Not cached, so each call runs a new database query.
        return MainActivity.getDatabaseController().getSubCategoriesByCategoryId(category.getId());
    }

    private HashMap<Integer, List<SubCategory>> getSelectedCategories() {
        // Built only once, so a later setDefaultSubCategoriesIds has no effect. For example,
        // defaults [3, 7] on a category with subcategories 3, 5 and 7 give [3, 7]. A category
        // matching no default gets an empty list, not null.
        if (selectedCategories == null) {
            selectedCategories = new HashMap<>();
            for (Category category : getCategories()) {
                List<SubCategory> selected = new ArrayList<>();
                for (SubCategory subCategory : getSubCategories(category)) {
                    if (defaultSubCategoriesIds.contains(subCategory.getId())) selected.add(subCategory);
                }
                selectedCategories.put(category.getId(), selected);
            }
        }
        return selectedCategories;
    }
}
