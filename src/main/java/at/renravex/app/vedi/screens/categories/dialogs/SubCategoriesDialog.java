/*
 * A dialog that lists one category's subcategories for multiple selection. newInstance stores the
 * category id and title in the arguments, and onCreate loads the subcategories for that id from
 * the database. onCreateView shows them through an adapter that shares the working selection list.
 * Tapping a row toggles its entry in that list. Save reports the category id and the list to the
 * registered listener, while close dismisses without reporting. A static flag stops show from
 * displaying a second dialog until onStop resets it.
 */
package at.renravex.app.vedi.screens.categories.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.screens.categories.adapters.SubCategoriesAdapter;
import at.renravex.app.vedi.screens.categories.interfaces.OnSelectedSubCategoriesListener;

import java.util.ArrayList;
import java.util.List;

public class SubCategoriesDialog extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private List<SubCategory> subCategories;
    private List<SubCategory> selectedSubCategories;

    private OnSelectedSubCategoriesListener onSelectedSubCategoriesListener;

    public static SubCategoriesDialog newInstance(String categoryTitle, int categoryId) {
        SubCategoriesDialog fragmentDialog = new SubCategoriesDialog();
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        args.putString("TITLE", categoryTitle);
        fragmentDialog.setArguments(args);
        return fragmentDialog;
    }


    /**
     * Both lists start empty, so the adapter always gets non-null lists even when
     * setSelectedSubCategories is never called.
     */
    public SubCategoriesDialog() {
        this.subCategories = new ArrayList<>();
        this.selectedSubCategories = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCategoryId reads the arguments, so the dialog must be created through newInstance or
        // getArguments() is null.
        subCategories = getSubCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.drawable_dialog);
        // Android requires requestFeature to be called before the window's content is added, which
        // is why it runs here before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.dialog_subcategory_list, container, false);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvTitle.setText(getCategoryTitle());

        ListView listView = (ListView) v.findViewById(R.id.list);
        // The adapter receives the current selectedSubCategories instance;
        // setSelectedSubCategories replaces that field, so it must be called before this point for
        // the adapter to see the same list.
        SubCategoriesAdapter adapter = new SubCategoriesAdapter(getActivity(), subCategories, selectedSubCategories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        v.findViewById(R.id.btnClose).setOnClickListener(this);
        v.findViewById(R.id.btnSave).setOnClickListener(this);

        return v;
    }

    private List<SubCategory> getSubCategories() {
        return MainActivity.getDatabaseController().getSubCategoriesByCategoryId(getCategoryId());
    }

    public void setOnSelectedSubCategoriesListener(OnSelectedSubCategoriesListener onSelectedSubCategoriesListener) {
        this.onSelectedSubCategoriesListener = onSelectedSubCategoriesListener;
    }

    private int getCategoryId() {
        return getArguments().getInt("category_id");
    }

    private String getCategoryTitle() {
        return getArguments().getString("TITLE");
    }

    public void setSelectedSubCategories(List<SubCategory> subCategories) {
        // The list is copied, so toggles in this dialog do not change the caller's list until save
        // hands this copy back.
        selectedSubCategories = new ArrayList<>(subCategories);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SubCategory subCategory = (SubCategory) parent.getItemAtPosition(position);

        // The row's activated state is read as its current selection, so tapping an activated row
        // removes the item and tapping any other row adds it.
        boolean isSelected = !view.isActivated();
        if (isSelected) selectedSubCategories.add(subCategory);
        else selectedSubCategories.remove(subCategory);

        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Nothing is reported when no listener has been set.
     */
    private void returnResult(int categoryId, List<SubCategory> selectedSubCategories) {
        if (onSelectedSubCategoriesListener != null) {
            onSelectedSubCategoriesListener.onSelectedSubCategories(categoryId, selectedSubCategories);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnSave:
                // The listener receives the dialog's live list instance, not a copy.
                returnResult(getCategoryId(), selectedSubCategories);
                dismiss();
                break;
        }
    }

    // Keeps more than one instance of this dialog from being shown at a time
    private static boolean isShow = false;

    @Override
    public void show(FragmentManager manager, String tag) {
        // When the flag is already set the call is skipped. The flag is still set to true either
        // way and is cleared only in onStop.
        if (!isShow)
            super.show(manager, tag);
        isShow = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isShow = false;
    }
}
