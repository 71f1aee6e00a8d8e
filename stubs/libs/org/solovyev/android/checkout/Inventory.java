// Stand-in for the Checkout library's inventory: the app's product ids as SKUs of product "inapp", none purchased.
package org.solovyev.android.checkout;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private static final String IN_APP = "inapp";

    private final ActivityCheckout checkout;
    private final List<String> inAppSkus;

    Inventory(ActivityCheckout checkout, List<String> inAppSkus) {
        this.checkout = checkout;
        this.inAppSkus = inAppSkus;
    }

    /**
     * The SKU list is fixed when the app starts, so there is nothing to fetch again.
     */
    public Inventory load() {
        return this;
    }

    public Inventory whenLoaded(final Listener listener) {
        checkout.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(new Products(inAppSkus));
            }
        });
        return this;
    }

    public interface Listener {
        void onLoaded(Products products);
    }

    public static class Products {
        private final List<String> inAppSkus;

        Products(List<String> inAppSkus) {
            this.inAppSkus = inAppSkus;
        }

        public Product get(String product) {
            return new Product(product, IN_APP.equals(product) ? inAppSkus : new ArrayList<String>());
        }
    }

    public static class Product {
        public final boolean supported;
        private final List<Sku> skus = new ArrayList<>();

        Product(String product, List<String> skuIds) {
            supported = IN_APP.equals(product);
            for (String id : skuIds)
                skus.add(new Sku(product, id, id, ""));
        }

        public List<Sku> getSkus() {
            return skus;
        }

        /**
         * Nothing bought is kept by this stand-in, so no SKU has a purchase.
         */
        public Purchase getPurchaseInState(Sku sku, Purchase.State state) {
            return null;
        }
    }
}
