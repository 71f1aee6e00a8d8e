/*
 * Write-only holder; Gson reads the private fields directly when it serialises, so no getters are
 * needed.
 */
package at.renravex.app.vedi.network.models;

/**
 * Body for the sign-in call.
 */
public class RequestSignin {
    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
