/*
 * Handles name, email and password registration for a layout whose views it looks up by id. A tap
 * on the registration button checks all three fields and either shows a toast or sends a sign-up
 * request. The response callback passes any returned token to the listener set through
 * setOnUserAuthCompleteListener, and failures surface as a toast or a log line. The constructor
 * needs all four views present, as it uses them without null checks.
 */
package at.renravex.app.vedi.screens.user.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.framework.utils.Logger;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.RequestSignup;
import at.renravex.app.vedi.network.models.ResponseError;
import at.renravex.app.vedi.network.utils.NetworkUtils;
import at.renravex.app.vedi.screens.user.interfaces.OnUserAuthCompleteListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegModule implements View.OnClickListener {

    private EditText etName, etEmail, etPassword;
    private Context context;
    private OnUserAuthCompleteListener onUserAuthCompleteListener;

    public RegModule(Context context, ViewGroup view) {
        this.context = context;
        etName = (EditText) view.findViewById(R.id.etName);
        etEmail = (EditText) view.findViewById(R.id.etEmail);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        // This object handles the click itself, and onClick tells buttons apart by id.
        view.findViewById(R.id.btnReg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btnReg is handled; clicks from any other view this listener is attached to fall
        // through.
        switch (v.getId()) {
            case R.id.btnReg:
                if (isCorrect()) {
                    RestClient.getApi().userSignup(getSignupRequest(), userSignUpCallback);
                } else {
                    Toast.makeText(context, R.string.user_empty_reg_fields, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private Callback<User> userSignUpCallback = new Callback<User>() {
        @Override
        public void success(User user, Response response) {
            // A success without a token notifies nobody and shows no message.
            if (user.getToken() != null) {
                regComplete(user.getToken());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // getErrors can throw when the error body is unreadable; the catch then logs the error
            // message instead of showing a toast.
            try {
                ResponseError responseError = NetworkUtils.getErrors(error);
                Toast.makeText(context, responseError.getStringErrors(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.error(error.getMessage());
            }
        }
    };

    private RequestSignup getSignupRequest() {
        RequestSignup request = new RequestSignup();
        request.setName(etName.getText().toString());
        request.setEmail(etEmail.getText().toString());
        request.setPassword(etPassword.getText().toString());
        return request;
    }

    private boolean isCorrect() {
        // Every field needs at least one character: name "a", email "b", password "c" passes,
        // while an empty name fails regardless of the others.
        return (etEmail.getText().length() > 0 && etPassword.getText().length() > 0 && etName.getText().length() > 0);
    }

    public void setOnUserAuthCompleteListener(OnUserAuthCompleteListener onUserAuthCompleteListener) {
        this.onUserAuthCompleteListener = onUserAuthCompleteListener;
    }

    private void regComplete(String token) {
        // The listener is read when the response arrives, so one set after sending still gets the
        // token.
        if (onUserAuthCompleteListener != null) {
            onUserAuthCompleteListener.onUserAuthComplete(token);
        }
    }
}
