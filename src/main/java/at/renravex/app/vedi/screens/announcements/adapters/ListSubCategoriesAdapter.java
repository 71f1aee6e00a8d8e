package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.SubCategory;

import java.util.ArrayList;

/**
 * Dialog rows of SubCategory items, each showing its name; filled by addAll.
 */
public class ListSubCategoriesAdapter extends ForAnnouncementSpinnerAdapter<SubCategory> {

    public ListSubCategoriesAdapter(Context context) {
        super(context, R.layout.li_spinner, new ArrayList<SubCategory>());
    }
}
