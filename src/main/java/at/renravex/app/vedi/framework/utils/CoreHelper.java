/*
 * Walks a view tree depth first and gives one click listener to every leaf. A ViewGroup receives
 * no listener itself; only its descendants that are not ViewGroups do. A parent with three buttons
 * and a nested layout holding two more sets the listener on all five buttons.
 */
package at.renravex.app.vedi.framework.utils;

import android.view.View;
import android.view.ViewGroup;

public class CoreHelper {

    public static void containerListener(ViewGroup viewGroup, View.OnClickListener onClickListener) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View element = viewGroup.getChildAt(i);

            if (element instanceof ViewGroup) {
                containerListener((ViewGroup) element, onClickListener);
            } else {
                element.setOnClickListener(onClickListener);
            }
        }
    }
}
