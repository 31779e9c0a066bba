package ordermate.database.integration;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.Saveable;
import ordermate.database.users.User;

/** The id an external system uses for a user. */
public class UserIntegrationExtID extends AbstractIntegrationExtID implements Saveable {

    public static class Props extends AbstractIntegrationExtID.Props {
        @Column("fk_user") public Property<User> USER;
    }

    public static final Props Properties = new Props();

    private User user;

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    public String getReferencedLabel() { return user == null ? "" : user.getLabel(); }
}
