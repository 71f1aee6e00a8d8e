/*
 * Receives a dialog's result code and payload, plus the dialog itself so the listener can tell
 * dialogs apart or dismiss it.
 */
package at.renravex.app.vedi.framework.fragments.widget.interfaces;

import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;

public interface OnDialogResultListener {
    void onDialogResult(SimpleDialog dialog, int result, Object object);
}
