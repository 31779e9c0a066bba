package norvavex.screens.setup.configuration.report.config;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceDelegate;
import au.com.ordermate.persistence.PersistenceManager;

import norvavex.screens.TestComplex;

import ordermate.database.TestDatabase;
import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportConfigSchedule;
import ordermate.database.config.report.ReportGroup;
import ordermate.database.config.report.ReportProperty;
import ordermate.database.users.User;

import org.junit.Test;

/** Deleting a report configuration also deletes its schedules, after the server is told to reschedule. */
public class ReportConfigStateTest {

    @Test
    public void deletingAConfigurationDeletesItsSchedules() throws Exception {
        TestDatabase.load();
        TestComplex.start(new User());
        ReportConfig config = new ReportConfig();
        config.setLabel("Weekly Takings");
        config.setType("Takings Summary");
        config.save();
        ReportConfigSchedule schedule = new ReportConfigSchedule();
        schedule.setReportConfig(config);
        schedule.setCronSchedule("0 0 9 ? * MON *");
        schedule.save();

        new ReportConfigState().gotObjectDeleted(config);

        PersistenceDelegate db = PersistenceManager.getPersistenceDelegate();
        assertEquals("DELETED", db.executeQuery("SELECT system_state FROM config_report WHERE ID = ?",
                new Object[] { config.getID() })[0][0]);
        assertEquals("DELETED", db.executeQuery("SELECT system_state FROM config_report_schedule WHERE ID = ?",
                new Object[] { schedule.getID() })[0][0]);
    }

    /** A configuration's own copy of a property does not stand in for the global one. */
    @Test
    public void globalPropertyIsFoundBesideAConfigurationsCopy() throws Exception {
        TestDatabase.load();
        ReportConfig config = new ReportConfig();
        config.setLabel("Orders");
        config.setType("Purchase Order");
        config.save();
        ReportProperty own = new ReportProperty();
        own.setReportConfig(config);
        own.setReportGroup(ReportGroup.PurchaseOrder);
        own.setProp("Show Tax");
        own.setValue("1");
        own.save();
        ReportProperty global = new ReportProperty();
        global.setReportGroup(ReportGroup.PurchaseOrder);
        global.setProp("Show Tax");
        global.setValue("0");
        global.save();

        assertEquals("0", ReportProperty.find(ReportGroup.PurchaseOrder, "Show Tax").getValue());
    }
}
