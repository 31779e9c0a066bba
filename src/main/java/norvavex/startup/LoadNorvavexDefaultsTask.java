/*
 * Creates the default scheduled reports on startup, but only those whose label is not yet stored.
 * The constructor fills a label-to-definition map once. performTask copies its keys, drops every
 * label already held by a stored ReportConfig, and passes each one left to
 * createNewConfigAndSchedule. That method saves one ReportConfig with one filter, then a separate
 * ReportConfigSchedule carrying the cron. Because matching is by label alone, renaming a label
 * makes a second copy of a report on the next run.
 */
package norvavex.startup;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import ordermate.database.config.report.DefaultReportConfig;
import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportConfigFilter;
import ordermate.database.config.report.ReportConfigSchedule;

import org.apache.commons.collections.map.HashedMap;

public class LoadNorvavexDefaultsTask extends AbstractTask {

	
	/**
	 * Keyed by label; each value supplies the report name, cron, period and filter name read back
	 * in createNewConfigAndSchedule. A raw HashedMap gives no iteration order, so reports are
	 * created in no fixed order.
	 */
	private Map<String, DefaultReportConfig> map;

    public LoadNorvavexDefaultsTask()
    {
    	//The keys in this map represent the ReportConfig label that will be created.
    	//Updating an entry will not execute the new definition, a new entry with a new name must be created.
		map = new HashedMap();
		
		// One report name can sit under several labels with different schedules; ITEMS_DELETED is
		// set up daily, weekly and monthly under three keys. The map holds 15 entries in all.
		map.put("Daily Item Deleted Report", new DefaultReportConfig(DefaultReportsList.ITEMS_DELETED, DefaultReportsList.DAILY_CRON, DefaultReportsList.DAILY_TIME_RANGE, "Date Range"));
		map.put("Daily Item Sold Report", new DefaultReportConfig(DefaultReportsList.ITEM_SOLD, DefaultReportsList.DAILY_CRON, DefaultReportsList.DAILY_TIME_RANGE, "Date Range"));
		map.put("Daily Summary By Category", new DefaultReportConfig(DefaultReportsList.DAILY_SUMMARY_CATEGORY, DefaultReportsList.DAILY_CRON, DefaultReportsList.DAILY_TIME_RANGE, "Date"));
		map.put("Daily Summary By Account Type",  new DefaultReportConfig(DefaultReportsList.DAILY_SUMMARY_ACCOUNT, DefaultReportsList.DAILY_CRON, DefaultReportsList.DAILY_TIME_RANGE, "Date"));
		map.put("Reconciliation Report",   new DefaultReportConfig(DefaultReportsList.RECONCILIATION, DefaultReportsList.DAILY_CRON, DefaultReportsList.DAILY_TIME_RANGE, "Date"));
		map.put("Takings Summary", new DefaultReportConfig(DefaultReportsList.TAKINGS_SUMMARY, DefaultReportsList.DAILY_CRON, DefaultReportsList.DAILY_TIME_RANGE, "Date Range"));		
		map.put("Weekly Item Deleted Report", new DefaultReportConfig(DefaultReportsList.ITEMS_DELETED, DefaultReportsList.WEEKLY_CRON, DefaultReportsList.WEEKLY_TIME_RANGE, "Date Range"));
		map.put("Weekly Item Sold Report", new DefaultReportConfig(DefaultReportsList.ITEM_SOLD, DefaultReportsList.WEEKLY_CRON, DefaultReportsList.WEEKLY_TIME_RANGE, "Date Range"));
		map.put("Weekly Summary By Category", new DefaultReportConfig(DefaultReportsList.DAILY_SUMMARY_CATEGORY, DefaultReportsList.WEEKLY_CRON, DefaultReportsList.WEEKLY_TIME_RANGE, "Date"));
		map.put("Weekly Summary By Account Type",  new DefaultReportConfig(DefaultReportsList.DAILY_SUMMARY_ACCOUNT, DefaultReportsList.WEEKLY_CRON, DefaultReportsList.WEEKLY_TIME_RANGE, "Date"));
			
		map.put("SATA Weekly", new DefaultReportConfig(DefaultReportsList.SATA, DefaultReportsList.WEEKLY_CRON, DefaultReportsList.WEEKLY_TIME_RANGE, "Date Range"));
		map.put("Account Sales Weekly",  new DefaultReportConfig(DefaultReportsList.ACCOUNT_SALES, DefaultReportsList.WEEKLY_CRON, DefaultReportsList.WEEKLY_TIME_RANGE, "Date Range"));
		map.put("Discounts By User", new DefaultReportConfig(DefaultReportsList.DISCOUNTS_BY_USER, DefaultReportsList.WEEKLY_CRON, DefaultReportsList.WEEKLY_TIME_RANGE, "Time"));

		map.put("Monthly Item Deleted Report", new DefaultReportConfig(DefaultReportsList.ITEMS_DELETED, DefaultReportsList.MONTHLY_CRON, DefaultReportsList.MONTHLY_TIME_RANGE, "Date Range"));
    	map.put("Monthly Item Sold Report", new DefaultReportConfig(DefaultReportsList.ITEM_SOLD, DefaultReportsList.MONTHLY_CRON, DefaultReportsList.MONTHLY_TIME_RANGE, "Date Range"));
    }
    
