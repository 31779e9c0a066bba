package norvavex.screens.setup.menu.menusection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;

import org.junit.Test;

/** Sections: Save with a new section's name left empty, shown or not, stores nothing, says why and shows it; once named, Save stores it. */
public class MenuSectionsStateTest {

    @Test
    public void aNewSectionIsStoredOnlyWithAName() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        InventoryProfile main = InventoryProfile.getAllProfiles().get(0);
        MenuSectionsState state = new MenuSectionsState(AllPermissions.MENU_SECTION_EDIT);
        SwingUtilities.invokeAndWait(() -> {
            state.startState();
            state.doNewAction();
            ((JTree) EnumChoicesTest.find(state.getScreenPanel(), "editorTree")).setSelectionRow(0); // the profile: the new section is left
        });
        SwingUtilities.invokeLater(state::doSaveAction);
        JDialog shown = TestComplex.waitForDialog("Cannot Save");
        assertNotNull(shown);
        SwingUtilities.invokeAndWait(shown::dispose);
        assertEquals(0, InventoryProfile.getProfileGroups(main).size());

        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) EnumChoicesTest.find(state.getScreenPanel(), "sectionName")).setText("Starters");
            state.doSaveAction();
        });
        assertEquals("Starters", InventoryProfile.getProfileGroups(main).get(0).getLabel());
    }
}
