package norvavex.screens.setup.configuration.advanced.custompermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.GuiApp;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.state.statebuilder.NorvaVexArchitect;
import norvavex.adminkit.state.statebuilder.NorvaVexBlueprintArchitecture;
import norvavex.adminkit.state.statebuilder.NorvaVexStateBuilder;
import norvavex.screens.DefaultApplicationFrame;
import norvavex.screens.DefaultApplicationSecurity;
import norvavex.screens.NorvaVexComplex;

import ordermate.database.users.Permission;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;

import ordermate.gui.modify.security.UserSecurityManager;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableNode;
import org.junit.Test;

/**
 * NorvaVex State Permissions: the tree lists the screens below each root, and a group set on a
 * branch there is saved for the branch and every screen below it, which a user of a lower group
 * then cannot open while an administrator still can; the empty entry of the cell removes it again.
 */
public class StatePermissionTest {

    private static final String BRANCH = "CustomersAndDebtorsState";
    private static final String DEBTORS = "norvavex.screens.debtor.debtors.DebtorsState";

    private static User user(final int level) {
        final PermissionGroup group = new PermissionGroup();
        group.setLevel(level);
        return new User() {
            @Override
            public PermissionGroup getPermissionGroup() {
                return group;
            }

            @Override
            public String getPermissionAccessLevel(Permission permission) {
                return "ENABLED";
            }
        };
    }

    @Test
    public void aBranchPermissionHidesItsScreensFromLowerGroups() throws Exception {
        NorvaVexBlueprintArchitecture architecture = new NorvaVexArchitect().getBlueprintArchitecture();
        LoginState.constructState(new UserSecurityManager());
        final ApplicationStructure[] structure = new ApplicationStructure[1];
        final DefaultApplicationSecurity security = new DefaultApplicationSecurity();
        final DefaultApplicationFrame frame = new DefaultApplicationFrame("NorvaVex");
        GuiApp.setAppComplex(new NorvaVexComplex() {
            @Override
            public ApplicationFrame getApplicationFrame() {
                return frame;
            }

            @Override
            public ApplicationStructure getApplicationStructure() {
                return structure[0];
            }

            @Override
            public ApplicationSecurity getApplicationSecurity() {
                return security;
            }
        });
        SwingUtilities.invokeAndWait(() -> structure[0] = new NorvaVexStateBuilder(architecture).buildStructure());
        final JXTreeTable table = new StateTreeTable().getTable();
        TreeTableNode root = (TreeTableNode) table.getTreeTableModel().getRoot();
        TreeTableNode branch = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (BRANCH.equals(root.getChildAt(i).getValueAt(1))) {
                branch = root.getChildAt(i);
            }
        }
        assertNotNull(branch);
        assertEquals(DEBTORS, branch.getChildAt(0).getValueAt(1));

        PermissionGroup administrators = PermissionGroup.getPermissionGroups().get(0);
        User staff = user(3);
        User administrator = user(administrators.getLevel());
        assertTrue(security.stateIsAccessable(DEBTORS, staff));
        branch.setValueAt(administrators, 2);
        try {
            assertFalse(security.stateIsAccessable(BRANCH, staff));
            assertFalse(security.stateIsAccessable(DEBTORS, staff));
            assertTrue(security.stateIsAccessable(DEBTORS, administrator));
            SwingUtilities.invokeAndWait(() -> chooseEmptyPermission(table));
            assertEquals("None", branch.getValueAt(2));
            assertTrue(security.stateIsAccessable(DEBTORS, staff));
        } finally {
            branch.setValueAt(null, 2);
        }
        assertTrue(security.stateIsAccessable(DEBTORS, staff));
    }

    /** Edits the branch's Permission cell as a user does: choosing the empty entry (listed first) ends the edit. */
    private static void chooseEmptyPermission(JXTreeTable table) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (BRANCH.equals(table.getValueAt(row, 1))) {
                table.editCellAt(row, 2);
                ((JComboBox) table.getEditorComponent()).setSelectedIndex(0);
            }
        }
    }
}
