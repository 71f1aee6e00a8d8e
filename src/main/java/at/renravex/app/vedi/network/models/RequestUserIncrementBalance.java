/*
 * JSON body for a balance increment, pairing a product id with a raw string.
 */
package at.renravex.app.vedi.network.models;

public class RequestUserIncrementBalance {
    private String productId;
    private String raw;

    /**
     * The product argument lands in productId; raw is kept unchanged.
     */
    public RequestUserIncrementBalance(String product, String raw) {
        this.raw = raw;
        productId = product;
    }
}
