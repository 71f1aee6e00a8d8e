/*
 * Shows the signed-in user's profile for editing, along with the balance, payment settings,
 * purchase history, save, cancel and logout. On creation it fetches the profile with the stored
 * token and merges it into the stored user. Only then does it render the stored user into the
 * fields and attach the button listeners. Save sends only the fields that changed, plus any
 * password fields that are filled, and clears the password fields on success. Closing the payment
 * dialog triggers a fresh fetch and render.
 */
package at.renravex.app.vedi.screens.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.fragments.ExtendedFragment;
import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.framework.fragments.widget.interfaces.OnDialogResultListener;
import at.renravex.app.vedi.framework.utils.Logger;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.RequestUserEdit;
import at.renravex.app.vedi.network.models.ResponseError;
import at.renravex.app.vedi.network.utils.NetworkUtils;
import at.renravex.app.vedi.screens.user.dialogs.UserPaymentDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click listener and receives results from the payment dialog.
 */
public class EditProfileFragment extends ExtendedFragment implements View.OnClickListener, OnDialogResultListener {
    @Bind(R.id.tvBalance)
    TextView tvBalance;

    @Bind(R.id.etName)
    EditText etName;

    @Bind(R.id.etPhone)
    EditText etPhone;

    @Bind(R.id.etEmail)
    EditText etEmail;

    @Bind(R.id.etOldPassword)
    EditText etOldPassword;

    @Bind(R.id.etNewPassword)
    EditText etNewPassword;

    @Bind(R.id.etNewPasswordConfirmation)
    EditText etNewPasswordConfirmation;

    /**
     * The user loaded by the last render. It stays null until the first profile request returns,
     * and save takes the token and old values from it.
     */
    private User user;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getToolBarController().setTitle(R.string.user_profile);

        View rootView = inflater.inflate(R.layout.fragment_user_edit, container, false);

        // The fields are bound here but stay empty until render fills them.
        ButterKnife.bind(this, rootView);

        // Rendering waits for this request. Until it returns, user is null and no button has a
        // listener; a failed request renders the stored user.
        updateBalance();

        return rootView;
    }

    private void render(View rootView) {
        // Reads the user back from storage, where updateBalance has just saved the merged result,
        // instead of using the response object.
        user = UserController.load();

        tvBalance.setText(String.valueOf(user.getBalance()));
        tvBalance.setOnClickListener(this);

        rootView.findViewById(R.id.btnPaymentSettings).setOnClickListener(this);
        rootView.findViewById(R.id.btnPurchases).setOnClickListener(this);

        rootView.findViewById(R.id.btnSave).setOnClickListener(this);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);

        rootView.findViewById(R.id.btnLogout).setOnClickListener(this);

        setUserData(user);
    }

    private void setUserData(User user) {
        etName.setText(user.getName());
        etPhone.setText(user.getPhone());
        etEmail.setText(user.getEmail());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the balance does the same as the payment settings button.
            case R.id.tvBalance:
            case R.id.btnPaymentSettings: {
                UserPaymentDialog dialog = new UserPaymentDialog();
                dialog.setOnDialogListener(this);
                dialog.show(getActivity());
            }
            break;

            case R.id.btnSave: {
                // The loading overlay stays until userEditCallback hides it, in either outcome.
                getDialogController().showLoading();
                RestClient.getApi().userEditProfile(user.getToken(), getRequestUserEdit(), userEditCallback);
            }
            break;

            case R.id.btnCancel:
                getFragmentController().back();
                break;

            case R.id.btnPurchases: {
                getFragmentController().show(new UserBalanceHistoryFragment());
            }
            break;

            case R.id.btnLogout: {
                // Clears the stored user, then empties the back stack so back cannot return here,
                // then shows the start screen.
                UserController.clear();
                MainActivity.getFragmentsController().clearBackStack();
                MainActivity.getFragmentsController().show(MainActivity.getStartFragment());
            }
            break;
        }
    }

    private RequestUserEdit getRequestUserEdit() {
        RequestUserEdit requestUserEdit = new RequestUserEdit();

        // Example: if the stored name is "Ann" and the field still reads "Ann", the name is sent
        // as null; if the field reads "Anna", "Anna" is sent.
        requestUserEdit.setName(getNullIfNotNew(etName, user.getName()));
        requestUserEdit.setPhone(getNullIfNotNew(etPhone, user.getPhone()));
        requestUserEdit.setEmail(getNullIfNotNew(etEmail, user.getEmail()));

        // Compared against an empty old value, an empty password field becomes null, so untouched
        // password fields are left out of the request.
        requestUserEdit.setPassword(getNullIfNotNew(etOldPassword, ""));
        requestUserEdit.setNew_password(getNullIfNotNew(etNewPassword, ""));
        requestUserEdit.setNew_password_confirmation(getNullIfNotNew(etNewPasswordConfirmation, ""));

        return requestUserEdit;
    }

    /**
     * Returns null when the text equals oldData, or is empty over a missing oldData, otherwise the
     * current text.
     */
    private String getNullIfNotNew(EditText editText, String oldData) {
        String newData = editText.getText().toString();
        // newData is never null, so equals works even when oldData is null. With oldData null and
        // an empty field the result is null; with oldData null and "x" the result is "x".
        if (newData.equals(oldData) || (oldData == null && newData.isEmpty())) newData = null;

        return newData;
    }

    private void clearPasswords() {
        // Clears the Editable in place, so a later save does not resend the passwords.
        etOldPassword.getText().clear();
        etNewPassword.getText().clear();
        etNewPasswordConfirmation.getText().clear();
    }

    @Override
    public void onDialogResult(SimpleDialog dialog, int code, Object object) {
        // Any result code from the payment dialog refreshes the balance. Results from other
        // dialogs are ignored.
        if(dialog instanceof UserPaymentDialog) {
            updateBalance();
        }
    }

    private void updateBalance() {
        MainActivity.getDialogController().showLoading();

        // The stored user supplies the token and is the base that the response is merged into.
        final User savedUser = UserController.load();
        RestClient.getApi().userProfile(savedUser.getToken(), new Callback<User>() {
            @Override
            public void success(User user, Response response) {

                MainActivity.getDialogController().hideLoading();

                // Saved before rendering, because render reads the user back from storage.
                UserController.save(UserController.update(savedUser, user));

                // No view once the user has left the screen; it renders again on return.
                if (getView() != null) {
                    render(getView());
                }
            }

            @Override
            public void failure(RetrofitError error) {

                MainActivity.getDialogController().hideLoading();

                if (getView() != null) {
                    render(getView());
                    Toast.makeText(getActivity(), R.string.user_profile_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Created once per fragment, so one callback serves every save. It reaches the fragment
     * through EditProfileFragment.this.
     */
    private Callback<User> userEditCallback = new Callback<User>() {
        @Override
        public void success(User user, Response response) {
            getDialogController().hideLoading();

            clearPasswords();

            // Merges the response into the user from the last render, not a fresh load, and stores
            // the result. The user field itself is not reassigned.
            UserController.save(UserController.update(EditProfileFragment.this.user, user));

            // No activity once the user has left the screen.
            if (isAdded()) {
                Toast.makeText(getActivity(), R.string.user_save_success, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            getDialogController().hideLoading();
            try {
                // If reading the error body or showing the toast throws, only the network error
                // message is logged.
                ResponseError responseError = NetworkUtils.getErrors(error);
                Toast.makeText(getActivity(), responseError.getStringErrors(), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Logger.error(error.getMessage());
            }
        }
    };
}
