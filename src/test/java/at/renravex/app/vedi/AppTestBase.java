package at.renravex.app.vedi;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.renravex.app.vedi.framework.fragments.widget.SimpleDialog;
import at.renravex.app.vedi.framework.utils.Config;
import at.renravex.app.vedi.screens.categories.dialogs.SubCategoriesDialog;
import at.renravex.app.vedi.screens.user.dialogs.UserRegAuthDialog;
import at.renravex.app.vedi.screens.countries.CountriesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.checkout.Checkout;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server replacement on the configured port and the app from MainActivity, as a person
 * would, and offers the waits and lookups the job tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        // Static state outlives a test: Config's instance is bound to the previous application,
        // and a dialog left open would keep the next test's dialogs from showing.
        setStatic(Config.class, "conf", null);
        setStatic(SimpleDialog.class, "isShow", false);
        setStatic(SubCategoriesDialog.class, "isShow", false);
        setStatic(UserRegAuthDialog.class, "userRegAuthDialog", null);
        // The billing stand-in answers unpaid unless a test switches it to paid.
        setStatic(Checkout.class, "paid", false);
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server = StubServer.start(uri.getPort());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> currentFragment() instanceof CountriesFragment);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A field of an object of the server's store, whose classes are package-private. */
    protected static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    protected static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: network replies arrive on their own thread. */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > deadline) fail("condition not reached in time");
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected Fragment currentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(() -> type.isInstance(currentFragment()));
        return type.cast(currentFragment());
    }

    /** A dialog fragment shown with the given tag (or class name) in the activity's manager. */
    protected <T extends Fragment> T waitForDialog(Class<T> type) {
        FragmentManager manager = activity.getSupportFragmentManager();
        waitFor(() -> findFragment(manager, type) != null);
        return findFragment(manager, type);
    }

    private static <T extends Fragment> T findFragment(FragmentManager manager, Class<T> type) {
        if (manager.getFragments() == null) return null;
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
            if (fragment != null && fragment.isAdded()) {
                T child = findFragment(fragment.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected void click(int id) {
        click(activity.findViewById(id));
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void clickItem(android.widget.AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Opens the toolbar's "more" popup and clicks its item with the given id. */
    protected void clickPopup(int id) {
        click(R.id.btnMore);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static View dialogView(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }
}
