package norvavex.screens.setup.configuration.departments;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import norvavex.components.table.PersistentObjectTable;
import norvavex.screens.TestComplex;

import ordermate.database.TestDatabase;
import ordermate.database.departments.Department;
import ordermate.database.users.User;

import org.junit.Test;

public class DepartmentStateTest {

    /** Selecting every department and pressing Delete, then Ok on each dialog, leaves the departments listed. */
    @Test
    public void deletingEveryDepartmentIsRefused() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        for (String name : new String[] {"Kitchen", "Floor"}) {
            Department department = new Department();
            department.setName(name);
            department.save();
        }
        DepartmentState state = new DepartmentState();
        SwingUtilities.invokeAndWait(() -> {
            state.getCentralArea();
            state.refresh();
        });
        int[] count = new int[1];
        for (int i = 0; i < 100 && count[0] < 2; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> count[0] = state.getObjectList().size());
        }
        assertTrue(count[0] >= 2);
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            ((PersistentObjectTable<?>) state.getCentralArea()).getTable().selectAll();
            state.doDeleteAction();
            done.countDown();
        });
        // answers Ok to whichever dialog the delete shows, until it returns
        for (int i = 0; i < 300 && done.getCount() > 0; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
                    }
                }
            });
        }
        assertTrue(done.await(20, TimeUnit.SECONDS));
        SwingUtilities.invokeAndWait(() -> count[0] = state.getObjectList().size());
        assertTrue(count[0] >= 2);
    }
}
