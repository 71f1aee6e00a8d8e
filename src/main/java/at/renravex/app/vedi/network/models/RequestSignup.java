/*
 * Write-only holder of name, email and password. The JSON keys are the field names, so renaming a
 * field changes what is sent.
 */
package at.renravex.app.vedi.network.models;

/**
 * Body for the sign-up call.
 */
public class RequestSignup {
    private String name;
    private String email;
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
