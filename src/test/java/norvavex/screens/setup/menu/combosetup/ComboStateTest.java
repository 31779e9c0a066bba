package norvavex.screens.setup.menu.combosetup;

import static org.junit.Assert.assertEquals;


import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.combos.ComboType;
import ordermate.database.users.User;

import org.junit.Test;

/** Combos: changing the Type of a new combo in its editor adds no row to the list before Ok. */
public class ComboStateTest {

    @Test
    public void changingANewCombosTypeAddsNoRow() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        final ComboState state = new ComboState();
        SwingUtilities.invokeAndWait(() -> {
            state.init();
            ComboEditor editor = state.createObjectEditor();
            editor.setObject(state.createNewObject());
            ((JComboBox) EnumChoicesTest.find(editor.getComponent(), "ComboType")).setSelectedItem(ComboType.FREE_ITEM);
        });
        assertEquals(0, state.getObjectList().size());
    }
}
