/*
 * Signs in with each social button in turn and checks that the server built the stored user from
 * that network's token. signIn clears the local user and opens the dialog. For buttons that launch
 * a login activity, it runs that activity and feeds its result back to the main activity. The
 * first button launches none and is given null. After the last sign-in, a new name is saved from
 * the profile.
 */
package at.renravex.app.vedi;

import android.app.Activity;
import android.view.View;

import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.screens.user.EditProfileFragment;
import at.renravex.app.vedi.screens.user.dialogs.UserRegAuthDialog;

import com.facebook.login.LoginStandInActivity;
import com.vk.sdk.VKLoginStandInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialSignInTest extends AppTestBase {

    @Test
    public void eachNetworkTokenIsExchangedForAStoredUser() throws Exception {
        signIn(R.id.btnOK, null, "odnoklassniki:ok-");
        signIn(R.id.btnFB, LoginStandInActivity.class, "facebook:fb-");
        signIn(R.id.btnVK, VKLoginStandInActivity.class, "vkontakte:vk-");
        // With no e-mail stored, a new name alone is saved.
        View profile = currentFragment().getView();
        // The balance fills in once the profile has loaded, so editing waits for it.
        waitFor(() -> !text(profile, R.id.tvBalance).isEmpty());
        type(profile, R.id.etName, "Новое имя");
        click(profile.findViewById(R.id.btnSave));
        waitForToast(activity.getString(R.string.user_save_success));
    }

    private void signIn(int button, Class<? extends Activity> standIn, String social) throws Exception {
        // Clearing the stored user first lets each round start signed out and reach the dialog.
        UserController.clear();
        clickPopup(R.id.btnProfile);
        UserRegAuthDialog dialog = waitForDialog(UserRegAuthDialog.class);
        click(dialog.getView().findViewById(button));
        if (standIn != null) {
            ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
            // The login activity is built from the same intent the app started, and its result
            // code and data are handed back as if it had finished.
            Activity login = Robolectric.buildActivity(standIn, r.intent).setup().get();
            shadowOf(activity).receiveResult(r.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        }
        waitFor(() -> UserController.has() && !dialog.isAdded());
        assertTrue(currentFragment() instanceof EditProfileFragment);
        // The server user behind the stored token was made from this network's token.
        String network = (String) field(server.getStore().user(UserController.load().getToken()), "social");
        assertTrue(network, network.startsWith(social));
    }
}
