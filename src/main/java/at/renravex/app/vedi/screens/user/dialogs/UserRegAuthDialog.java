/*
 * Shows a login form and a registration form, only one of which is visible at a time, and
 * completes sign-in for both. The modules attached in onCreateView report a token through
 * onUserAuthComplete. That method loads the user's profile, saves it together with the token, and
 * then opens the fragment given to setNext, if one was set. newInstance returns one shared
 * instance, and show adds it only when it is not already added.
 */
package at.renravex.app.vedi.screens.user.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.renravex.app.vedi.App;
import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.R;
import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.framework.utils.Logger;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.screens.user.interfaces.OnUserAuthCompleteListener;
import at.renravex.app.vedi.screens.user.modules.AuthModule;
import at.renravex.app.vedi.screens.user.modules.RegModule;
import at.renravex.app.vedi.screens.user.modules.SocModule;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserRegAuthDialog extends DialogFragment implements OnUserAuthCompleteListener {
    /**
     * Holds the single instance that newInstance hands out, so a value set with setNext stays on
     * it for later callers until it is set again.
     */
    private static UserRegAuthDialog userRegAuthDialog;

    @Bind(R.id.authForm) LinearLayout llAuthForm;
    @Bind(R.id.regForm) LinearLayout llRegForm;
    @Bind(R.id.tvAuthSwitch) TextView tvAuthSwitch;
    @Bind(R.id.tvRegSwitch) TextView tvRegSwitch;

    /**
     * Set by setNext and read only after the profile has loaded successfully.
     */
    private Fragment nextFragment;
    private boolean startNextWithAnimation;
    private boolean clearStack;

    public static UserRegAuthDialog newInstance() {
        if (userRegAuthDialog == null) {
            userRegAuthDialog = new UserRegAuthDialog();
        }
        return userRegAuthDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.drawable_dialog);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.dialog_user_reg_auth, container, false);
        ButterKnife.bind(this, v);

        RegModule regModule = new RegModule(getActivity(), llRegForm);
        regModule.setOnUserAuthCompleteListener(this);

        AuthModule authModule = new AuthModule(getActivity(), llAuthForm);
        authModule.setOnUserAuthCompleteListener(this);

        // SocModule is given the login container, not the registration one.
        SocModule socModule = new SocModule(getActivity(), llAuthForm);
        socModule.setOnUserAuthCompleteListener(this);

        // Login starts as the active label; switchForm then keeps exactly one of the two labels
        // activated.
        tvAuthSwitch.setActivated(true);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Example: switchForm(true) activates the registration label, shows llRegForm and hides
     * llAuthForm with GONE, so the hidden form takes up no space.
     */
    private void switchForm(boolean showRegForm) {
        tvAuthSwitch.setActivated(!showRegForm);
        tvRegSwitch.setActivated(showRegForm);
        llRegForm.setVisibility(showRegForm ? View.VISIBLE : View.GONE);
        llAuthForm.setVisibility(showRegForm ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tvRegSwitch)
    protected void onClickRegButton() {
        switchForm(true);
    }

    @OnClick(R.id.tvAuthSwitch)
    protected void onClickAuthButton() {
        switchForm(false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A show still pending is carried out first, so a second quick show finds the dialog added.
        manager.executePendingTransactions();
        // Adding a fragment that is already added would throw, so a repeated call does nothing.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onUserAuthComplete(final String token) {
        RestClient.getApi().userProfile(token, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                // The token used for the request is stored on the user before saving, so later
                // code can read it through UserController.
                user.setToken(token);
                UserController.save(user);
                if (nextFragment != null) {
                    // The back stack is cleared before the next fragment is shown, so the next
                    // fragment is not placed on top of earlier screens.
                    if (clearStack) {
                        MainActivity.getFragmentsController().clearBackStack();
                    }
                    if (startNextWithAnimation) {
                        MainActivity.getFragmentsController().showWithAnimation(nextFragment);
                    } else {
                        MainActivity.getFragmentsController().show(nextFragment);
                    }
                }
                MainActivity.getDialogController().hideLoading();
                dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure nothing is saved and the dialog stays open, so the user can sign in
                // again.
                MainActivity.getDialogController().hideLoading();
                Toast.makeText(App.get(), R.string.user_profile_error, Toast.LENGTH_LONG).show();
                Logger.error(error.getMessage());
            }
        });
    }

    /**
     * Returns this for chaining, for example newInstance().setNext(fragment, true, false) followed
     * by show.
     */
    public UserRegAuthDialog setNext(Fragment fragment, boolean startWithAnimation, boolean clearStack) {
        this.nextFragment = fragment;
        startNextWithAnimation = startWithAnimation;
        this.clearStack = clearStack;
        return this;
    }


}
