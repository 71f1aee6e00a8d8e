/*
 * Supplies one CategoriesPageFragment per category type and titles each page with the type's name.
 * A page is created the first time its position is requested, using the type id and the shared
 * default subcategory ids, and is then cached in savedPages. Later getItem calls for that position
 * return the same instance, and CategoriesFragment reads the current page's selection from it.
 */
package at.renravex.app.vedi.screens.categories.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import at.renravex.app.vedi.models.CategoryType;
import at.renravex.app.vedi.screens.categories.fragments.CategoriesPageFragment;

import java.util.HashMap;
import java.util.List;

public class CategoriesPageAdapter extends FragmentStatePagerAdapter {

    private List<CategoryType> categoryTypes;
    private HashMap<Integer, CategoriesPageFragment> savedPages;
    private List<Integer> defaultSelectedSubCategories;


    public CategoriesPageAdapter(FragmentManager fm, List<CategoryType> categoryTypes, List<Integer> defaultSelectedSubCategories) {
        super(fm);
        this.categoryTypes = categoryTypes;
        savedPages = new HashMap<>();
        this.defaultSelectedSubCategories = defaultSelectedSubCategories;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are cached by position and never removed here, so one instance serves a position
        // for the adapter's lifetime.
        if(!savedPages.containsKey(position)){
            CategoriesPageFragment fragment = CategoriesPageFragment.newInstance(categoryTypes.get(position).getId());
            // Every page receives the same list instance of default ids.
            fragment.setDefaultSubCategoriesIds(defaultSelectedSubCategories);
            savedPages.put(position,fragment);
        }
        return savedPages.get(position);
    }

    @Override
    public int getCount() {
        return categoryTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryTypes.get(position).getName();
    }
}
