package norvavex.startup;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.List;

import ordermate.database.TestDatabase;
import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportConfigFilter;
import ordermate.database.config.report.ReportConfigSchedule;

import org.junit.Test;

/**
 * Start-up creates each default report configuration once, with its period filter and schedule;
 * a filter dropped from a configuration is gone after the next save.
 */
public class LoadNorvavexDefaultsTaskTest {

    private static List<ReportConfig> configs(String label) {
        PersistenceManager.getInstance().clearLocalCaches();
        return PersistenceManager.getObjectList(ReportConfig.class,
                Query.select(ReportConfig.class).equals(ReportConfig.Properties.LABEL, label).toString());
    }

    @Test
    public void defaultsAreCreatedOnceWithFilterAndSchedule() throws Exception {
        TestDatabase.load();
        new LoadNorvavexDefaultsTask().performTask();
        new LoadNorvavexDefaultsTask().performTask();

        List<ReportConfig> found = configs("Weekly Item Sold Report");
        assertEquals(1, found.size());
        ReportConfig weekly = found.get(0);
        assertEquals(DefaultReportsList.ITEM_SOLD, weekly.getType());
        assertEquals(DefaultReportsList.WEEKLY_TIME_RANGE, weekly.getFilter("Date Range").getSearchValue());
        List<ReportConfigSchedule> schedules = PersistenceManager.getObjectList(ReportConfigSchedule.class,
                Query.select(ReportConfigSchedule.class).equals(ReportConfigSchedule.Properties.REPORT_CONFIG, weekly).toString());
        assertEquals(1, schedules.size());
        assertEquals(DefaultReportsList.WEEKLY_CRON, schedules.get(0).getCronSchedule());
    }

    @Test
    public void droppedFilterIsDeletedOnSave() throws Exception {
        TestDatabase.load();
        String label = "Test " + System.nanoTime();
        ReportConfig config = new ReportConfig(DefaultReportsList.ITEM_SOLD, label);
        config.getFilters().add(new ReportConfigFilter(config, "Date"));
        config.getFilters().add(new ReportConfigFilter(config, "Date Range"));
        config.save();
        ReportConfig reloaded = configs(label).get(0);
        reloaded.getFilters().remove(reloaded.getFilter("Date"));
        reloaded.save();

        List<ReportConfigFilter> left = configs(label).get(0).getFilters();
        assertEquals(1, left.size());
        assertEquals("Date Range", left.get(0).getFilterName());
    }
}
