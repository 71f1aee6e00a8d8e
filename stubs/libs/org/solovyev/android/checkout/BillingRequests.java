// Stand-in for the Checkout library's billing requests: a purchase answers unpaid unless a test set it paid; consume succeeds.
package org.solovyev.android.checkout;

import java.util.UUID;

public class BillingRequests {

    BillingRequests() {
    }

    /**
     * Unpaid: the listener gets BILLING_UNAVAILABLE. Paid (tests only): a Purchase of the SKU with
     * a new token and its purchase data as JSON.
     */
    public void purchase(Sku sku, String payload, RequestListener<Purchase> listener) {
        if (!Checkout.isPaid()) {
            listener.onError(ResponseCodes.BILLING_UNAVAILABLE, new Exception("Billing is not available"));
            return;
        }
        String token = UUID.randomUUID().toString();
        String data = "{\"productId\":\"" + sku.id + "\",\"purchaseToken\":\"" + token + "\"}";
        listener.onSuccess(new Purchase(sku.id, data, token));
    }

    public void consume(String token, RequestListener<Object> listener) {
        listener.onSuccess(token);
    }
}
