package norvavex.screens.setup.menu.menusection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;

import org.junit.Test;

/**
 * Menu Sections: the Active box shows a stored ACTIVE section ticked, and unticked makes it INACTIVE. The Editing
 * Permission is the lowest permission group that may edit the section, so an administrator edits a section set to
 * Staff, and Staff may not edit one set to Administrator.
 */
public class MenuSectionPanelTest {

    @Test
    public void aSectionIsEditableFromItsEditingPermissionUp() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        PermissionGroup staff = new PermissionGroup();
        staff.setLabel("Staff");
        staff.setLevel(1);
        staff.save();
        try {
            final InventoryGroup mains = new InventoryGroup();
            mains.setLabel("Mains");
            mains.setPermissionGroup(staff);
            final MenuSectionPanel[] panel = new MenuSectionPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new MenuSectionPanel();
                panel[0].setObject(mains);
            });
            assertTrue(EnumChoicesTest.find(panel[0], "sectionName").isEnabled());

            mains.setPermissionGroup(User.getSystemAdministrator().getPermissionGroup());
            assertFalse(mains.canModify(staff));
        } finally {
            staff.delete();
        }
    }

    @Test
    public void theActiveBoxShowsAndSetsTheSectionsState() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        final InventoryGroup drinks = new InventoryGroup();
        drinks.setLabel("Drinks");
        final JCheckBox[] active = new JCheckBox[1];
        SwingUtilities.invokeAndWait(() -> {
            MenuSectionPanel panel = new MenuSectionPanel();
            panel.setObject(drinks);
            active[0] = checkBox(panel);
        });
        assertTrue(active[0].isSelected());
        SwingUtilities.invokeAndWait(() -> active[0].doClick());
        assertEquals("INACTIVE", drinks.getSystemState());
    }

    private static JCheckBox checkBox(Container parent) {
        for (Component c : parent.getComponents()) {
            JCheckBox found = c instanceof JCheckBox ? (JCheckBox) c : c instanceof Container ? checkBox((Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
