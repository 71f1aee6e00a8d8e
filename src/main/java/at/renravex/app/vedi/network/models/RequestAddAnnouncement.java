/*
 * JSON body for creating an announcement, filled through setters and serialized by Gson. Title and
 * description are stored as given, while the four contact fields are first passed through
 * Helper.getStringOrNull.
 */
package at.renravex.app.vedi.network.models;

import at.renravex.app.vedi.utils.Helper;

import com.google.gson.annotations.SerializedName;

public class RequestAddAnnouncement {
    private int country_id;
    private int sub_category_id;
    private String title;
    private String description;
    private String name;
    private String phone;
    private String email;
    private String skype;
    /**
     * SerializedName sends this array under the JSON key donates, whatever the Java field is
     * called.
     */
    @SerializedName("donates")
    private int[] donateIds;

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setSub_category_id(int sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The contact setters route through Helper.getStringOrNull, unlike title and description.
     */
    public void setName(String name) {
        this.name = Helper.getStringOrNull(name);
    }

    public void setPhone(String phone) {
        this.phone = Helper.getStringOrNull(phone);
    }

    public void setEmail(String email) {
        this.email = Helper.getStringOrNull(email);
    }

    public void setSkype(String skype) {
        this.skype = Helper.getStringOrNull(skype);
    }

    public void setDonateIds(int[] donateIds) {
        this.donateIds = donateIds;
    }
}
