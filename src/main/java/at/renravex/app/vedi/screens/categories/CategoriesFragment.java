/*
 * Shows category types as swipeable tab pages. When next is pressed, it copies the current page's
 * type id and selected subcategories into the announcements filter and opens the announcements
 * screen. onCreate binds the views and then render attaches a page adapter, built only once, to
 * the pager and the tab strip. Both getters read the page fragment that the adapter holds for the
 * pager's current index.
 */
package at.renravex.app.vedi.screens.categories;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.models.CategoryType;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.screens.announcements.AnnouncementsFragment;
import at.renravex.app.vedi.screens.announcements.data.AnnouncementsFilter;
import at.renravex.app.vedi.screens.categories.adapters.CategoriesPageAdapter;
import at.renravex.app.vedi.screens.categories.fragments.CategoriesPageFragment;
import at.renravex.app.vedi.ui.widget.pageview.SlidingTabLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends ExtendedFragment implements View.OnClickListener {

    @Bind(R.id.pager) ViewPager mPager;
    @Bind(R.id.sliding_tabs) SlidingTabLayout mSlidingTabLayout;

    /**
     * This same list instance is handed to every page through the adapter as its default
     * subcategory ids; this class never adds to it.
     */
    private List<Integer> defaultSelectedSubCategories = new ArrayList<>();
    private CategoriesPageAdapter mPageAdapter;


    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getToolBarController().setTitle(R.string.categories_title);

        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        // Binding must happen before render, which dereferences mPager and mSlidingTabLayout.
        ButterKnife.bind(this, rootView);

        render();
        return rootView;
    }

    private void render() {
        // The adapter is kept when the view is rebuilt, so the same cached page fragments and
        // their selections are reattached to the new pager.
        if(mPageAdapter == null){
            mPageAdapter = new CategoriesPageAdapter(getChildFragmentManager(),getCategoryTypes(), defaultSelectedSubCategories);
        }

        mPager.setAdapter(mPageAdapter);
        mSlidingTabLayout.setCustomTabView(R.layout.li_category_type_tab, R.id.text);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setDividerColors(getResources().getColor(R.color.categoriesTabsDivider));
        // A transparent colour hides the selected-tab indicator.
        mSlidingTabLayout.setSelectedIndicatorColors(Color.TRANSPARENT);
        mSlidingTabLayout.setViewPager(mPager);
    }

    @OnClick(R.id.btnPrev)
    protected void onClickPrev() {
        getFragmentController().back();
    }

    @OnClick(R.id.btnNext)
    protected void onClickNext() {

        // Both filter values are set before the announcements fragment is created and shown, so
        // that screen can read them.
        AnnouncementsFilter.setCategoriesTypeForFilter(getCurrentCategoriesType());

        AnnouncementsFilter.setSubCategoriesForFilter(getCurrentSubCategories());

        getFragmentController().showWithAnimation(new AnnouncementsFragment());
    }

    private List<CategoryType> getCategoryTypes() {
        return getDatabaseController().getCategoryTypes();
    }

    private List<SubCategory> getCurrentSubCategories() {
        // The cast works because the adapter's getItem returns the CategoriesPageFragment it
        // cached for that position, which is the instance the user has been editing.
        return ((CategoriesPageFragment)mPageAdapter.getItem(mPager.getCurrentItem())).getSelectedSubCategories();
    }

    private int getCurrentCategoriesType() {
        return ((CategoriesPageFragment)mPageAdapter.getItem(mPager.getCurrentItem())).getCategoryTypeId();
    }
}
