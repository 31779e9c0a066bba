/*
 * Provides the table-and-search tab for one year-on-year period. The constructor builds a searcher
 * from the period's SQL function and keeps it for the life of the state. createSearchPanelFactory
 * wraps that same searcher in a SearchController, and getSearcher hands it to the sibling report
 * tab so both query with identical filters. The table shows the period, the sales value, and the
 * difference to the previous value, both absolute and as a percentage.
 */
package norvavex.screens.reports.salesyearonyear;

import ca.odell.glazedlists.BasicEventList;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.sales.yearonyear.SalesYearOnYearReport;
import ordermate.database.searchers.reports.YearOnYearPeriod;
import ordermate.database.searchers.reports.sales.time.SalesYearOnYearReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SalesYearOnYearSearchState extends AbstractTableState<SalesYearOnYearReport>
{
	private final YearOnYearPeriod period;           
	/**
	 * Created once in the constructor and shared with the report provider through getSearcher.
	 */
	private final SalesYearOnYearReportSearcher searcher; 
        
	public SalesYearOnYearSearchState(String stateName, Permission permission, String description, YearOnYearPeriod periodReport) 
	{
		super(stateName, permission, description);
		searcher = new SalesYearOnYearReportSearcher(periodReport.getSQLFunction());
		period = periodReport; 
        }
	
	@Override
	protected TableStateCentralArea<SalesYearOnYearReport> createCentralArea() 
	{
		// Only the period column gets a formatter, taken from the period so its labels match the
		// chosen unit. The other three columns use plain property formatting.
		return new PersistentObjectTable<>(getObjectList(), 
				new ColumnTableFormat(new ColumnFormat[] { 
						new PropertyColumnFormat(SalesYearOnYearReport.Properties.PERIOD).setFormatter(period.getFormatter()),
						new PropertyColumnFormat(SalesYearOnYearReport.Properties.SALES_VALUE),
						new PropertyColumnFormat(SalesYearOnYearReport.Properties.DIFF_TO_PREVIOUS),
						new PropertyColumnFormat(SalesYearOnYearReport.Properties.DIFF_TO_PREVIOUS_PC)}));				
	}
	
	@Override
	protected Class<SalesYearOnYearReport> getDisplayingType()
	{
		return SalesYearOnYearReport.class;
	}

	@Override
	protected NorvaVexObjectSearch<SalesYearOnYearReport> createSearchPanelFactory() 
	{
		// The controller receives its own new empty list instead of this state's object list.
		return new SearchController(searcher, period, new BasicEventList<SalesYearOnYearReport>());
	}

	public SalesYearOnYearReportSearcher getSearcher() 
	{
		return searcher;
	}
	
}
