/*
 * Table tab for the sales and takings report, whose rows come from a report provider rather than
 * an object list. The search factory owns the compiler. After each refresh, a provider wrapped
 * around that compiler yields a fresh table model for the central area.
 */
package norvavex.screens.reports.satr;

import au.com.ordermate.search.control.RefreshAction;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.TableModelCentralArea;
import norvavex.components.table.TableStateCentralArea;

import ordermate.database.reports.sata.SATAReportBySIQCompiler;
import ordermate.database.reports.sata.SATAReportProvider;

public class SATRTableState extends AbstractTableState
{
    private TableModelCentralArea area;
    private SATAReportProvider provider;

    public SATRTableState()
    {
        super("Book Keeping", null, "View BookKeeping Reports over a period");

    }

    @Override
    public NorvaVexObjectSearch createSearchPanelFactory()
    {
        SATRSearch search = new SATRSearch(new RefreshAction(this));

        return search;
    }

    @Override
    protected void postRefresh()
    {
        // Built on the first refresh and then reused, so every table model comes from the compiler
        // held by the search factory.
        if (provider == null)
        {
            provider = new SATAReportProvider(((SATRSearch) getSearchFactory()).getCompiler());
        }

        // A new model is set on each refresh; area must already exist from createCentralArea.
        area.setTableModel(provider.createTableModel());
        
        super.postRefresh();
    }

    @Override
    protected TableStateCentralArea createCentralArea()
    {
        if (area == null)
        {
            area = new TableModelCentralArea(false);
        }
        return area;
    }

    @Override
    protected Class getDisplayingType()
    {
        return String.class;
    }

    public SATAReportBySIQCompiler getCompiler()
    {
        return ((SATRSearch) getSearchFactory()).getCompiler();
    }
}
