/*
 * Lists donation options, one row per Donate, each showing its name, its price and the word for
 * points that fits that price.
 */
package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.Donate;
import at.renravex.app.vedi.utils.Helper;

import java.util.List;

public class DonateAdapter extends BaseAdapter {
    private Context context;
    private List<Donate> donates;

    public DonateAdapter(Context context, List<Donate> donates) {
        this.context = context;
        this.donates = donates;
    }

    @Override
    public int getCount() {
        return donates.size();
    }

    @Override
    public Object getItem(int position) {
        return donates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids; the rows carry no id of their own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and reused through the ViewHolder tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the attach flag has no effect, and the inflated row is returned
            // unattached.
            convertView = vi.inflate(R.layout.li_dialog_donate, null, true);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Donate donate = (Donate) getItem(position);
        // Row 0 is set activated, and a recycled row is set back to inactive.
        convertView.setActivated(position == 0);
        // The text is "name - price " followed by the word form Helper.getEndingsForm picks for
        // the price from the one, two-to-four and five-or-more strings.
        holder.tvName.setText(donate.getName() + " - " + donate.getPrice() + " " +
                Helper.getEndingsForm(donate.getPrice(), context.getString(R.string.one_points),
                        context.getString(R.string.two_four_points), context.getString(R.string.five_more_points)));
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
    }
}
