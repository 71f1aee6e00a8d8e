package at.renravex.app.vedi;

import android.app.Application;

import org.solovyev.android.checkout.Checkout;

import java.util.Arrays;

/**
 * The application: reachable through get(), and owner of the app-wide billing checkout.
 */
public class App extends Application {
    /**
     * In-app products; each one credits the points its id names.
     */
    private static final String[] IN_APP_SKUS = {"points_100", "points_500", "points_1000"};

    private static App instance;
    private Checkout checkout;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        checkout = Checkout.forApplication(Arrays.asList(IN_APP_SKUS));
    }

    public Checkout getCheckout() {
        return checkout;
    }
}
