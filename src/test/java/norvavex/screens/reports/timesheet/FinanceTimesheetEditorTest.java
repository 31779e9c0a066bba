package norvavex.screens.reports.timesheet;

import static org.junit.Assert.assertNull;

import java.util.Date;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import au.com.ordermate.persistence.PersistenceManager;

import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.queries.department.DepartmentQueries;
import ordermate.database.users.User;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Test;

/** Clearing both modified clock times, which the editor accepts, saves them cleared. */
public class FinanceTimesheetEditorTest {

    @Test
    public void clearedModifiedTimesAreSavedCleared() throws Exception {
        TestDatabase.load();
        FinanceTimesheet sheet = new FinanceTimesheet();
        sheet.setUser(User.getUsers().get(0));
        sheet.setDepartment(DepartmentQueries.getAllDepartments().get(0));
        sheet.setTimeIn(new Date(System.currentTimeMillis() - 7200000L));
        sheet.setTimeOut(new Date());
        sheet.setTimeInMod(sheet.getTimeIn());
        sheet.setTimeOutMod(sheet.getTimeOut());
        sheet.save();
        SwingUtilities.invokeAndWait(() -> {
            FinanceTimesheetEditor editor = new FinanceTimesheetEditor(new TimesheetTableState(null) {
                @Override
                public void refresh() {
                }
            });
            new JFrame().add(editor);
            editor.setObject(sheet);

            ((JXDatePicker) EnumChoicesTest.find(editor, "fromDate")).setDate(null);
            ((JXDatePicker) EnumChoicesTest.find(editor, "toDate")).setDate(null);
            editor.saveObject();
        });

        FinanceTimesheet saved = PersistenceManager.reacquire(sheet);
        assertNull(saved.getTimeInMod());
        assertNull(saved.getTimeOutMod());
    }
}
