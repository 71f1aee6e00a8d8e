/*
 * Reply whose only content is the success flag.
 */
package at.renravex.app.vedi.network.models;

public class ResponseStatus {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
