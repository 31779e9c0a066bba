package norvavex.screens.setup.configuration.advanced.financeunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.persistence.PersistenceManager;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.PersistentObjectTable;
import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.users.User;

import org.junit.Test;

/** Payment Types opens (its search reset, as the screen starts) on active units: a deleted one is not listed. */
public class FinanceUnitStateTest {

    @Test
    public void aDeletedPaymentTypeIsNotListedAtFirst() throws Exception {
        TestDatabase.load();
        new FinanceUnit("Kept Pay", FinanceUnit.CREDIT_TYPE, false).save();
        FinanceUnit gone = new FinanceUnit("Gone Pay", FinanceUnit.CREDIT_TYPE, false);
        gone.save();
        gone.delete();
        ObjectPropertySearch<FinanceUnit> search = (ObjectPropertySearch<FinanceUnit>) new FinanceUnitState().createSearchPanelFactory();
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(search::resetSearch);
        search.refresh(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        final List<String> listed = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> search.getObjectList().forEach(u -> listed.add(u.getLabel())));
        assertFalse(listed.contains("Gone Pay"));
        assertTrue(listed.contains("Kept Pay"));
    }

    /** Payment Types' edit dialog leaves the payment type as it was on Cancel and stores what was typed on Ok. */
    @Test
    public void cancelLeavesThePaymentTypeAndOkStoresIt() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        FinanceUnit unit = new FinanceUnit("Edit Pay", FinanceUnit.CREDIT_TYPE, false);
        unit.save();
        FinanceUnitState state = new FinanceUnitState();
        SwingUtilities.invokeAndWait(state::getCentralArea);

        editLabel(state, unit, "ZZZ", false);
        assertEquals("Edit Pay", unit.getLabel());
        editLabel(state, unit, "Edited Pay", true);
        assertEquals("Edited Pay", PersistenceManager.reacquire(unit).getLabel());
    }

    /** Deleting a user-defined and a built-in payment type together removes only the user-defined one. */
    @Test
    public void deletingWithABuiltInTypeRemovesOnlyTheUserDefinedOne() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        FinanceUnit mine = new FinanceUnit("Mine Pay", FinanceUnit.CREDIT_TYPE, false);
        mine.save();
        FinanceUnit builtIn = new FinanceUnit("Built Pay", FinanceUnit.CREDIT_TYPE, false);
        builtIn.setUserdefined(false);
        builtIn.save();
        FinanceUnitState state = new FinanceUnitState();
        SwingUtilities.invokeAndWait(state::getCentralArea);
        boolean[] listed = new boolean[1];
        for (int i = 0; i < 100 && !listed[0]; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> listed[0] = select(state, mine) && select(state, builtIn));
        }
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            PersistentObjectTable<?> table = (PersistentObjectTable<?>) state.getCentralArea();
            table.getTable().clearSelection();
            for (int row = 0; row < table.getObjectCount(); row++) {
                if (mine.equals(table.getObjectAt(row)) || builtIn.equals(table.getObjectAt(row))) {
                    table.getTable().addRowSelectionInterval(row, row);
                }
            }
            state.doDeleteAction();
            done.countDown();
        });
        // one warning for the built-in type and one confirmation of the delete, in either order
        for (int answered = 0, i = 0; answered < 2 && i < 300; i++) {
            Thread.sleep(100);
            JOptionPane[] pane = new JOptionPane[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        pane[0].setValue(JOptionPane.OK_OPTION);
                    }
                }
            });
            if (pane[0] != null) {
                answered++;
            }
        }
        assertTrue(done.await(20, TimeUnit.SECONDS));
        final List<FinanceUnit> left = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> left.addAll(state.getObjectList()));
        assertFalse(left.contains(mine));
        assertTrue(left.contains(builtIn));
    }

    /** Double-clicks the payment type, types its label in the edit dialog and presses Ok or Cancel. */
    private static void editLabel(FinanceUnitState state, FinanceUnit unit, String label, boolean ok) throws Exception {
        // the screen edits the row selected: the payment type's row is selected once it is listed, and again as it is double-clicked
        boolean[] listed = new boolean[1];
        for (int i = 0; i < 100 && !listed[0]; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> listed[0] = select(state, unit));
        }
        CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            select(state, unit);
            state.gotObjectDoubleClicked(unit);
            closed.countDown();
        });
        JDialog dialog = TestComplex.waitForDialog("Edit Payment Types");
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) EnumChoicesTest.find(dialog.getContentPane(), FinanceUnit.Properties.LABEL.getName())).setText(label);
            if (ok) {
                dialog.getRootPane().getDefaultButton().doClick();
            } else {
                dialog.getRootPane().getActionMap().get("Cancel").actionPerformed(null);
            }
        });
        assertTrue(closed.await(20, TimeUnit.SECONDS));
    }

    private static boolean select(FinanceUnitState state, FinanceUnit unit) {
        PersistentObjectTable<?> table = (PersistentObjectTable<?>) state.getCentralArea();
        for (int row = 0; row < table.getObjectCount(); row++) {
            if (unit.equals(table.getObjectAt(row))) {
                table.getTable().setRowSelectionInterval(row, row);
                return true;
            }
        }
        return false;
    }
}
