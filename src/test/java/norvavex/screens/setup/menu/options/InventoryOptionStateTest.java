package norvavex.screens.setup.menu.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;
import au.com.ordermate.persistence.PersistenceManager;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.screens.TestComplex;
import norvavex.screens.setup.menu.pluses.InventoryAddGroupState;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.users.User;

import org.junit.Test;

/**
 * Options and Plus Groups: New Group, Ok with the Label left empty raises nothing, leaves nothing pending for the search
 * bar, and the screen's Save then stores no group.
 */
public class InventoryOptionStateTest {

    @Test
    public void newGroupWithAnEmptyLabelStoresNoGroup() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        int options = rows(InventoryOptionGroup.class, "inventory_option_group");
        int pluses = rows(InventoryAddGroup.class, "inventory_add_group");
        newGroupOk(new InventoryOptionState(), "Edit Option Group");
        newGroupOk(new InventoryAddGroupState(), "Edit Plus Group");
        assertEquals(options, rows(InventoryOptionGroup.class, "inventory_option_group"));
        assertEquals(pluses, rows(InventoryAddGroup.class, "inventory_add_group"));
    }

    private static int rows(Class<?> type, String table) {
        return PersistenceManager.getObjectList(type, "SELECT * FROM " + table).size();
    }

    /** New Group, Ok in its dialog with the Label as it opens, then the screen's Save. The search bar follows "changed". */
    private static void newGroupOk(AbstractEditableTableState state, String title) throws Exception {
        SwingUtilities.invokeAndWait(state::getCentralArea);
        DeferredSaveStrategy strategy = (DeferredSaveStrategy) state.getSaveStrategy();
        boolean[] changed = new boolean[1];
        strategy.addPropertyChangeListener(event -> changed[0] = (Boolean) event.getNewValue());
        Throwable[] thrown = new Throwable[1];
        CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                for (Action action : state.getStateSpecificActions()) {
                    if ("New Group".equals(action.getValue(Action.NAME))) {
                        action.actionPerformed(null);
                    }
                }
            } catch (RuntimeException ex) {
                thrown[0] = ex;
            }
            closed.countDown();
        });
        JDialog dialog = TestComplex.waitForDialog(title);
        SwingUtilities.invokeAndWait(() -> dialog.getRootPane().getDefaultButton().doClick());
        closed.await(20, TimeUnit.SECONDS);
        assertNull(thrown[0]);
        assertFalse("the search bar is left disabled", changed[0]);
        SwingUtilities.invokeAndWait(strategy::save);
    }
}
