/*
 * Reply holding an announcement id together with a balance value.
 */
package at.renravex.app.vedi.network.models;

public class ResponseId {
    private int id;
    private int balance;

    public int getId() {
        return id;
    }

    public int getBalance() {
        return balance;
    }
}
