package at.renravex.app.vedi.network.models;

/**
 * Body for the profile edit call. Null fields are left out of the JSON, so only changed values
 * are sent.
 */
public class RequestUserEdit {
    private String name;
    private String phone;
    private String email;
    private String password;
    private String new_password;
    private String new_password_confirmation;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setNew_password_confirmation(String new_password_confirmation) {
        this.new_password_confirmation = new_password_confirmation;
    }
}
