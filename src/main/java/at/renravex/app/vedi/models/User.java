/*
 * Plain holder of the profile fields. Gson fills it from server JSON by field name and writes it
 * back as JSON in toString. Every field has a getter and a setter, and nothing checks the values.
 */
package at.renravex.app.vedi.models;

import com.google.gson.Gson;

/**
 * The signed-in user as the server sends it. Stored in Config as its JSON.
 */
public class User {

    private String email;
    private String name;
    private String company;
    private String phone;
    private String site;
    private String skype;
    /**
     * Kept with the rest of the profile, so the string from toString includes it as well.
     */
    private String token;
    private int    balance;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. By Gson's default, null fields are left out, so an
        // unset phone is missing from the string rather than written as null.
        return new Gson().toJson(this);
    }
}
