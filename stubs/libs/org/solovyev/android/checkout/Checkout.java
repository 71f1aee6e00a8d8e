// Stand-in for the Checkout billing library: no store is reached; a purchase answers unpaid (only test code switches it to paid).
package org.solovyev.android.checkout;

import android.app.Activity;

import java.util.List;

/**
 * The app-wide instance holds the in-app product ids; each screen works through its own
 * ActivityCheckout made by forActivity.
 */
public class Checkout {
    /**
     * Always false here: no app or stand-in code sets it. Only test code switches it, by
     * reflection, so that a purchase answers with a Purchase instead of an error.
     */
    private static boolean paid;

    final List<String> inAppSkus;

    private Checkout(List<String> inAppSkus) {
        this.inAppSkus = inAppSkus;
    }

    public static Checkout forApplication(List<String> inAppSkus) {
        return new Checkout(inAppSkus);
    }

    public static ActivityCheckout forActivity(Activity activity, Checkout checkout) {
        return new ActivityCheckout(checkout);
    }

    static boolean isPaid() {
        return paid;
    }

    public abstract static class ListenerAdapter {
        public abstract void onReady(BillingRequests requests);
    }
}