    /**
     * Returns the field itself, so a caller that changes this map changes what performTask will
     * create.
     */
    public Map<String, DefaultReportConfig> getMap()
    {
    	return map;
    }
    
    /**
     * Zero sub-tasks; this task emits no progress steps.
     */
    protected int getTotalSubTasks()
    {
        return 0;
    }

    public boolean hasMoreThanOneTask()
    {
        return false;
    }

    public int getProgressMaximum()
    {
        return 0;
    }

    @Override
    public String getName()
    {
        return "Load Norvavex Default Reports Task";
    }

    @Override
    public Icon getIcon()
    {
        return null;
    }
    
    /**
     * A label with no map entry is skipped without error.
     */
    void createNewConfigAndSchedule(String value)
    {    	
    	DefaultReportConfig defaultCfg = map.get(value);
    	if (defaultCfg != null)
    	{
	        // The map key goes into the config so that later runs can find it by label and skip
	        // it.
	        ReportConfig config = new ReportConfig(defaultCfg.getName(), value);
	        
	        ReportConfigFilter filter = new ReportConfigFilter(config, 	defaultCfg.getFilterName());
	    	// For example, a weekly default gets "-7d: Now" as the filter's search value.
	    	filter.setSearchValue(defaultCfg.getPeriod());
	    	config.getFilters().add(filter);
	    	
	    	// The config is saved before its schedule is built. If the schedule save then throws,
	    	// the label is already stored, so later runs will not create that report again.
	    	config.save();
	    	
	    	ReportConfigSchedule cfgSchedule = new ReportConfigSchedule(config);
	    	cfgSchedule.setCronSchedule(defaultCfg.getCron());
	    	// Every default schedule gets an empty email address.
	    	cfgSchedule.setEmail("");
	    	cfgSchedule.save();
    	}
    }

    protected void performTask() throws Exception
    {
    	//Iterate over all configs and remove any existing labels from the known names
    	Set<String> knownNames = new HashSet<String>(map.keySet());
        // Loads every stored ReportConfig, not only the defaults. If one is labelled "Takings
        // Summary", that key is removed and the other 14 are created.
        List<ReportConfig> currentConfigs = PersistenceManager.getObjectList(ReportConfig.class, Query.select(ReportConfig.class).toString());
        for (ReportConfig config : currentConfigs)
        {
        	// Labels not in the set are ignored by remove, so user-made configs and duplicate
        	// labels have no effect.
        	knownNames.remove(config.getLabel());
        }
        
        //New entries left in knownNames so setup a new config just for them
        for (String name : knownNames)
        {
        	createNewConfigAndSchedule(name);
        }        
    }
}
