/*
 * Fills a list with announcement rows and turns taps in them into favorite toggles, removal
 * dialogs and item callbacks. getView styles each recycled row from the announcement's flags and
 * marks the star from favoriteIds, a set of ids loaded from the database's favorites. Taps land in
 * onClick, which reads the row position stored under the R.string.position tag. A row tap reports
 * code 100, and a confirmed RemoveDialog reports 101 through onDialogResult, to the
 * OnItemClickListener. Search swaps the shown list through onSetNewList, while
 * originalAnnouncements keeps the list the adapter was built with.
 */
package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.framework.fragments.widget.interfaces.OnDialogResultListener;
import at.renravex.app.vedi.models.Announcement;
import at.renravex.app.vedi.models.FavoriteAnnouncement;
import at.renravex.app.vedi.screens.announcements.dialogs.RemoveDialog;
import at.renravex.app.vedi.screens.announcements.interfaces.OnItemClickListener;
import at.renravex.app.vedi.utils.UIHelper;
import at.renravex.app.vedi.utils.search.interfaces.OnSearchAdapterListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AnnouncementsAdapter<T extends Announcement> extends BaseAdapter implements OnSearchAdapterListener<T>, View.OnClickListener, OnDialogResultListener {
    private Context context;
    /**
     * The list rows are drawn from and positions refer to; a search may replace it.
     */
    private List<T> announcements;
    /**
     * The list passed to the constructor; onSetNewList never replaces it.
     */
    private List<T> originalAnnouncements;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, rows show a remove button instead of the star.
     */
    private boolean isMy;
    private Set<Integer> favoriteIds = new HashSet<>();

    public AnnouncementsAdapter(Context context, List<T> objects, boolean isMy) {
        this.context = context;
        this.announcements = objects;
        this.originalAnnouncements = objects;
        this.isMy = isMy;
        // favoriteIds is read from the database here and in notifyFavoriteSetChanged; toggling a
        // star keeps it in step.
        initFavoriteIds(favoriteIds, MainActivity.getDatabaseController().getFavorites());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return announcements.size();
    }

    @Override
    public T getItem(int position) {
        return announcements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the announcement ids, not positions.
        return announcements.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once, then kept in a ViewHolder tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.li_announcement, parent, false);
            holder = new ViewHolder();
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tvLocation);
            holder.btnRemove = (ImageButton) convertView.findViewById(R.id.btnRemove);
            holder.btnFavorite = (ImageButton) convertView.findViewById(R.id.btnFavorite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final T a = getItem(position);

        // An empty photo URL loads the placeholder resource directly; any other value is loaded as
        // the image, center-cropped and rounded with the announcement_corner_radius dimension,
        // with the placeholder shown while it loads.
        Glide.with(context).load(((a.getPhotoUrl() != null && a.getPhotoUrl().isEmpty()) ? R.mipmap.placeholder : a.getPhotoUrl()))
                .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context,
                        (int) context.getResources().getDimension(R.dimen.announcement_corner_radius), 0))
                .placeholder(R.mipmap.placeholder)
                .into(holder.ivPhoto);

        // Each style helper sets both the on and the off look, because a recycled row still
        // carries the previous announcement's styling.
        titleBackground(convertView, a.isColoredTitle());
        boldTitle(convertView, a.isBoldTitle());
        stroke(convertView, a.isStroke());

        fill(convertView, a.isFillColor());

        holder.tvTitle.setText(a.getTitle());
        holder.tvDate.setText(a.getCreatedAt());
        holder.tvName.setText(a.getName());
        holder.tvPhone.setText(a.getPhone());
        holder.tvLocation.setText(a.getCountry());

        // Only the isMy case changes the buttons' visibility; otherwise they keep whatever
        // visibility the row already had.
        if (isMy) {
            holder.btnFavorite.setVisibility(View.GONE);
            holder.btnRemove.setVisibility(View.VISIBLE);
            holder.btnRemove.setOnClickListener(this);
            holder.btnRemove.setTag(R.string.position, position);
        }

        // The star is active exactly when the announcement's id is in favoriteIds, so changes made
        // elsewhere show only after notifyFavoriteSetChanged reloads the set.
        holder.btnFavorite.setActivated(favoriteIds.contains(a.getId()));
        holder.btnFavorite.setOnClickListener(this);
        holder.btnFavorite.setTag(R.string.position, position);
        // Positions are stored on the buttons and on the row itself because this one listener
        // serves every row and must know which row was hit.
        convertView.setTag(R.string.position, position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A tap on the row body carries neither button's id, so it falls to the default branch.
        switch (v.getId()) {
            case R.id.btnFavorite:
                setFavorite(v);
                break;
            case R.id.btnRemove:
                // The dialog is created with the row position so the confirmed removal can be
                // matched to its row.
                RemoveDialog dialog = RemoveDialog.newInstance((Integer) v.getTag(R.string.position));
                dialog.setOnDialogListener(this);
                dialog.show(context);
                break;
            default:
                int position = (int) v.getTag(R.string.position);
                if (onItemClickListener != null) {
                    // 100: the item itself was clicked
                    onItemClickListener.onItemClick(100, position, announcements.get(position));
                }
                break;
        }
    }

    @Override
    public void onDialogResult(SimpleDialog dialog, int flag, Object extras) {
        if (dialog instanceof RemoveDialog) {
            dialog.dismiss();
            // extras is read as the row position, which indexes the currently shown list.
            int position = (int) extras;
            if (onItemClickListener != null) {
                // 101: removal of the item was confirmed
                onItemClickListener.onItemClick(101, position, announcements.get(position));
            }
        }
    }

    @Override
    public void onSetNewList(List<T> newList) {
        // Only the shown list is replaced; notifyDataSetChanged redraws the rows from it.
        this.announcements = newList;
        notifyDataSetChanged();
    }

    /**
     * Only the first announcement with a matching id is removed, from the shown list and from the
     * list the adapter was built with, which a search filters. If there is no match, nothing
     * changes and no refresh is sent.
     */
    public void removeById(int id) {
        // The shown list goes first: before any search it is the same list as the original.
        if (removeFirstById(announcements, id)) {
            notifyDataSetChanged();
        }
        removeFirstById(originalAnnouncements, id);
    }

    /**
     * Returns right after the first removal, so the index shift caused by remove never skips an
     * element.
     */
    private boolean removeFirstById(List<T> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private void setFavorite(View v) {
        int position = (int) v.getTag(R.string.position);
        // The new state is the opposite of the button's current one, e.g. an inactive star becomes
        // active, its id is added to favoriteIds and the announcement is stored in the database.
        boolean isSet = !v.isActivated();
        v.setActivated(isSet);
        T a = announcements.get(position);
        if (isSet) {
            favoriteIds.add(a.getId());
            addFavorite(a);
        } else {
            favoriteIds.remove(a.getId());
            removeFavorite(a);
        }
    }

    private void addFavorite(T a) {
        // The announcement's toString() text is parsed by Gson as JSON into a
        // FavoriteAnnouncement, so that text must carry the fields the stored favorite needs.
        MainActivity.getDatabaseController().addFavorite(new Gson().fromJson(a.toString(), FavoriteAnnouncement.class));
    }

    private void removeFavorite(T a) {
        MainActivity.getDatabaseController().removeFavoriteById(a.getId());
    }

    private void initFavoriteIds(Set<Integer> favoriteIds, List<FavoriteAnnouncement> favorites) {
        // The set is cleared first so ids no longer in the database do not linger.
        favoriteIds.clear();
        for (Announcement a : favorites) {
            favoriteIds.add(a.getId());
        }
    }

    /**
     * Call after favorites change outside this adapter; it reloads the ids and redraws every star.
     */
    public void notifyFavoriteSetChanged() {
        initFavoriteIds(favoriteIds, MainActivity.getDatabaseController().getFavorites());
        notifyDataSetChanged();
    }

    /**
     * Switches the three outline drawables on or off together. With stroke size s, the photo gets
     * padding (s, s, s, 0), the title (s, 0, s, 0) and the fields (s, 0, s, s), so the pieces join
     * into one outline; without stroke every padding is 0 and the backgrounds are cleared.
     */
    private void stroke(View convertView, boolean stroke) {
        View wrapPhoto = convertView.findViewById(R.id.wrapPhoto);
        wrapPhoto.setBackgroundDrawable(stroke ? context.getResources().getDrawable(R.drawable.drawable_announcement_photo_stroke) : null);
        int strokeSize = stroke ? UIHelper.getDimen(context, R.dimen.announcement_stroke_size) : 0;
        wrapPhoto.setPadding(strokeSize, strokeSize, strokeSize, 0);
        View wrapTitle = convertView.findViewById(R.id.wrapTitle);
        wrapTitle.setBackgroundDrawable(stroke ? context.getResources().getDrawable(R.drawable.drawable_announcement_title_stroke) : null);
        wrapTitle.setPadding(strokeSize, 0, strokeSize, 0);
        View wrapFields = convertView.findViewById(R.id.wrapFields);
        wrapFields.setBackgroundDrawable(stroke ? context.getResources().getDrawable(R.drawable.drawable_announcement_fields_stroke) : null);
        wrapFields.setPadding(strokeSize, 0, strokeSize, strokeSize);
        View wrapPhotoPanel = convertView.findViewById(R.id.wrapPhotoPanel);
        wrapPhotoPanel.setPadding(strokeSize, 0, strokeSize, 0);
    }

    /**
     * Colored titles get a green background, the rest blue.
     */
    private void titleBackground(View convertView, boolean colored) {
        convertView.findViewById(R.id.tvTitle).setBackgroundColor(context.getResources().getColor(colored ? R.color.green : R.color.blue));
    }

    /**
     * Bold titles use the text_size_large dimension, the others text_size_medium.
     */
    private void boldTitle(View convertView, boolean bold) {
        ((TextView) convertView.findViewById(R.id.tvTitle)).setTextSize(
                UIHelper.getDimen(context, (bold ? R.dimen.text_size_large : R.dimen.text_size_medium)));
    }

    /**
     * A filled panel switches the fields background, the name, phone and location icons to their
     * white variants and the text to white; otherwise the plain background, icons and grey text
     * are used.
     */
    private void fill(View convertView, boolean fill) {
        convertView.findViewById(R.id.wrapFieldsInner).setBackgroundDrawable(context.getResources()
                .getDrawable((fill ? R.drawable.drawable_announcement_fields_fill_background :
                        R.drawable.drawable_announcement_fields_background)));

        TextView tvName = ((TextView) convertView.findViewById(R.id.tvName));
        tvName.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable((fill ? R.mipmap.ic_panel_name_white : R.mipmap.ic_panel_name)), null, null, null
        );
        tvName.setTextColor(context.getResources().getColor(fill ? R.color.white : R.color.grey));

        TextView tvPhone = ((TextView) convertView.findViewById(R.id.tvPhone));
        tvPhone.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable((fill ? R.mipmap.ic_panel_phone_white : R.mipmap.ic_panel_phone)), null, null, null
        );
        tvPhone.setTextColor(context.getResources().getColor(fill ? R.color.white : R.color.grey));

        TextView tvLocation = ((TextView) convertView.findViewById(R.id.tvLocation));
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable((fill ? R.mipmap.ic_panel_location_white : R.mipmap.ic_panel_location)), null, null, null
        );
        tvLocation.setTextColor(context.getResources().getColor(fill ? R.color.white : R.color.grey));
    }

    /**
     * Holds a row's views after the first lookup so getView reuses them on recycled rows.
     */
    private class ViewHolder {
        public ImageView ivPhoto;
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvName;
        public TextView tvPhone;
        public TextView tvLocation;
        public ImageButton btnRemove;
        public ImageButton btnFavorite;
    }
}
