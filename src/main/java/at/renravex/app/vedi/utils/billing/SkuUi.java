/*
 * Pairs a Sku with a purchase token. A non-null token is what isPurchased reports as bought.
 */
package at.renravex.app.vedi.utils.billing;

import org.solovyev.android.checkout.Sku;

public class SkuUi {
    final   Sku    sku;
    final   String token;

    private SkuUi(Sku sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public static SkuUi create(Sku sku, String token) {
        return new SkuUi(sku, token);
    }

    /**
     * Returns the Sku's title unchanged.
     */
    static String getTitle(Sku sku) {
        return sku.title;
    }

    boolean isPurchased() {
        return token != null;
    }
}
