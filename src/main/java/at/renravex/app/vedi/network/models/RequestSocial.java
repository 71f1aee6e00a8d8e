/*
 * JSON body wrapping a social network access token for sign-in.
 */
package at.renravex.app.vedi.network.models;

public class RequestSocial {
    private String access_token;

    public RequestSocial(String access_token) {
        this.access_token = access_token;
    }
}
