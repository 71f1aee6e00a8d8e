/*
 * JSON body for reporting an announcement, with a single message.
 */
package at.renravex.app.vedi.network.models;

public class RequestReport {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
