/*
 * Shows the tips report as a table with a search panel above it and a CSV export action.
 * createSearchPanelFactory builds the search control around this state's searcher.
 * createCentralArea then builds the table, hides the shift and finance-unit columns, and links
 * those columns to the search control's checkboxes. Because buildCheckBoxes and createCentralArea
 * use searchControl, createSearchPanelFactory must have run first. refresh pushes the checkbox
 * states into the searcher before the inherited refresh.
 */
package norvavex.screens.reports.tips;

import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.CSVExportAction;

import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.reports.tips.TipsReport;
import ordermate.database.reports.tips.TipsReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.gui.binding.ColumnVisibilityHelper;

public class TipsReportState extends AbstractTableState<TipsReport> {

    /**
     * List handed to the search control, which clears it and refills it with search results.
     */
    private final EventList<TipsReport> tableData = new BasicEventList<TipsReport>();
    private TipsReportSearcher searcher = new TipsReportSearcher();
    private TipsReportSearchControl searchControl;
    private PersistentObjectTable centralArea;
	/**
	 * Labels of the active tips finance units, collected once in the constructor and used as the
	 * column identifiers for the finance-unit checkbox.
	 */
	private List<String> units = new ArrayList<String>();

    public TipsReportState() {
        super("Tips Report", AllPermissions.ACCESS_SALES_REPORT, "View tips report.");
        
        for(FinanceUnit unit : FinanceUnit.getActiveTipsFinanceUnits())
        {
        	units.add(unit.getLabel());
        }
    }

    @Override
    protected void init() {
        // Guards against initializing more than once.
        if (initCalled) {
            return;
        }
        super.init();

    }

    @Override
    public TableStateCentralArea<TipsReport> createCentralArea() {
    	// The SHIFT column is passed as hidden when the table is created.
    	List<PropertiedObject.Property> hiddenList = new ArrayList<PropertiedObject.Property>();
    	hiddenList.add(TipsReport.Properties.SHIFT);
    	PropertiedObject.Property[] hiddenProps = hiddenList.toArray(new PropertiedObject.Property[0]);
        centralArea = new PersistentObjectTable<TipsReport>(getObjectList(), new ColumnTableFormat(searcher.getTipsReportProvider().getColumnFormat()), hiddenProps);
        for(FinanceUnit unit : FinanceUnit.getActiveTipsFinanceUnits())
        {
        	// Finance-unit columns are looked up by label and start hidden.
        	centralArea.getTable().getColumnExt(unit.getLabel()).setVisible(false);
        }
        buildCheckBoxes();
        // The search panel sits above the table in the north region.
        centralArea.add(searchControl.getSearchPanel(), BorderLayout.NORTH);

        // The export uses the same column format as the table.
        addAction(new CSVExportAction(getObjectList(), searcher.getTipsReportProvider().getColumnFormat(), "TipsReport.csv"));
        return centralArea;
    }
    
    private void buildCheckBoxes() 
    {
    	// Each helper receives the columns it governs, a checkbox and the table: SHIFT for the
    	// shift box and the finance-unit labels for the finance-unit box.
    	new ColumnVisibilityHelper(new PropertiedObject.Property[]{TipsReport.Properties.SHIFT}, searchControl.getShiftBox(), centralArea.getTable());
        new ColumnVisibilityHelper(units.toArray(), searchControl.getFinanceUnitBox(), centralArea.getTable());
	}

	@Override
    public Class<TipsReport> getDisplayingType() {
        return TipsReport.class;
    }

    @Override
    public NorvaVexObjectSearch<TipsReport> createSearchPanelFactory() {
        // Makes sure the searcher exists before it is handed to the search control.
        getSearcher();
        searchControl = new TipsReportSearchControl(searcher, tableData);
        return searchControl;
    }

    public TipsReportSearcher getSearcher() {
        if (searcher == null) {
            searcher = new TipsReportSearcher();
        }
        return searcher;
    }
    
    @Override
    public void refresh()
    {
    	// The current checkbox states are copied into the searcher so that the inherited refresh
    	// searches with them.
    	getSearcher().setShowFinanceUnits(this.searchControl.getFinanceUnitBox().isSelected());
    	getSearcher().setGroupByShift(this.searchControl.getShiftBox().isSelected());
    	super.refresh();
    }
}
