/*
 * Drives email-and-password sign-in over a bound layout. The constructor binds both input fields
 * and the button and link clicks. A tap on the sign-in button validates the fields, shows the
 * shared loading dialog and sends a sign-in request. userSignInCallback later hides the loading or
 * hands the returned token to the listener set through setOnUserAuthCompleteListener, and the
 * recovery link opens a password recovery dialog instead.
 */
package at.renravex.app.vedi.screens.user.modules;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.utils.Logger;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.RequestSignin;
import at.renravex.app.vedi.network.models.ResponseError;
import at.renravex.app.vedi.network.utils.NetworkUtils;
import at.renravex.app.vedi.screens.user.dialogs.UserRecoverPasswordDialog;
import at.renravex.app.vedi.screens.user.interfaces.OnUserAuthCompleteListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthModule {

    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPassword)
    EditText etPassword;

    private Context context;
    private OnUserAuthCompleteListener onUserAuthCompleteListener;

    public AuthModule(Context context, ViewGroup view) {
        this.context = context;
        ButterKnife.bind(this,view);
    }

    @OnClick(R.id.btnAuth)
    protected void onClickAuth() {
        // Validation runs first so that loading is shown only when a request is actually sent;
        // blank fields get a toast instead.
        if (isCorrect()) {
            MainActivity.getDialogController().showLoading();
            RestClient.getApi().userSignin(getSigninRequest(), userSignInCallback);
        } else {
            Toast.makeText(context, R.string.user_empty_auth_fields, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.tvRecovery)
    protected void onClickRecovery() {
        UserRecoverPasswordDialog dialog = UserRecoverPasswordDialog.newInstance();
        // Needs context to be a FragmentActivity, otherwise the cast throws; the dialog tag is the
        // simple class name, AuthModule.
        dialog.show(((FragmentActivity)context).getFragmentManager(),this.getClass().getSimpleName());
    }

    private void authComplete(String token) {
        // The field is read only when the response arrives, so a listener set after the request
        // was sent still receives the token.
        if (onUserAuthCompleteListener != null) {
            onUserAuthCompleteListener.onUserAuthComplete(token);
        }
    }

    public void setOnUserAuthCompleteListener(OnUserAuthCompleteListener onUserAuthCompleteListener) {
        this.onUserAuthCompleteListener = onUserAuthCompleteListener;
    }

    private Callback<User> userSignInCallback = new Callback<User>() {
        @Override
        public void success(User user, Response response) {
            // If the response carries a null token, no listener is called and the loading shown
            // in onClickAuth is hidden here; otherwise the listener hides it.
            if (user.getToken() != null) {
                authComplete(user.getToken());
            } else {
                MainActivity.getDialogController().hideLoading();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // getErrors may throw when the error body can't be read; then only the message is
            // logged, and the password is cleared only when parsing succeeds.
            try {
                ResponseError responseError = NetworkUtils.getErrors(error);
                etPassword.getText().clear();
                Toast.makeText(context, responseError.getStringErrors(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.error(error.getMessage());
            }
            // Runs after the try in both outcomes, so the loading dialog closes whether or not the
            // error could be parsed.
            MainActivity.getDialogController().hideLoading();
        }
    };

    private boolean isCorrect() {
        // Only the length is checked, so a single space counts: " " has length 1 and passes.
        return (etEmail.getText().length() > 0 && etPassword.getText().length() > 0);
    }

    private RequestSignin getSigninRequest() {
        RequestSignin request = new RequestSignin();
        request.setEmail(etEmail.getText().toString());
        request.setPassword(etPassword.getText().toString());
        return request;
    }
}
