package ordermate.database.gui;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.Date;
import ordermate.database.users.User;

@Table("gui_norvavex_favourites")
public class FavouritesEntry extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> FAVOURITE_ID;
        @Column("fk_user") public Property<User> USER;
        public Property<Date> CREATED;
    }

    public static final Props Properties = new Props();

    private String favouriteId;
    private CachedFKReference<User> user;
    private Date created;

    public String getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(String v) {
        favouriteId = v;
        markChanged();
    }

    public User getUser() {
        return user == null ? null : user.resolve();
    }

    public void setUser(User v) {
        if (user == null) {
            user = new CachedFKReference<User>(User.class);
        }
        user.set(v);
        markChanged();
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date v) {
        created = v;
        markChanged();
    }

    public FavouritesEntry() {
    }

    public FavouritesEntry(String favouriteId, User user) {
        this.favouriteId = favouriteId;
        setUser(user);
        this.created = new Date();
    }

    /** Key of the favourite screen. */
    public String getFavouritesID() {
        return favouriteId;
    }
}
