/*
 * Brings the locally stored reference tables in line with the server. check asks the server for
 * its table versions; success compares each with the stored version to set the static update
 * flags, then update downloads each flagged table through its own callback, which stores the rows
 * and clears that flag. Each store and the end of update call tryToCompleteUpdate, which saves the
 * server versions once all six flags are clear and notifies the listener once the four core tables
 * are. If the version request fails, update runs on the current flags, so tables are downloaded
 * but no versions are stored.
 */
package at.renravex.app.vedi.data.versions;

import at.renravex.app.vedi.data.database.DatabaseController;
import at.renravex.app.vedi.data.versions.interfaces.OnCheckVersionCompleteListener;
import at.renravex.app.vedi.models.Category;
import at.renravex.app.vedi.models.CategoryType;
import at.renravex.app.vedi.models.Country;
import at.renravex.app.vedi.models.Donate;
import at.renravex.app.vedi.models.DonateInterval;
import at.renravex.app.vedi.models.SubCategory;
import at.renravex.app.vedi.models.Version;
import at.renravex.app.vedi.network.RestClient;

import java.sql.SQLException;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VersionController implements Callback<List<Version>> {

    /**
     * Static, so shared by every instance and kept between checks in the same process; each starts
     * true, so a first check downloads every table unless the server reports it as current.
     */
    private static boolean UPDATE_COUNTRIES = true;
    private static boolean UPDATE_CATEGORIES = true;
    private static boolean UPDATE_CATEGORY_TYPES = true;
    private static boolean UPDATE_SUB_CATEGORIES = true;
    private static boolean UPDATE_DONATE_INTERVALS = true;
    private static boolean UPDATE_DONATE = true;

    private DatabaseController databaseController;
    private OnCheckVersionCompleteListener onCheckVersionCompleteListener;
    /**
     * The server's versions, kept until every table is stored: a table whose download or storage
     * fails keeps its old stored version, so the next check fetches it again.
     */
    private List<Version> serverVersions;

    public VersionController(DatabaseController databaseController) {
        this.databaseController = databaseController;
    }

    /**
     * Check and update current DB versions with server
     */
    public void check() {
        // The controller is its own callback for the version list; the answer arrives later in
        // success or failure.
        RestClient.getApi().versions(this);
    }

    @Override
    public void success(List<Version> versions, Response response) {
        // checkVersions reads the stored versions, so it must run before addVersions overwrites
        // them with the server list once every table is stored.
        checkVersions(versions);
        serverVersions = versions;
        update();
    }

    @Override
    public void failure(RetrofitError error) {
        // Runs update with the flags as they stand: on a first check all are true, so every table
        // is still fetched, while serverVersions stays null, so no versions get stored.
        update();
    }

    /**
     * Check versions from server.
     *
     * @param serverVersions - list of versions from server.
     */
    private void checkVersions(List<Version> serverVersions) {
        // Names outside these six are ignored, and a table the server leaves out keeps its
        // previous flag, e.g. a list holding only countries and donate sets those two flags and
        // leaves the other four as they were.
        for (Version serverVersion : serverVersions)
            switch (serverVersion.getName()) {
                case "countries":
                    UPDATE_COUNTRIES = isNeedUpdate(serverVersion);
                    break;
                case "category_types":
                    UPDATE_CATEGORY_TYPES = isNeedUpdate(serverVersion);
                    break;
                case "categories":
                    UPDATE_CATEGORIES = isNeedUpdate(serverVersion);
                    break;
                case "sub_categories":
                    UPDATE_SUB_CATEGORIES = isNeedUpdate(serverVersion);
                    break;
                case "donate_intervals":
                    UPDATE_DONATE_INTERVALS = isNeedUpdate(serverVersion);
                    break;
                case "donate":
                    UPDATE_DONATE = isNeedUpdate(serverVersion);
                    break;

            }
    }

    /**
     * Check if need update/ load new date for version
     *
     * @param serverVersion - version data from server
     * @return true if need to refresh start data
     */
    private boolean isNeedUpdate(Version serverVersion) {
        // A table is refetched when no version is stored for its name or the two getVersion values
        // differ by !=.
        Version dbVersion = databaseController.getVersionById(serverVersion.getName());
        return dbVersion == null || serverVersion.getVersion() != dbVersion.getVersion();
    }

    /**
     * Refresh start data which needed
     */
    private void update() {
        // Each flagged table is requested at once, so the downloads run side by side and their
        // callbacks may arrive in any order.
        if (UPDATE_COUNTRIES)
            RestClient.getApi().getCountries(countriesCallback);

        if (UPDATE_CATEGORIES)
            RestClient.getApi().getCategories(categoriesCallback);

        if (UPDATE_CATEGORY_TYPES)
            RestClient.getApi().getCategoryTypes(categoryTypesCallback);

        if (UPDATE_SUB_CATEGORIES)
            RestClient.getApi().getSubCategories(subCategoriesCallback);

        if (UPDATE_DONATE_INTERVALS)
            RestClient.getApi().getDonateIntervals(donateIntervalsCallback);

        if (UPDATE_DONATE)
            RestClient.getApi().getDonate(donateCallback);

        // Called here so a check with nothing to download completes at once instead of waiting for
        // a callback that never comes.
        tryToCompleteUpdate();
    }


    /**
     * Each table callback stores the rows first and clears its flag only if storing succeeds; on
     * an SQLException the flag stays set, so completion waits and the stored version is not
     * replaced.
     */
    private Callback<List<Country>> countriesCallback = new Callback<List<Country>>() {
        @Override
        public void success(List<Country> countries, Response response) {
            try {
                databaseController.addCountries(countries);
                UPDATE_COUNTRIES = false;
                tryToCompleteUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // A failed download leaves the flag set; for any of the four core tables this means the
        // listener is not notified in this run.
        @Override
        public void failure(RetrofitError error) {
        }
    };

    private Callback<List<CategoryType>> categoryTypesCallback = new Callback<List<CategoryType>>() {
        @Override
        public void success(List<CategoryType> categoryTypes, Response response) {
            try {
                databaseController.addCategoryTypes(categoryTypes);
                UPDATE_CATEGORY_TYPES = false;
                tryToCompleteUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };

    private Callback<List<Category>> categoriesCallback = new Callback<List<Category>>() {
        @Override
        public void success(List<Category> categories, Response response) {
            try {
                databaseController.addCategories(categories);
                UPDATE_CATEGORIES = false;
                tryToCompleteUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };

    private Callback<List<SubCategory>> subCategoriesCallback = new Callback<List<SubCategory>>() {
        @Override
        public void success(List<SubCategory> subCategories, Response response) {
            try {
                databaseController.addSubCategories(subCategories);
                UPDATE_SUB_CATEGORIES = false;
                tryToCompleteUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };

    private Callback<List<DonateInterval>> donateIntervalsCallback = new Callback<List<DonateInterval>>() {
        @Override
        public void success(List<DonateInterval> donateIntervals, Response response) {
            try {
                databaseController.addDonateIntervals(donateIntervals);
                UPDATE_DONATE_INTERVALS = false;
                tryToCompleteUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };

    private Callback<List<Donate>> donateCallback = new Callback<List<Donate>>() {
        @Override
        public void success(List<Donate> donates, Response response) {
            try {
                databaseController.addDonate(donates);
                UPDATE_DONATE = false;
                tryToCompleteUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };

    /**
     * Returns this so it can be chained after the constructor; set it before check, since
     * completion can fire as soon as responses arrive.
     */
    public VersionController setOnCheckVersionCompleteListener(OnCheckVersionCompleteListener onCheckVersionCompleteListener) {
        this.onCheckVersionCompleteListener = onCheckVersionCompleteListener;
        return this;
    }

    /**
     * Only countries, categories, category types and sub-categories gate completion. Every later
     * call with these four clear notifies the listener again, e.g. when donate data arrives
     * afterwards. The server's versions are stored only once all six tables are.
     */
    private void tryToCompleteUpdate() {
        // Clearing serverVersions after storing keeps later calls from saving them again; if
        // storing fails it stays set and is tried again on the next call.
        if (serverVersions != null && !UPDATE_COUNTRIES && !UPDATE_CATEGORIES && !UPDATE_CATEGORY_TYPES && !UPDATE_SUB_CATEGORIES && !UPDATE_DONATE_INTERVALS && !UPDATE_DONATE) {
            try {
                databaseController.addVersions(serverVersions);
                serverVersions = null;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (!UPDATE_COUNTRIES && !UPDATE_CATEGORIES && !UPDATE_CATEGORY_TYPES && !UPDATE_SUB_CATEGORIES && onCheckVersionCompleteListener != null)
            onCheckVersionCompleteListener.OnCheckVersionComplete();
    }

}
