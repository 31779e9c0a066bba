package norvavex.screens.setup.menu.options;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import norvavex.adminkit.NorvaVexAdminGuiUtils;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;

import org.junit.Test;

/**
 * Options: Edit Group (Ok without a change) saves the group with the options its editor loaded; the option
 * table's own copy of an option, and the group the table kept from that Edit Group, are still saved after a
 * later Edit Group changed the group.
 */
public class InventoryOptionGroupEditorTest {

    @Test
    public void theOptionTableSavesAfterEditGroup() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        InventoryOptionGroup cooking = new InventoryOptionGroup();
        cooking.setLabel("Cooking");
        cooking.setSize(InventoryItemSize.getAllSizes().get(0));
        InventoryOption rare = new InventoryOption();
        rare.setLabel("Rare");
        cooking.addOption(rare);
        cooking.save();
        InventoryOption tableRow = PersistenceManager.reacquire(rare);

        final InventoryOptionGroup selection = PersistenceManager.reacquire(cooking);
        SwingUtilities.invokeAndWait(() -> new InventoryOptionGroupEditor().setObject(selection));
        selection.save();

        InventoryOptionGroup laterEdit = PersistenceManager.reacquire(cooking);
        laterEdit.setSequence(2);
        laterEdit.save();

        // the table's Save: its row, and the group it kept from the first Edit Group
        tableRow.setPrice(new Price(0.35));
        tableRow.saveChild();
        selection.save();
        assertEquals(new Price(0.35), PersistenceManager.reacquire(rare).getPrice());
        assertEquals(2, PersistenceManager.reacquire(cooking).getSequence());
    }

    /**
     * Edit Group, Ok: the sequence field writes its value into the group again when it loses focus after the save;
     * the table's Save then saves that group, and Edit Group on the copy the search field read afresh still saves.
     */
    @Test
    public void editGroupAgainAfterTheTableSavedTheGroup() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        final InventoryOptionGroup cooking = new InventoryOptionGroup();
        cooking.setLabel("Cooking");
        cooking.setSize(InventoryItemSize.getAllSizes().get(0));
        cooking.save();
        final InventoryOptionGroupEditor editor = new InventoryOptionGroupEditor();
        SwingUtilities.invokeAndWait(() -> editor.setObject(cooking));
        cooking.save();
        InventoryOptionGroup searchFieldCopy = PersistenceManager.reacquire(cooking);

        SwingUtilities.invokeAndWait(() -> {
            JTextComponent sequence = field(editor, "sequence");
            sequence.setText(sequence.getText());
        });
        cooking.save();
        searchFieldCopy.setSequence(3);
        searchFieldCopy.save();
        assertEquals(3, PersistenceManager.reacquire(cooking).getSequence());
    }

    private static JTextComponent field(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            JTextComponent found = name.equals(c.getName()) && c instanceof JTextComponent ? (JTextComponent) c
                    : c instanceof Container ? field((Container) c, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
