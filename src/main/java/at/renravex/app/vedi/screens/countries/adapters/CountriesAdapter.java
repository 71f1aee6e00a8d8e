/*
 * Adapts a list of countries to grid cells with a name and an icon, marking a cell activated when
 * its country is in the selection list it shares with the caller. Icons come from app assets by
 * country tag through UIHelper and are kept per country id, so each loads once per adapter.
 * onSetNewList, the search listener hook, swaps the displayed list.
 */
package at.renravex.app.vedi.screens.countries.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.utils.Display;
import at.renravex.app.vedi.utils.UIHelper;
import at.renravex.app.vedi.utils.loader.states.OnDrawableStatesCompleteListener;
import at.renravex.app.vedi.utils.search.interfaces.OnSearchAdapterListener;

import java.util.HashMap;
import java.util.List;

public class CountriesAdapter extends BaseAdapter implements OnSearchAdapterListener<Country> {

    private Context context;
    private List<Country> countries;
    private List<Country> selectedCountries;
    /**
     * Loaded icons keyed by country id; grows with each distinct country shown and is never
     * cleared.
     */
    private HashMap<Integer, Drawable> cachedDrawables;

    /**
     * Asset path prefix; the country's tag is appended to form the full icon URI.
     */
    protected final String URI_COUNTRY = "file:///android_asset/countries/ic_country_";

    public CountriesAdapter(Context context, List<Country> countries, List<Country> selectedCountries) {
        this.context = context;
        this.countries = countries;
        this.selectedCountries = selectedCountries;

        cachedDrawables = new HashMap<>();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Country getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return countries.get(i).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new cell looks up its views once and stores them in its tag; recycled cells reuse
        // them.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.li_country, viewGroup, false);

            holder = new ViewHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Country country = getItem(position);
        holder.tvName.setText(country.getName());

        setMargin(holder.ivIcon);

        // The placeholder goes in first so a recycled cell does not keep the previous country's
        // icon while loading.
        holder.ivIcon.setImageResource(R.drawable.selector_country_unknown);
        // Records which country the cell shows now; the load callback compares against it by
        // reference.
        holder.ivIcon.setTag(country);
        if(cachedDrawables.containsKey(country.getId())) {
            holder.ivIcon.setImageDrawable(cachedDrawables.get(country.getId()));
        } else {
            UIHelper.with(context).setSelectorFromUrls(holder.ivIcon, URI_COUNTRY + country.getTag(), new OnDrawableStatesCompleteListener() {
                @Override
                public void onDrawableStatesComplete(ImageView imageView, Drawable drawable) {
                    // Cached even if the cell has moved on, so the next getView for this country
                    // uses it directly.
                    cachedDrawables.put(country.getId(), drawable);
                    // A row recycled for another country meanwhile keeps that country's icon.
                    if (imageView.getTag() == country) imageView.setImageDrawable(drawable);
                }
            });
        }



        // The selected look of the cell comes from the shared selection list.
        view.setActivated(isSelected(country));
        return view;
    }

    @Override
    public void onSetNewList(List<Country> list) {
        // The selection list is untouched, so selections persist while the shown list changes.
        countries = list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        public TextView tvName;
        public ImageView ivIcon;
    }

    private boolean isSelected(Country country) {
        for(Country selectedCountry : selectedCountries) {
            if(country.equals(selectedCountry)) return true;
        }
        return false;
    }

    private void setMargin(ImageView ivIcon) {
        Display display = new Display(context);
        // Horizontal padding of a fourteenth of display.width() by integer division: 1080 gives 77
        // on each side.
        int margin = display.width() / 14;
        ivIcon.setPadding(margin, 0, margin, 0);
    }
}
