/*
 * Lists SubCategory entries in a dialog and, after closing it, returns whichever entry is tapped
 * via returnResult. Entries supplied before onCreateView are held in preset and copied into the
 * new adapter. Entries supplied later are added to the adapter directly.
 */
package at.renravex.app.vedi.screens.announcements.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.screens.announcements.adapters.ListSubCategoriesAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubCategoriesDialog extends SimpleDialog implements AdapterView.OnItemClickListener {

    /**
     * Starts empty, so onCreateView can add it even when setSubCategories was never called.
     */
    private List<SubCategory>           preset = new ArrayList<>();
    private ListSubCategoriesAdapter adapter;

    public static SubCategoriesDialog newInstance() {
        return new SubCategoriesDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.dialog_announcement_subcategories, container, false);
        adapter = new ListSubCategoriesAdapter(getContext());
        adapter.addAll(preset);

        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }

    /**
     * Before creation this replaces preset outright. After creation it appends, so repeated calls
     * accumulate rows. Returns this for chaining.
     */
    public SubCategoriesDialog setSubCategories(List<SubCategory> categories) {
        if (adapter == null) {
            preset = categories;
        } else {
            adapter.addAll(categories);
        }
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closing happens first, then the tapped Object is passed with 0 as the first argument.
        dismiss();

        Object object = parent.getItemAtPosition(position);
        returnResult(0, object);
    }
}
