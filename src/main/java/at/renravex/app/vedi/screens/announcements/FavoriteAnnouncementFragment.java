/*
 * Reuses the detail screen, but takes the announcement from the local favorites database by the
 * "id" argument, which defaults to 0.
 */
package at.renravex.app.vedi.screens.announcements;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.models.Announcement;

public class FavoriteAnnouncementFragment extends AnnouncementFragment {

    @Override
    protected Announcement getAnnouncement() {
        int id = getArguments().getInt("id", 0);
        return MainActivity.getDatabaseController().getFavoriteById(id);
    }
}
