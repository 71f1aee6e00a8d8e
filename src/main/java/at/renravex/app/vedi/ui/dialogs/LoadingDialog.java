/*
 * Dialog that shows a loading layout with a text line the caller can change after the view exists.
 */
package at.renravex.app.vedi.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;

@SuppressWarnings("WeakerAccess")
public class LoadingDialog extends SimpleDialog {

  public static LoadingDialog newInstance(){
    return new LoadingDialog();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // The base dialog's options are switched off before inflating, so the dialog shows no
    // background or title and cannot be cancelled.
    disableBackground();
    disableTitle();
    disableCancelable();
    return inflater.inflate(R.layout.dialog_loading, container, false);
  }

  /**
   * Has no effect before onCreateView has run or after the view is gone, because getView() is null
   * then.
   */
  public void setText(String text){
    if (this.getView() != null){
      ((TextView) this.getView().findViewById(R.id.tvTitle)).setText(text);
    }
  }
}
