package norvavex.screens.setup.configuration;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.reports.ReportOutput;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;

import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.screens.setup.configuration.advanced.financeunit.FinanceUnitEditorPanel;

import ordermate.database.TestDatabase;
import ordermate.database.config.report.ReportConfigSchedule;
import ordermate.database.course.CourseHoldStrategy;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.misc.Course;

import org.junit.BeforeClass;
import org.junit.Test;

/** Courses, Report Schedule and Payment Types store the enum or state their choices offer, by its name. */
public class EnumChoicesTest {

    @BeforeClass
    public static void schema() throws Exception {
        TestDatabase.load();
    }

    @Test
    public void enumCellsStoreTheChosenValue() {
        Course course = new Course();
        new EditablePropertyColumnFormat(Course.Properties.COURSE_HOLD_STRATEGY).setValue(course, CourseHoldStrategy.HOLD_UNTIL_CALLED);
        course.save();
        ReportConfigSchedule schedule = new ReportConfigSchedule();
        new EditablePropertyColumnFormat(ReportConfigSchedule.Properties.REPORT_OUTPUT).setValue(schedule, ReportOutput.CSV);
        schedule.save();
        try {
            assertEquals("HOLD_UNTIL_CALLED", PersistenceManager.getPersistenceDelegate().executeQuery(
                    "SELECT course_hold_strategy FROM config_course WHERE ID = ?", new Object[] { course.getID() })[0][0]);
            assertEquals(CourseHoldStrategy.HOLD_UNTIL_CALLED, PersistenceManager.reacquire(course).getCourseHoldStrategy());
            assertEquals(ReportOutput.CSV, PersistenceManager.reacquire(schedule).getReportOutput());
        } finally {
            course.delete();
            schedule.delete();
        }
    }

    /** The editor's combo offers SystemState values, the Payment Types table's cell their names. */
    @Test
    public void paymentTypeStateIsChosenInTheEditorAndInTheTable() {
        FinanceUnit unit = new FinanceUnit("Amex", FinanceUnit.CREDIT_TYPE, false);
        FinanceUnitEditorPanel editor = new FinanceUnitEditorPanel();
        editor.setObject(unit);
        JComboBox state = (JComboBox) find(editor, "systemState");
        assertEquals(SystemState.ACTIVE_STATE, state.getSelectedItem());
        state.setSelectedItem(SystemState.INACTIVE_STATE);
        editor.saveObject();
        assertEquals(SystemState.INACTIVE_STATE, unit.getSystemState());
        new EditablePropertyColumnFormat(FinanceUnit.Properties.SYSTEM_STATE).setValue(unit, "ACTIVE");
        assertEquals(SystemState.ACTIVE_STATE, unit.getSystemState());
    }

    public static Component find(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            Component found = name.equals(c.getName()) ? c : c instanceof Container ? find((Container) c, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
