package ordermate.database.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.TestDatabase;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The permission rule: the system administrator level sees everything; other groups see what their
 * links allow, nothing without a link, and never the god-only permissions.
 */
public class UserPermissionTest {

    @BeforeClass
    public static void schema() throws Exception {
        TestDatabase.load();
    }

    @Test
    public void seededAdministratorHasEveryPermission() {
        User admin = User.getSystemAdministrator();
        assertNotNull("the seed holds an administrator", admin);
        assertEquals("Admin", admin.getLabel());
        assertEquals("admin", admin.getPassword());
        assertEquals("ENABLED", admin.getPermissionAccessLevel(AllPermissions.GOD_ONLY));
        assertTrue(admin.hasPermission(AllPermissions.EDIT_USERS));
    }

    @Test
    public void groupLinksDecideAccessForOtherUsers() {
        PermissionGroup group = new PermissionGroup();
        group.setLabel("Staff " + System.nanoTime());
        group.setLevel(1);
        group.save();
        User user = new User();
        user.setFirstName("Staff");
        user.setPermissionGroup(group);
        user.save();

        assertEquals("HIDDEN", user.getPermissionAccessLevel(AllPermissions.EDIT_USERS));

        group.setAccessLevel(AllPermissions.EDIT_USERS, "DISABLED");
        group.setAccessLevel(AllPermissions.GOD_ONLY, "ENABLED");
        group.save();
        PersistenceManager.getInstance().clearLocalCaches();

        User reloaded = PersistenceManager.getByID(user.getID(), User.class);
        assertEquals("DISABLED", reloaded.getPermissionAccessLevel(AllPermissions.EDIT_USERS));
        assertFalse(reloaded.hasPermission(AllPermissions.EDIT_USERS));
        assertEquals("HIDDEN", reloaded.getPermissionAccessLevel(AllPermissions.GOD_ONLY));
        assertEquals("ENABLED", reloaded.getPermissionAccessLevel(null));
        user.delete();
        group.delete();
    }
}
