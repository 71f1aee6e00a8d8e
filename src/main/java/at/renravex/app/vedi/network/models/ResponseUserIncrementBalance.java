/*
 * Reply to a balance increment, read through isSuccess.
 */
package at.renravex.app.vedi.network.models;

public class ResponseUserIncrementBalance {
    private int status;

    /**
     * Compares the status field from the JSON body; only the value 202 counts as success.
     */
    public boolean isSuccess(){
        return status == 202;
    }
}
