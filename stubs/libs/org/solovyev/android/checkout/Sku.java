// Stand-in for the Checkout library's SKU: product type, id, title and price as shown in the list.
package org.solovyev.android.checkout;

public class Sku {
    public final String product;
    public final String id;
    public final String title;
    public final String price;

    Sku(String product, String id, String title, String price) {
        this.product = product;
        this.id = id;
        this.title = title;
        this.price = price;
    }
}
