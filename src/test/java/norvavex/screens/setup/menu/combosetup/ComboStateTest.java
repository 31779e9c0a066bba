package norvavex.screens.setup.menu.combosetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;
import au.com.ordermate.units.SalesQuantity;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.table.PersistentObjectTable;
import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.combos.ComboType;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.inventory.combos.InventoryComboGroupItemUnitLink;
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

    /** Groups removed in a combo's editor come back when it is cancelled, even after another group was edited with Ok. */
    @Test
    public void cancelAfterEditingAGroupRestoresRemovedGroups() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        final ComboState state = new ComboState();
        final InventoryCombo combo = state.createNewObject();
        combo.setLabel("Group Deal");
        for (String name : new String[] {"Mains", "Drinks"}) {
            InventoryComboGroup group = new InventoryComboGroup();
            group.setName(name);
            group.setMinQuantity(SalesQuantity.ONE);
            group.setMaxQuantity(SalesQuantity.ONE);
            combo.addGroup(group);
        }
        combo.save();
        try {
            InventoryItem item = new InventoryItem();
            item.setLabel("Burger");
            item.save();
            InventoryItemUnit unit = new InventoryItemUnit();
            item.addUnit(unit);
            unit.saveChild();
            for (InventoryComboGroup group : combo.getGroups()) {
                InventoryComboGroupItemUnitLink link = new InventoryComboGroupItemUnitLink();
                link.setItemUnit(unit);
                group.addItemUnitLink(link);
            }
            final ComboEditor[] editor = new ComboEditor[1];
            final PersistentObjectTable<?>[] table = new PersistentObjectTable<?>[1];
            SwingUtilities.invokeAndWait(() -> {
                state.init();
                editor[0] = state.createObjectEditor();
                editor[0].setObject(combo);
                JButton remove = (JButton) EnumChoicesTest.find(editor[0].getComponent(), "removeGroup");
                for (Component c : remove.getParent().getParent().getComponents()) {
                    if (c instanceof PersistentObjectTable) {
                        table[0] = (PersistentObjectTable<?>) c;
                    }
                }
                table[0].getTable().setRowSelectionInterval(0, 0);
            });
            // the buttons follow the selection once it has been handled
            SwingUtilities.invokeAndWait(((JButton) EnumChoicesTest.find(editor[0].getComponent(), "removeGroup"))::doClick);
            SwingUtilities.invokeAndWait(() -> table[0].getTable().setRowSelectionInterval(0, 0));
            SwingUtilities.invokeLater(((JButton) EnumChoicesTest.find(editor[0].getComponent(), "editGroup"))::doClick);
            JDialog groupDialog = TestComplex.waitForDialog("Edit Combo Group");
            assertNotNull(groupDialog);
            SwingUtilities.invokeAndWait(() -> groupDialog.getRootPane().getDefaultButton().doClick());
            final int[] listed = new int[1];
            SwingUtilities.invokeAndWait(() -> {
                editor[0].mainEditorCancel();
                editor[0].setObject(combo);
                listed[0] = table[0].getObjectCount();
            });
            assertEquals(2, listed[0]);
        } finally {
            combo.delete();
        }
    }
}
