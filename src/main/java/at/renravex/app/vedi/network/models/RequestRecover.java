/*
 * JSON body for a password recovery request, holding only the email.
 */
package at.renravex.app.vedi.network.models;

public class RequestRecover {
    private String email;

    public RequestRecover(String email) {
        this.email = email;
    }
}
