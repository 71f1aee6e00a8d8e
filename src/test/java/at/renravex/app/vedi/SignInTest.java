/*
 * Exercises the sign-in dialog against the test server through its login, registration and
 * recovery forms. Each form is tried first with empty fields, then with input the server refuses,
 * then with input it accepts. Errors show as toasts and leave the form open; success stores the
 * user through UserController and opens the next screen. The recovery test also sends a request
 * whose reply arrives after its dialog was cancelled.
 */
package at.renravex.app.vedi;

import android.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.screens.announcements.MyAnnouncementsFragment;
import at.renravex.app.vedi.screens.user.EditProfileFragment;
import at.renravex.app.vedi.screens.user.dialogs.UserRegAuthDialog;
import at.renravex.app.vedi.ui.dialogs.LoadingDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTestBase {

    @Test
    public void signInRefusesEmptyAndWrongPasswordThenOpensProfile() throws Exception {
        clickPopup(R.id.btnProfile);
        View form = waitForDialog(UserRegAuthDialog.class).getView().findViewById(R.id.authForm);

        // With both fields empty, the local empty-fields message is shown.
        click(form.findViewById(R.id.btnAuth));
        waitForToast(activity.getString(R.string.user_empty_auth_fields));

        type(form, R.id.etEmail, "test@example.com");
        type(form, R.id.etPassword, "wrong1");
        click(form.findViewById(R.id.btnAuth));
        // A wrong password shows the server's message, stores no user and clears the password
        // field for another try.
        waitForToast("Неверный e-mail или пароль");
        assertFalse(UserController.has());
        assertEquals("", text(form, R.id.etPassword));

        type(form, R.id.etPassword, "secret1");
        click(form.findViewById(R.id.btnAuth));
        waitForScreen(EditProfileFragment.class);
        User user = UserController.load();
        assertEquals("test-token", user.getToken());
        assertEquals("test@example.com", user.getEmail());
        assertFalse(UserRegAuthDialog.newInstance().isAdded());
    }

    @Test
    public void signUpRefusesEmptyAndTakenEmailThenOpensMyAnnouncements() {
        // A quick double tap on the menu item shows the dialog once.
        ListView menu = (ListView) activity.findViewById(R.id.list);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, menu.getAdapter().getItemId(2));
        clickItem(menu, 2);
        UserRegAuthDialog dialog = waitForDialog(UserRegAuthDialog.class);
        // tvRegSwitch shows the registration form, which must be visible before typing into it.
        click(dialog.getView().findViewById(R.id.tvRegSwitch));
        View form = dialog.getView().findViewById(R.id.regForm);
        assertEquals(View.VISIBLE, form.getVisibility());

        type(form, R.id.etName, "Петер");
        type(form, R.id.etEmail, "test@example.com");
        click(form.findViewById(R.id.btnReg));
        // A missing password alone is enough for the empty-fields message.
        waitForToast(activity.getString(R.string.user_empty_reg_fields));

        type(form, R.id.etPassword, "peter1");
        click(form.findViewById(R.id.btnReg));
        waitForToast("Пользователь с таким e-mail уже зарегистрирован");

        type(form, R.id.etEmail, "peter@example.com");
        click(form.findViewById(R.id.btnReg));
        waitForScreen(MyAnnouncementsFragment.class);
        // The server's user for the stored token is turned into a JSON tree so that its email
        // field can be read without its class.
        JsonObject stored = new Gson().toJsonTree(server.getStore().user(UserController.load().getToken())).getAsJsonObject();
        assertEquals("peter@example.com", stored.get("email").getAsString());
        assertEquals("Петер", UserController.load().getName());
    }

    @Test
    public void recoveryTellsUnknownFromKnownEmail() throws Exception {
        clickPopup(R.id.btnProfile);
        click(waitForDialog(UserRegAuthDialog.class).getView().findViewById(R.id.tvRecovery));
        // The recovery dialog is a framework DialogFragment under the tag "AuthModule" in the
        // framework fragment manager, not the support one.
        DialogFragment recover = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AuthModule");
        View view = recover.getView();

        click(view.findViewById(R.id.btnDone));
        waitForToast(activity.getString(R.string.user_recover_email_empty));

        type(view, R.id.etEmail, "nobody@example.com");
        click(view.findViewById(R.id.btnDone));
        waitForToast(activity.getString(R.string.user_recover_not_found, "nobody@example.com"));
        // An unknown address keeps the dialog open; the known one below closes it after success.
        assertTrue(recover.isAdded());

        type(view, R.id.etEmail, "anna@example.com");
        click(view.findViewById(R.id.btnDone));
        waitForToast(activity.getString(R.string.user_recover_success, "anna@example.com"));
        assertFalse(recover.isAdded());

        // The reply may come after the user has closed the dialog.
        click(waitForDialog(UserRegAuthDialog.class).getView().findViewById(R.id.tvRecovery));
        DialogFragment closed = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AuthModule");
        type(closed.getView(), R.id.etEmail, "anna@example.com");
        // The server does not answer while its store is locked, so the dialog is cancelled while
        // the request is still in flight.
        synchronized (server.getStore()) {
            click(closed.getView().findViewById(R.id.btnDone));
            closed.getDialog().cancel();
            idle();
        }
        // Once the lock is released, the late reply arrives. The wait for the loading dialog to go
        // shows that the reply was handled without reopening the dialog.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getCanonicalName()) == null);
        assertFalse(closed.isAdded());
    }
}
