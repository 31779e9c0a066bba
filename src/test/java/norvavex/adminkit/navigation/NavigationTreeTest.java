package norvavex.adminkit.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.GuiApp;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import norvavex.adminkit.state.statebuilder.NorvaVexArchitect;
import norvavex.adminkit.state.statebuilder.NorvaVexBlueprintArchitecture;
import norvavex.adminkit.state.statebuilder.NorvaVexStructure;
import norvavex.screens.DefaultApplicationSecurity;
import norvavex.screens.NorvaVexComplex;

import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;
import ordermate.database.users.User;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The navigation built from NorvaVexArchitect: its top-level branches, and a screen whose
 * permission the logged-in user lacks is left out of the tree.
 */
public class NavigationTreeTest {

    private static NorvaVexBlueprintArchitecture architecture;
    private static NorvaVexStructure structure;
    private static final DefaultApplicationSecurity security = new DefaultApplicationSecurity();

    @BeforeClass
    public static void setUpApplication() {
        architecture = new NorvaVexArchitect().getBlueprintArchitecture();
        structure = new NorvaVexStructure(architecture);
        GuiApp.setAppComplex(new NorvaVexComplex() {
            @Override
            public ApplicationStructure getApplicationStructure() {
                return structure;
            }

            @Override
            public ApplicationSecurity getApplicationSecurity() {
                return security;
            }
        });
    }

    /**
     * A user whose group lacks the given permission (none: an administrator).
     */
    private static User user(final Permission lacking) {
        return new User() {
            @Override
            public boolean isSystemAdministrator() {
                return lacking == null;
            }

            @Override
            public String getPermissionAccessLevel(Permission permission) {
                return permission != null && permission.equals(lacking) ? "HIDDEN" : "ENABLED";
            }
        };
    }

    private static List<Object> branchesUnder(String rootKey, User loggedIn) {
        security.login(loggedIn);
        ApplicationStructureSelector selector = new ApplicationStructureSelector(structure, architecture.getBlueprint(rootKey), security);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) find(selector.getGui(), JTree.class).getModel().getRoot();
        List<Object> children = new ArrayList<Object>();
        for (int i = 0; i < root.getChildCount(); i++) {
            children.add(((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject());
        }
        return children;
    }

    @Test
    public void topLevelBranches() {
        assertEquals(Arrays.asList("Welcome", "Daily Tasks", "Maintenance", "CustomersAndDebtorsState", "Reports", "Favourites", "Setup", "Logout"),
                architecture.getRootBlueprintKeys());
    }

    @Test
    public void screenIsHiddenWithoutItsPermission() {
        ApplicationStateBlueprint timesheets = null;
        for (String key : architecture.getBlueprint("Daily Tasks").getChildStateKeys()) {
            if (AllPermissions.EDIT_TIMESHEET.equals(architecture.getBlueprint(key).getStatePermission())) {
                timesheets = architecture.getBlueprint(key);
            }
        }
        assertNotNull(timesheets);
        ApplicationStateBlueprint itemCount = architecture.getBlueprint("Item Count");

        List<Object> forAdministrator = branchesUnder("Daily Tasks", user(null));
        assertTrue(forAdministrator.contains(timesheets));
        assertTrue(forAdministrator.contains(itemCount));

        List<Object> forRestricted = branchesUnder("Daily Tasks", user(AllPermissions.EDIT_TIMESHEET));
        assertFalse(forRestricted.contains(timesheets));
        assertTrue(forRestricted.contains(itemCount));
    }

    private static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
