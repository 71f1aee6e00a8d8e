/*
 * Base for toolbar controllers. It keeps the Activity passed at construction for subclasses
 * through getActivity. Subclasses must set the title from a string resource id or from plain text,
 * and must expose their container ViewGroup.
 */
package at.renravex.app.vedi.framework.toolbar;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.ViewGroup;

public abstract class ToolBarAbstractController {

    private Activity activity;

    protected ToolBarAbstractController(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    public abstract void setTitle(@StringRes int title);

    public abstract void setTitle(String title);

    public abstract ViewGroup getContainer();
}
