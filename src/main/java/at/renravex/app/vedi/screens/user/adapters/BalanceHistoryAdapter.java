/*
 * Turns each BalanceHistory entry into a row showing the date, the description and the points
 * amount. A positive amount gets a "+"; a negative one already carries "-" from the int-to-string
 * conversion. The unit word is picked by Helper.getEndingsForm from the amount's Russian plural
 * form. Rows are recycled.
 */
package at.renravex.app.vedi.screens.user.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.BalanceHistory;
import at.renravex.app.vedi.utils.Helper;

import java.util.List;

/**
 * Balance history rows: date, description and the signed amount of points.
 */
public class BalanceHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<BalanceHistory> balanceHistoryList;

    public BalanceHistoryAdapter(Context context, List<BalanceHistory> balanceHistoryList) {
        this.context = context;
        this.balanceHistoryList = balanceHistoryList;
    }

    @Override
    public int getCount() {
        return balanceHistoryList.size();
    }

    @Override
    public BalanceHistory getItem(int position) {
        return balanceHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with an entry if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are refilled below; only a missing view is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.li_balance_history, parent, false);
        }
        BalanceHistory item = getItem(position);
        // For example, 5 gives "+5 " with the five_more_points text, -21 gives "-21 " with
        // one_points, and 0 gives "0 " with five_more_points and no sign.
        int amount = item.getAmount();
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(item.getCreatedAt());
        ((TextView) convertView.findViewById(R.id.tvDescription)).setText(item.getDescription());
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText((amount > 0 ? "+" : "") + amount + " " +
                Helper.getEndingsForm(amount, context.getString(R.string.one_points),
                        context.getString(R.string.two_four_points), context.getString(R.string.five_more_points)));
        return convertView;
    }
}
