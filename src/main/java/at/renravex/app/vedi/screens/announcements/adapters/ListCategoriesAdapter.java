package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Category;

import java.util.ArrayList;

/**
 * Dialog rows of Category items, each showing its name; filled by addAll.
 */
public class ListCategoriesAdapter extends ForAnnouncementSpinnerAdapter<Category> {

    public ListCategoriesAdapter(Context context) {
        super(context, R.layout.li_spinner, new ArrayList<Category>());
    }
}
