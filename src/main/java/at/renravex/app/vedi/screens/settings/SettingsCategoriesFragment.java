/*
 * Lets the user edit which subcategories are saved in the notification settings. Category types
 * fill a tabbed ViewPager whose pages start from the saved ids. On Done the selections of every
 * page are gathered, turned into ids, written into freshly loaded settings and saved, and the
 * screen goes back; Cancel goes back without saving.
 */
package at.renravex.app.vedi.screens.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.settings.Settings;
import at.renravex.app.vedi.data.settings.SettingsController;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.models.CategoryType;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.screens.categories.adapters.CategoriesPageAdapter;
import at.renravex.app.vedi.screens.categories.fragments.CategoriesPageFragment;
import at.renravex.app.vedi.ui.widget.pageview.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SettingsCategoriesFragment extends ExtendedFragment implements View.OnClickListener{

    private CategoriesPageAdapter mPageAdapter;
    private ViewPager mPager;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.categories_title);

        View rootView = inflater.inflate(R.layout.fragment_settings_notification_categories, container, false);

        render(rootView);

        return rootView;
    }

    private void render(View rootView) {

        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        // The ids that Done stores are handed to the adapter as the initial selection.
        mPageAdapter = new CategoriesPageAdapter(getChildFragmentManager(), getCategoryTypes(), SettingsController.load().getCategoriesId());
        mPager.setAdapter(mPageAdapter);

        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        // Tabs use a custom layout with the title in R.id.text and share the width equally.
        mSlidingTabLayout.setCustomTabView(R.layout.li_category_type_tab, R.id.text);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setDividerColors(getResources().getColor(R.color.categoriesTabsDivider));
        // A transparent colour hides the selected-tab indicator.
        mSlidingTabLayout.setSelectedIndicatorColors(Color.TRANSPARENT);
        mSlidingTabLayout.setViewPager(mPager);

        initBottomNavLine(rootView);
    }

    private void initBottomNavLine(View rootView) {
       rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
       rootView.findViewById(R.id.btnDone).setOnClickListener(this);
    }

    private List<CategoryType> getCategoryTypes() {
        return getDatabaseController().getCategoryTypes();
    }

    private List<SubCategory> getSubCategories() {
        List<SubCategory> subCategories = new ArrayList<>();

        // Concatenates each page's selected subcategories in page order, without removing
        // duplicates.
        for (int position = 0; position < mPageAdapter.getCount(); ++position) {
            subCategories.addAll(((CategoriesPageFragment) mPageAdapter.getItem(position)).getSelectedSubCategories());
        }

        return subCategories;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                // Loads the current settings and replaces only the category id list, so other
                // values such as the country ids are kept.
                Settings settings = SettingsController.load();
                List<Integer> ids = getIdsFromSubCategories(getSubCategories());
                settings.setCategoriesId(ids);
                SettingsController.save(settings);

                getFragmentController().back();
                break;
            // Leaves without touching the stored settings.
            case R.id.btnCancel:
                getFragmentController().back();
                break;
        }
    }

    /**
     * Maps each subcategory to its id in order; an empty selection gives an empty list, which
     * clears the saved ids.
     */
    private List<Integer> getIdsFromSubCategories(List<SubCategory> subCategories) {
        List<Integer> subCategoriesIds = new ArrayList<>();
        for (SubCategory subCategory : subCategories) {
            subCategoriesIds.add(subCategory.getId());
        }
        return subCategoriesIds;
    }
}
