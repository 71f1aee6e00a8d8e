/*
 * Ties FragmentsAbstractController to the given activity and adds no behaviour of its own.
 */
package at.renravex.app.vedi.framework;

import android.support.v4.app.FragmentActivity;

import at.renravex.app.vedi.framework.fragments.FragmentsAbstractController;

public class FragmentsController extends FragmentsAbstractController {

    public FragmentsController(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

}
