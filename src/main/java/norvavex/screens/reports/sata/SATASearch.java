/*
 * Provides the search bar for the Sales and Takings report. It owns a compiler set up for the
 * current month at construction, plus one fixed-date range field that defaults from one month ago.
 * On refresh, the field's start and end go into the compiler, its cache is cleared and the report
 * is recompiled. Other states then read the result through getCompiler.
 */
package norvavex.screens.reports.sata;

import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;

import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.components.search.AbstractObjectSearch;
import norvavex.components.search.SearchBarPanel;

import ordermate.database.filters.OptimisedDateRangeSearchFilter;
import ordermate.database.reports.sata.SATAReport;
import ordermate.database.reports.sata.SATAReportCompiler;
import ordermate.database.sales.SalesItemQuantity;

class SATASearch extends AbstractObjectSearch<SATAReport>
{
	private SATAReportCompiler compiler;
	
	private RefreshAction refresh;
	
	private DateRangeSearchField customDateField;
	
	public SATASearch(RefreshAction yourRefresh)
	{
		super(new BasicEventList<SATAReport>());
		// Created once per search. getCompiler always returns this same object, which the table
		// tab and the Jasper tab both use.
		compiler = SATAReportCompiler.getMonthCompiler(new Date());
		refresh = yourRefresh;
	}
	
	public SATAReportCompiler getCompiler()
	{
		return compiler;
	}
	
	@Override
	public void addToSearchPanel(JComponent comp)
	{
		((SearchBarPanel) getSearchPanel()).add(comp);
	}
	
	@Override
	public void resetSearch() 
	{
		 
		
	}

	@Override
	public void reaquireSearchOptions() 
	{
		 
		
	}

	@Override
	protected JPanel createSearchPanel()
	{
		SearchBarPanel searchBar = new SearchBarPanel();
		
		// The field is created only here, so doRefresh depends on createSearchPanel having run
		// first.
		customDateField = new DateRangeSearchField("Range",(IRangedQuerySearchFilter) new OptimisedDateRangeSearchFilter(SalesItemQuantity.Properties.CREATION_TIME,SQLDateType.TIMESTAMP),
				DateTimeUtils.getOneMonthAgoCal().getTime(), refresh);
		customDateField.useFixedDates();
		searchBar.addSearchField("", customDateField.getGuiComponent());		
		return searchBar;		
	}

	@Override
	protected void doRefresh()
	{
		compiler.setDateRange( 
				customDateField.getSearchProperty().getStart(),customDateField.getSearchProperty().getEnd());	
		// Clears the cache after setting the new range and before performReport, so the report is
		// built for the new range rather than from earlier results.
		compiler.clearCache();
		compiler.performReport();
	}
}
