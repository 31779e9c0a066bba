package norvavex.adminkit.state.users.users;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;

import javax.swing.SwingUtilities;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.state.login.LoginState;
import norvavex.screens.TestComplex;

import ordermate.database.TestDatabase;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.departments.Department;
import ordermate.database.queries.department.DepartmentQueries;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;
import ordermate.gui.modify.security.UserSecurityManager;

import org.junit.Test;

/**
 * Staff Users editor: a user keeps its own stored e-mail address (Ok stays enabled), while another
 * user may not take it.
 */
public class UserEditorPanelTest {

    private static User user(String name, String pin) {
        User user = new User();
        user.setFirstName(name);
        user.setPermissionGroup(PermissionGroup.getPermissionGroups().get(0));
        user.setPin(pin);
        user.setEmail("jane@example.com");
        return user;
    }

    @Test
    public void aUserWithAnEmailAddressCanBeEdited() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        LoginState.constructState(new UserSecurityManager());
        TestComplex.start(User.getSystemAdministrator());
        User jane = user("Jane", "4321");
        jane.save();
        final boolean[] valid = new boolean[2];
        try {
            // on the event thread, as the program does: setObject refills the pay rates table's list
            SwingUtilities.invokeAndWait(() -> {
                UserEditorPanel<User> editor = new UserEditorPanel<User>();
                editor.setObject(jane);
                valid[0] = editor.isGuiValid();
                editor.setObject(user("Bob", "8765"));
                valid[1] = editor.isGuiValid();
            });
            assertTrue(valid[0]);
            assertFalse(valid[1]);
        } finally {
            jane.delete();
        }
    }

    @Test
    public void theEditorOpensWhenNoDepartmentIsActive() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        LoginState.constructState(new UserSecurityManager());
        TestComplex.start(User.getSystemAdministrator());
        Department general = DepartmentQueries.getFirstDepartment();
        general.setSystemState(SystemState.DELETED_STATE);
        general.save();
        try {
            // the editor builds its pay rate editor, whose department list is then empty
            SwingUtilities.invokeAndWait(() -> new UserEditorPanel<User>());
        } finally {
            general.setSystemState(SystemState.ACTIVE_STATE);
            general.save();
        }
    }
}
