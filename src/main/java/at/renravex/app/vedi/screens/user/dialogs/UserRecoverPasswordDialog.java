/*
 * Asks for an email address and requests a password reset from the server. ButterKnife binds the
 * view in onCreateView, and the done button calls onClickDone. That method checks the field, shows
 * the shared loading indicator and sends the request. Both callbacks hide the indicator and then
 * report the outcome with a toast.
 */
package at.renravex.app.vedi.screens.user.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.RequestRecover;
import at.renravex.app.vedi.network.models.ResponseStatus;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserRecoverPasswordDialog extends DialogFragment {

    @Bind(R.id.etEmail) EditText etEmail;

    public static UserRecoverPasswordDialog newInstance() {
        return new UserRecoverPasswordDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.drawable_dialog);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.dialog_user_recover_password, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.btnDone)
    protected void onClickDone(){
        // An empty field is refused locally without any request; text made only of spaces is not
        // empty and is sent.
        if(etEmail.getText().toString().isEmpty()){
            Toast.makeText(getActivity(), R.string.user_recover_email_empty, Toast.LENGTH_SHORT).show();
        }else{
            MainActivity.getDialogController().showLoading();
            RestClient.getApi().userRecoverPassword(new RequestRecover(etEmail.getText().toString()), new Callback<ResponseStatus>() {
                @Override
                public void success(ResponseStatus responseStatus, Response response) {
                    MainActivity.getDialogController().hideLoading();
                    // A dialog closed meanwhile has no activity to dismiss from or show in.
                    if(!isAdded()) return;
                    // A positive status closes the dialog and names the address in the toast. A
                    // negative one keeps the dialog open so the user can correct the address.
                    if(responseStatus.isSuccess()) {
                        dismiss();
                        Toast.makeText(getActivity(), getString(R.string.user_recover_success, etEmail.getText().toString()), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(), getString(R.string.user_recover_not_found, etEmail.getText().toString()), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network failure shows the same not-found message as a negative reply, so
                    // the user cannot tell the two apart.
                    MainActivity.getDialogController().hideLoading();
                    if(!isAdded()) return;
                    Toast.makeText(getActivity(), getString(R.string.user_recover_not_found, etEmail.getText().toString()), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
