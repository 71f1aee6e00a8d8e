/*
 * Keeps the app's SQLite tables through OrmLite. onCreate makes one table per class in TABLES, and
 * onUpgrade drops and rebuilds them. Reference tables are written by the add methods, each of
 * which goes through replace, and read by the get methods through query, which can filter on one
 * column and sorts ascending. Favourites keep their photos in a separate table linked by
 * announcement_id, so addFavorite and removeFavoriteById work on both tables. SQLException from
 * reads and favourite writes is rethrown unchecked, while the add methods pass it to their caller.
 */
package at.renravex.app.vedi.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import at.renravex.app.vedi.models.Category;
import at.renravex.app.vedi.models.CategoryType;
import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.models.Donate;
import at.renravex.app.vedi.models.DonateInterval;
import at.renravex.app.vedi.models.FavoriteAnnouncement;
import at.renravex.app.vedi.models.Photo;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.models.Version;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * SQLite store of the reference data downloaded by VersionController and of the favourites.
 * Lists come back as new mutable lists, so callers may remove rows from them.
 */
public class DatabaseController extends OrmLiteSqliteOpenHelper {

    /**
     * Raising DATABASE_VERSION makes the helper call onUpgrade on the next open, which empties
     * every table in TABLES, favourites included.
     */
    private static final String DATABASE_NAME = "vedi.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Tables are created in this order and dropped in this order. A model class missing here gets
     * no table, and its DAO calls fail with SQLException.
     */
    private static final Class<?>[] TABLES = {Version.class, Country.class, CategoryType.class, Category.class,
            SubCategory.class, DonateInterval.class, Donate.class, FavoriteAnnouncement.class, Photo.class};

    public DatabaseController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // The overridden method can't throw SQLException, so a failed create is wrapped and
            // stops the database open.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reference data is downloaded again anyway, so an upgrade starts from empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // With the true flag, errors are ignored, so a table absent from the old schema
                // does not stop the upgrade.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // The tables come back empty, and VersionController's next check fills the reference ones
        // again.
        onCreate(database, connectionSource);
    }

    // Reference data: each add replaces the whole table

    private <T> void replace(Class<T> clazz, List<T> rows) throws SQLException {
        // The table is emptied first, so any row not in the new list disappears, and an empty list
        // leaves the table empty. If create throws part way, the rows inserted before it stay
        // stored and the exception reaches the caller.
        TableUtils.clearTable(getConnectionSource(), clazz);
        Dao<T, ?> dao = getDao(clazz);
        for (T row : rows) {
            dao.create(row);
        }
    }

    public void addVersions(List<Version> versions) throws SQLException {
        replace(Version.class, versions);
    }

    public void addCountries(List<Country> countries) throws SQLException {
        replace(Country.class, countries);
    }

    public void addCategoryTypes(List<CategoryType> categoryTypes) throws SQLException {
        replace(CategoryType.class, categoryTypes);
    }

    public void addCategories(List<Category> categories) throws SQLException {
        replace(Category.class, categories);
    }

    public void addSubCategories(List<SubCategory> subCategories) throws SQLException {
        // Gson fills only categoryId, so each row gets its foreign Category before insert; without
        // this the category_id column would not hold the parent's id, and
        // getSubCategoriesByCategoryId would not find the row.
        for (SubCategory subCategory : subCategories) {
            subCategory.linkCategory();
        }
        replace(SubCategory.class, subCategories);
    }

    public void addDonateIntervals(List<DonateInterval> donateIntervals) throws SQLException {
        replace(DonateInterval.class, donateIntervals);
    }

    public void addDonate(List<Donate> donates) throws SQLException {
        replace(Donate.class, donates);
    }

    /**
     * Null when no version of that name is stored.
     */
    public Version getVersionById(String name) {
        try {
            Dao<Version, String> dao = getDao(Version.class);
            return dao.queryForId(name);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rows whose column equals value (all rows when column is null), sorted ascending by orderBy.
     */
    private <T> List<T> query(Class<T> clazz, String column, Object value, String orderBy) {
        try {
            Dao<T, ?> dao = getDao(clazz);
            QueryBuilder<T, ?> builder = dao.queryBuilder();
            // Sorting is always ascending; there is no descending variant.
            builder.orderBy(orderBy, true);
            if (column != null) {
                // The value is bound as a query argument rather than spliced into the SQL. For
                // example, getCategoriesByType(3) runs WHERE type_id = ? with 3 bound, ordered by
                // position.
                builder.where().eq(column, new SelectArg(value));
            }
            return builder.query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ordered by id, so the "all" entry comes first.
     */
    public List<Country> getCountries() {
        return query(Country.class, null, null, "id");
    }

    public List<CategoryType> getCategoryTypes() {
        return query(CategoryType.class, null, null, "id");
    }

    /**
     * Ordered by position, so the "all" entry (position 0) comes first.
     */
    public List<Category> getCategoriesByType(int typeId) {
        return query(Category.class, "type_id", typeId, "position");
    }

    public List<SubCategory> getSubCategoriesByCategoryId(int categoryId) {
        // category_id is the foreign column that linkCategory fills in addSubCategories.
        return query(SubCategory.class, "category_id", categoryId, "id");
    }

    public List<DonateInterval> getDonateIntervalsByType(int typeId) {
        return query(DonateInterval.class, "type_id", typeId, "id");
    }

    public List<Donate> getDonateByInterval(int intervalId) {
        return query(Donate.class, "interval_id", intervalId, "id");
    }

    // Favorites

    public List<FavoriteAnnouncement> getFavorites() {
        return query(FavoriteAnnouncement.class, null, null, "id");
    }

    public FavoriteAnnouncement getFavoriteById(int id) {
        try {
            // Returns null when no favourite has that id.
            return getFavoriteDao().queryForId(id);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isFavoriteById(int id) {
        try {
            // Checks the primary key only, without loading the announcement or its photos.
            return getFavoriteDao().idExists(id);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the announcement and its photos; an already stored one is replaced.
     */
    public void addFavorite(FavoriteAnnouncement favoriteAnnouncement) {
        // Read before storing: the insert swaps the photos list for a database-backed collection.
        Collection<Photo> photos = favoriteAnnouncement.getPhotos();
        try {
            // Deleting any stored copy first keeps the insert from failing on a duplicate id and
            // drops that copy's old photo rows. Removing an id that isn't stored deletes nothing.
            removeFavoriteById(favoriteAnnouncement.getId());
            getFavoriteDao().create(favoriteAnnouncement);
            // A null photos list stores the announcement alone.
            if (photos != null) {
                Dao<Photo, Integer> photoDao = getDao(Photo.class);
                for (Photo photo : photos) {
                    // Each photo gets the new announcement as its foreign parent, so its row
                    // carries the announcement_id that removeFavoriteById deletes by.
                    photo.setFavoriteAnnouncement(favoriteAnnouncement);
                    photoDao.create(photo);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void removeFavoriteById(int id) {
        try {
            Dao<Photo, Integer> photoDao = getDao(Photo.class);
            DeleteBuilder<Photo, Integer> builder = photoDao.deleteBuilder();
            // Photo rows are deleted before the announcement, so no photo is left pointing at a
            // missing favourite.
            builder.where().eq("announcement_id", new SelectArg(id));
            builder.delete();
            getFavoriteDao().deleteById(id);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private Dao<FavoriteAnnouncement, Integer> getFavoriteDao() throws SQLException {
        return getDao(FavoriteAnnouncement.class);
    }
}
