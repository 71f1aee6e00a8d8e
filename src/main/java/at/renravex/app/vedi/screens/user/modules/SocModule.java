/*
 * Offers sign-in through Facebook, VK and Odnoklassniki. The constructor initialises the three
 * SDKs and registers their result callbacks before attaching click handlers, so a button can't
 * start a login before its SDK is ready. A button tap starts the matching provider login. Each
 * provider callback that yields an access token passes it with the provider name to authComplete,
 * which exchanges it with the backend for the app's own user and forwards that user's token to the
 * listener. Cancellations and errors from the providers and the backend are only logged.
 */
package at.renravex.app.vedi.screens.user.modules;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import at.renravex.app.vedi.R;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.network.RestClient;
import at.renravex.app.vedi.network.models.RequestSocial;
import at.renravex.app.vedi.screens.user.interfaces.OnUserAuthCompleteListener;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkTokenRequestListener;

public class SocModule implements View.OnClickListener {

    private Activity context;
    private OnUserAuthCompleteListener onUserAuthCompleteListener;
    /**
     * Public and static, so code outside this object can reach it; each new SocModule replaces it.
     */
    public static CallbackManager callbackManager;

    Odnoklassniki odnoklassniki;
    String APP_ID_OD = "YOUR_OK_APP_ID";
    String PUBLIC_KEY_OD = "YOUR_OK_PUBLIC_KEY";
    String SECRET_KEY_OD = "YOUR_OK_SECRET_KEY";

    /**
     * Like callbackManager, public static and replaced on every construction, so only the latest
     * SocModule's listener is reached through it.
     */
    public static VKCallback<VKAccessToken> vkCallback;

    public SocModule(Activity context, ViewGroup view) {
        this.context = context;
        initSocial();
        view.findViewById(R.id.btnFB).setOnClickListener(this);
        view.findViewById(R.id.btnVK).setOnClickListener(this);
        view.findViewById(R.id.btnOK).setOnClickListener(this);
    }

    private void initSocial() {
        // The VK app id comes from an integer resource, while the Odnoklassniki keys below come
        // from the instance fields.
        VKSdk.customInitialize(context.getApplicationContext(), context.getResources().getInteger(R.integer.com_vk_sdk_AppId), "5.37");
        FacebookSdk.sdkInitialize(context.getApplicationContext());

        // createInstance receives the app id, then the secret key, then the public key; the fields
        // are declared in a different order, so keep the arguments in this order when editing.
        odnoklassniki = Odnoklassniki.createInstance(context, APP_ID_OD, SECRET_KEY_OD, PUBLIC_KEY_OD);
        odnoklassniki.setTokenRequestListener(new OkTokenRequestListener() {

            @Override
            public void onSuccess(String token) {
                authComplete(token,"odnoklassniki");
            }

            @Override
            public void onError() {
                Log.d("Vedi","OD onError");
            }

            @Override
            public void onCancel() {
                Log.d("Vedi","OD onCancel");
            }
        });

        vkCallback = new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                authComplete(res.accessToken,"vkontakte");
            }

            @Override
            public void onError(VKError error) {
                Log.d("Vedi","VK onError");
            }
        };

        callbackManager = CallbackManager.Factory.create();
        // Registering on the LoginManager singleton means results of logInWithReadPermissions in
        // onClick are delivered to this callback via callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        authComplete(loginResult.getAccessToken().getToken(),"facebook");
                    }

                    @Override
                    public void onCancel() {
                        Log.d("LOGS","FB onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d("LOGS","FB onError");
                    }
                });
    }

    public void setOnUserAuthCompleteListener(OnUserAuthCompleteListener onUserAuthCompleteListener) {
        this.onUserAuthCompleteListener = onUserAuthCompleteListener;
    }

    private void authComplete(String token,String social) {
        Log.d("Vedi","authComplete");
        // The provider name is passed as the first argument and the provider token wrapped in a
        // RequestSocial; the listener then receives the token of the returned User, not the
        // provider's.
        RestClient.getApi().userSigninSoc(social, new RequestSocial(token), new Callback<User>() {

            @Override
            public void success(User user, Response response) {
                Log.d("Vedi","success");
                // Without a listener the returned user is discarded.
                if (onUserAuthCompleteListener != null)
                    onUserAuthCompleteListener.onUserAuthComplete(user.getToken());
            }

            @Override
            public void failure(RetrofitError error) {
                // Backend failures are only logged; no message reaches the user.
                Log.d("Vedi","error: " + error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFB:
                // Asks only for the public_profile read permission.
                LoginManager.getInstance().logInWithReadPermissions(context, Collections.singletonList("public_profile"));
                break;

            case R.id.btnVK:
                // A successful result reaches authComplete only through vkCallback.
                VKSdk.login(context, "stats");
                break;

            case R.id.btnOK:
                odnoklassniki.requestAuthorization(context, false, new String[] {"VALUABLE ACCESS"});
                break;
        }
    }
}
