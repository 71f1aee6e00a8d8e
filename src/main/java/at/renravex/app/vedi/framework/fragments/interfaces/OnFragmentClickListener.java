/*
 * Callback through which the fragments controller hands on view clicks forwarded from fragments.
 */
package at.renravex.app.vedi.framework.fragments.interfaces;

import android.view.View;

public interface OnFragmentClickListener {
    void onFragmentClick(View owner);
}
