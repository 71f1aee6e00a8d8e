package at.renravex.app.vedi.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "photos")
public class Photo {
    /**
     * The database assigns the id on insert.
     */
    @DatabaseField (generatedId = true)
    private int id;
    @DatabaseField
    private String url;
    /**
     * Stored as the announcement's id in announcement_id. Announcement.photos follows this link.
     * Transient, so Gson skips this back link when an announcement is turned into JSON.
     */
    @DatabaseField(columnName = "announcement_id", foreign = true)
    private transient FavoriteAnnouncement favoriteAnnouncement;

    public void setFavoriteAnnouncement(FavoriteAnnouncement favoriteAnnouncement) {
        this.favoriteAnnouncement = favoriteAnnouncement;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
