/*
 * Builds a RadioButton for each CategoryType and adds them to a RadioGroup, with only the first
 * one checked. Each button's view id is the category id, so the group's checked id is the id of
 * the chosen category.
 */
package at.renravex.app.vedi.screens.announcements.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.CategoryType;

import java.util.List;

public class RadioGroupTypesAdapter {
    private Context context;
    private List<CategoryType> objects;

    public RadioGroupTypesAdapter(Context context, List<CategoryType> objects) {
        this.context = context;
        this.objects = objects;
    }

    public CategoryType getItem(int position) {
        return objects.get(position);
    }

    public int getCount() {
        return objects.size();
    }

    public int getItemId(int position) {
        return objects.get(position).getId();
    }

    /**
     * A new button is created on every call, so asking twice for one position gives two separate
     * views.
     */
    public View getView(int position) {
        CategoryType item = getItem(position);
        RadioButton radioButton = new RadioButton(context);
        radioButton.setId(item.getId());
        radioButton.setChecked(isFirst(position));
        // The name is shown after a leading space.
        radioButton.setText(" " + item.getName());
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        radioButton.setTextColor(context.getResources().getColorStateList(R.color.selector_text_grey_to_green));
        radioButton.setButtonDrawable(R.drawable.selector_checkbox_circle);
        return radioButton;
    }
    
    /**
     * Each call adds every item's button to radiogroup, in list order.
     */
    public void setParent(ViewGroup radiogroup) {
        for (int i = 0; i < getCount(); i++) {
            View view = getView(i);
            radiogroup.addView(view);
        }
    }

    /**
     * Position 0 is the only button created checked.
     */
    private boolean isFirst(int position) {
        return position == 0;
    }
}
