/*
 * Tests the profile screen against the stub server's user for the token test-token. It covers
 * loading and merging with the stored user, saving the name and password, buying points through
 * the billing library, the balance history, logout from the menu and from the profile, a refused
 * token, replies arriving after the user has left the screen, and UserController.update's merge
 * rule. Most tests start with openProfile, which stores a user, opens the profile from the toolbar
 * popup and waits for the server's balance of 100.
 */
package at.renravex.app.vedi;

import android.view.View;
import android.widget.ListView;

import at.renravex.app.vedi.data.user.UserController;
import at.renravex.app.vedi.models.User;
import at.renravex.app.vedi.screens.countries.CountriesFragment;
import at.renravex.app.vedi.screens.user.EditProfileFragment;
import at.renravex.app.vedi.screens.user.UserBalanceHistoryFragment;
import at.renravex.app.vedi.screens.user.dialogs.UserPaymentDialog;

import org.junit.Test;
import org.solovyev.android.checkout.Checkout;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTestBase {

    /** Signs in by code with the given stored fields, opens the profile and waits for its balance. */
    private View openProfile(User stored) throws Exception {
        // The token is set to test-token so the server finds its user whatever other fields the
        // caller set. The balance text reading 100 shows that the reply has been applied.
        stored.setToken("test-token");
        UserController.save(stored);
        clickPopup(R.id.btnProfile);
        View view = waitForScreen(EditProfileFragment.class).getView();
        waitFor(() -> "100".equals(text(view, R.id.tvBalance)));
        return view;
    }

    private Object serverUser(String field) throws Exception {
        return field(server.getStore().user("test-token"), field);
    }

    @Test
    public void profileLoadsMergesAndSavesFieldsAndPassword() throws Exception {
        User local = new User();
        local.setCompany("Lokal GmbH");
        local.setBalance(5);
        View view = openProfile(local);
        assertEquals("Иван Петров", text(view, R.id.etName));
        // The server has no company: the merge keeps the stored one and takes the server's balance.
        assertEquals("Lokal GmbH", UserController.load().getCompany());
        assertEquals(100, UserController.load().getBalance());

        type(view, R.id.etName, "Иван Новый");
        // A wrong current password makes the whole save fail, so the server keeps the old name.
        type(view, R.id.etOldPassword, "wrong1");
        type(view, R.id.etNewPassword, "newpass1");
        type(view, R.id.etNewPasswordConfirmation, "newpass1");
        click(view.findViewById(R.id.btnSave));
        waitForToast("Неверный текущий пароль");
        assertEquals("Иван Петров", serverUser("name"));

        // Only the current password changes; the new name and the new password typed above are
        // still in their fields.
        type(view, R.id.etOldPassword, "secret1");
        click(view.findViewById(R.id.btnSave));
        waitForToast(activity.getString(R.string.user_save_success));
        assertEquals("Иван Новый", serverUser("name"));
        assertEquals("newpass1", serverUser("password"));
        assertEquals("Иван Новый", UserController.load().getName());
        assertEquals("test-token", UserController.load().getToken());
        // A successful save empties the current password field.
        assertEquals("", text(view, R.id.etOldPassword));
    }

    @Test
    public void paymentCreditsPointsOnlyWhenPaidAndHistoryListsIt() throws Exception {
        View view = openProfile(new User());
        click(view.findViewById(R.id.btnPaymentSettings));
        UserPaymentDialog dialog = waitForDialog(UserPaymentDialog.class);
        ListView skus = (ListView) dialog.getView().findViewById(R.id.list);
        waitFor(() -> skus.getAdapter().getCount() == 3);
        // Row 1 is the 500-point product. While unpaid, clicking it leaves the dialog open and the
        // balance unchanged.
        assertEquals("points_500", text(skus.getAdapter().getView(1, null, skus), R.id.tvTitle));

        clickItem(skus, 1);
        assertTrue(dialog.isAdded());

        // Setting the library's static paid flag makes the next purchase succeed. The balance
        // becomes 100 + 500 = 600 on screen, on the server and in storage, and the dialog closes.
        setStatic(Checkout.class, "paid", true);
        clickItem(skus, 1);
        waitFor(() -> "600".equals(text(view, R.id.tvBalance)));
        assertFalse(dialog.isAdded());
        assertEquals(600, serverUser("balance"));
        assertEquals(600, UserController.load().getBalance());

        click(view.findViewById(R.id.btnPurchases));
        ListView history = (ListView) waitForScreen(UserBalanceHistoryFragment.class).getView().findViewById(R.id.listView);
        waitFor(() -> history.getAdapter() != null);
        assertEquals(2, history.getAdapter().getCount());
        // The history has two rows, and row 0 describes the top-up.
        assertEquals("Пополнение баланса: points_500", text(history.getAdapter().getView(0, null, history), R.id.tvDescription));
        // Back on the profile, the loading dialog is gone and the top-up dialog opens again.
        activity.onBackPressed();
        View payment = waitForScreen(EditProfileFragment.class).getView().findViewById(R.id.btnPaymentSettings);
        // Its buttons answer once the profile has come again.
        waitFor(payment::hasOnClickListeners);
        click(payment);
        waitForDialog(UserPaymentDialog.class);
    }

    @Test
    public void logoutFromMenuAndProfileForgetsUserAndOpensStart() throws Exception {
        openProfile(new User());
        // Menu position 7 logs out: the stored user is forgotten and the start screen opens.
        clickItem((ListView) activity.findViewById(R.id.list), 7);
        assertFalse(UserController.has());
        waitForScreen(CountriesFragment.class);

        click(openProfile(new User()).findViewById(R.id.btnLogout));
        assertFalse(UserController.has());
        waitForScreen(CountriesFragment.class);

        // A profile the server refuses still shows the stored user, an error and a working logout.
        User stale = new User();
        stale.setName("Alt");
        stale.setToken("stale-token");
        UserController.save(stale);
        clickPopup(R.id.btnProfile);
        View view = waitForScreen(EditProfileFragment.class).getView();
        // The server rejects stale-token, so an error toast appears while the fields still show
        // the stored name.
        waitForToast(activity.getString(R.string.user_profile_error));
        assertEquals("Alt", text(view, R.id.etName));
        click(view.findViewById(R.id.btnLogout));
        assertFalse(UserController.has());
        waitForScreen(CountriesFragment.class);
    }

    @Test
    public void leavingProfileBeforeItsRepliesStillSavesUser() throws Exception {
        ListView menu = (ListView) activity.findViewById(R.id.list);
        User stored = new User();
        stored.setToken("test-token");
        UserController.save(stored);
        // The store is held so the replies wait until the user has moved on to another screen.
        synchronized (server.getStore()) {
            clickPopup(R.id.btnProfile);
            waitForScreen(EditProfileFragment.class);
            clickItem(menu, 2);
        }
        waitFor(() -> UserController.load().getBalance() == 100);

        View view = openProfile(new User());
        type(view, R.id.etName, "Иван Новый");
        // The save is sent and the screen left at once. The new name must still reach storage once
        // the server replies.
        synchronized (server.getStore()) {
            click(view.findViewById(R.id.btnSave));
            clickItem(menu, 2);
        }
        waitFor(() -> "Иван Новый".equals(UserController.load().getName()));
    }

    @Test
    public void updateKeepsOldValueForNullFieldsButAlwaysTakesNewBalance() {
        User old = new User();
        old.setName("Alt");
        old.setToken("t");
        old.setBalance(50);
        User fresh = new User();
        fresh.setPhone("123");
        // fresh sets only the phone, so the null name and token fall back to old. The balance is
        // taken from fresh even though it is 0, replacing 50.
        User merged = UserController.update(old, fresh);
        assertEquals("Alt", merged.getName());
        assertEquals("t", merged.getToken());
        assertEquals("123", merged.getPhone());
        assertEquals(0, merged.getBalance());
    }
}
