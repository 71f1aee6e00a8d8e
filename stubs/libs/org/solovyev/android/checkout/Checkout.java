// Stand-in for the Checkout billing library: no store is reached; a purchase answers unpaid unless a test switches it to paid.
package org.solovyev.android.checkout;

import android.app.Activity;

import java.util.List;

/**
 * The app-wide instance holds the in-app product ids; each screen works through its own
 * ActivityCheckout made by forActivity.
 */
public class Checkout {
    /**
     * Only tests set this, through setPaidForTests; no app code does.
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

    /**
     * For tests only: true makes a purchase answer with a Purchase instead of an error.
     */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    static boolean isPaid() {
        return paid;
    }

    public abstract static class ListenerAdapter {
        public abstract void onReady(BillingRequests requests);
    }
}
