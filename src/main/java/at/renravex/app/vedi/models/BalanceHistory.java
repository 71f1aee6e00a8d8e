package at.renravex.app.vedi.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of /users/me/payments: points added (positive) or spent (negative).
 */
public class BalanceHistory {

    private int    amount;
    private String description;
    @SerializedName("created_at")
    private String createdAt;

    public int getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
