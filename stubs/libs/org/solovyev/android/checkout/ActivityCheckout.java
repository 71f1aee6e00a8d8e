// Stand-in for the Checkout library's per-activity checkout: answers on the main thread while started.
package org.solovyev.android.checkout;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ActivityCheckout {
    private final Checkout checkout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private RequestListener<Purchase> purchaseFlow;

    ActivityCheckout(Checkout checkout) {
        this.checkout = checkout;
    }

    public void start() {
        started = true;
    }

    /**
     * Answers still pending are dropped.
     */
    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void createPurchaseFlow(RequestListener<Purchase> listener) {
        purchaseFlow = listener;
    }

    public RequestListener<Purchase> getPurchaseFlow() {
        return purchaseFlow;
    }

    public void destroyPurchaseFlow() {
        purchaseFlow = null;
    }

    /**
     * No store screen is started here, so no billing result comes back through the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Inventory loadInventory() {
        return new Inventory(this, checkout.inAppSkus);
    }

    public void whenReady(final Checkout.ListenerAdapter listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReady(new BillingRequests());
            }
        });
    }

    void post(Runnable answer) {
        if (started)
            handler.post(answer);
    }
}
