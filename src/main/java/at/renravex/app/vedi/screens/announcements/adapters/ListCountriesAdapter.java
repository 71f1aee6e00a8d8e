package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Country;

import java.util.ArrayList;

/**
 * Dialog rows of Country items, each showing its name; filled by addAll.
 */
public class ListCountriesAdapter extends ForAnnouncementSpinnerAdapter<Country> {

    public ListCountriesAdapter(Context context) {
        super(context, R.layout.li_spinner, new ArrayList<Country>());
    }
}
