/*
 * Provides the Book Keeping table tab of the Sales and Takings report. Its search factory is a
 * SATASearch, whose compiler produces the data. After each refresh, the state lazily builds a
 * SATAReportProvider over that compiler. It then installs a freshly built table model in a single
 * reused central area.
 */
package norvavex.screens.reports.sata;

import au.com.ordermate.search.control.RefreshAction;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.TableModelCentralArea;
import norvavex.components.table.TableStateCentralArea;

import ordermate.database.reports.sata.SATAReportCompiler;
import ordermate.database.reports.sata.SATAReportProvider;

public class SATATableState extends AbstractTableState
{
	private TableModelCentralArea area;
	private SATAReportProvider provider;
	
	public SATATableState()
	{
		super("Book Keeping",null, "View BookKeeping Reports over a period");			
	}
	
	@Override
	public NorvaVexObjectSearch createSearchPanelFactory()
	{
		SATASearch search = new SATASearch(new RefreshAction(this));		
		return search;
	}
	
	@Override
	protected void postRefresh()
	{
		// The provider is built on the first refresh, once the search factory exists. Later
		// refreshes reuse it and only rebuild the table model.
		if (provider == null)
			provider = new SATAReportProvider(((SATASearch) getSearchFactory()).getCompiler());		
		area.setTableModel(provider.createTableModel());		
		super.postRefresh();
	}
	
	@Override
	protected TableStateCentralArea createCentralArea()
	{
		// Reused across calls, so postRefresh always updates the same area that was returned here.
		if (area == null)
			area = new TableModelCentralArea(false);
		return area;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected Class getDisplayingType()
	{
		return String.class;
	}
	
	/**
	 * SATAJasperState takes this same compiler on its first init.
	 */
	public SATAReportCompiler getCompiler()
	{
		return ((SATASearch)getSearchFactory()).getCompiler();
			
	}
}
