// Stand-in for the Checkout library's purchase: the bought SKU id, its purchase data (JSON) and token.
package org.solovyev.android.checkout;

public class Purchase {
    public enum State {
        PURCHASED
    }

    public final String sku;
    public final String data;
    public final String token;

    Purchase(String sku, String data, String token) {
        this.sku = sku;
        this.data = data;
        this.token = token;
    }
}
