/*
 * Reply holding a single uuid string.
 */
package at.renravex.app.vedi.network.models;

public class ResponseUuid {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
