/*
 * Shows Category items in a list dialog and hands the tapped item back through SimpleDialog's
 * returnResult. Categories given before the view exists are kept in preset and loaded into the
 * adapter when onCreateView builds it. Later calls go straight to the adapter.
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
import at.renravex.app.vedi.models.Category;
import at.renravex.app.vedi.screens.announcements.adapters.ListCategoriesAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoriesDialog extends SimpleDialog implements AdapterView.OnItemClickListener {


    /**
     * Starts empty, so onCreateView can add it even when setCategories was never called.
     */
    private List<Category>           preset = new ArrayList<>();
    private ListCategoriesAdapter adapter;

    public static CategoriesDialog newInstance() {
        return new CategoriesDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disableBackground();
        disableTitle();

        View view = inflater.inflate(R.layout.dialog_announcement_categories, container, false);
        adapter = new ListCategoriesAdapter(getContext());
        adapter.addAll(preset);

        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }

    /**
     * While no adapter exists this replaces preset. Against a live adapter it appends, so a second
     * call after creation shows both lists. Returns this for chaining after newInstance.
     */
    public CategoriesDialog setCategories(List<Category> categories) {
        if (adapter == null) {
            preset = categories;
        } else {
            adapter.addAll(categories);
        }
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before reading the item, then sends the raw Object with 0 as the first
        // argument.
        dismiss();

        Object object = parent.getItemAtPosition(position);
        returnResult(0, object);
    }
}
