package ordermate.database.gui;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.users.User;

public class FavouriteEntryHelper {

    private FavouriteEntryHelper() {
    }

    /** The user's favourites, oldest first. */
    public static List<FavouritesEntry> getFavourites(User user) {
        if (user == null || !user.isPersistent()) {
            return new ArrayList<FavouritesEntry>();
        }
        return PersistenceManager.getObjectList(FavouritesEntry.class, Query.select(FavouritesEntry.class)
                .equals(FavouritesEntry.Properties.USER, user).orderBy(FavouritesEntry.Properties.ID).toString());
    }

    /** The user's {@code count} newest favourites, newest first. */
    public static List<FavouritesEntry> getRecentFavourites(User user, int count) {
        if (user == null || !user.isPersistent()) {
            return new ArrayList<FavouritesEntry>();
        }
        return PersistenceManager.getObjectList(FavouritesEntry.class, Query.select(FavouritesEntry.class)
                .equals(FavouritesEntry.Properties.USER, user).orderByDesc(FavouritesEntry.Properties.ID).limit(count).toString());
    }

    /** Gives a new user the favourites the system administrator has. */
    public static <T extends User> void createDefaultFavouritesForUser(T user) {
        User admin = User.getSystemAdministrator();
        if (admin == null || admin.equals(user)) {
            return;
        }
        for (FavouritesEntry e : getFavourites(admin)) {
            new FavouritesEntry(e.getFavouritesID(), user).save();
        }
    }
}
