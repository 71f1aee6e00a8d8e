/*
 * An Announcement stored in its own "favorites" table, with every mapped field inherited.
 */
package at.renravex.app.vedi.models;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favorites")
public class FavoriteAnnouncement extends Announcement {
}
