/*
 * Provides a searchable table of sales to debtors. The search panel is built around one lazily
 * created searcher and offers date, shift and sales location filters plus a Show COGS check box,
 * all sharing one refresh action. The table and the CSV export use the same column array. init
 * binds the two COGS columns to the check box, and onStart sets the box from the stock control
 * flag.
 */
package norvavex.screens.reports.debtor;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.CSVExportAction;

import ordermate.database.config.ExperimentalFeatureHelper;
import ordermate.database.config.location.SalesLocation;
import ordermate.database.misc.ConfigShift;
import ordermate.database.misc.SystemProperty;
import ordermate.database.reports.debtor.DebtorSalesItemReport;
import ordermate.database.searchers.reports.debtor.DebtorSalesItemReportSearcher;
import ordermate.database.users.Permission;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class DebtorSalesItemTableState extends AbstractTableState<DebtorSalesItemReport> {

	/**
	 * Shared by the search fields and the COGS check box, so changing any of them fires the same
	 * refresh on this state.
	 */
	private RefreshAction refreshAction = new RefreshAction(this);
	private DebtorSalesItemReportSearcher searcher;

	/**
	 * Only assigned in createSearchPanelFactory, yet init and onStart dereference it, so both
	 * depend on the search panel having been built first.
	 */
	private JCheckBox showCOGSCheckBox;
	
	
	public DebtorSalesItemTableState(Permission permission) {
		super("Search", permission, "The table of debtor sales items.");
	}

	@Override
	protected void init() {
		// Stops a second call from binding the COGS columns to the check box again.
		if (initCalled)
			return;
		
		super.init();
		
		//Column Visibility
		new ColumnVisibilityHelper(new PropertiedObject.Property[] { DebtorSalesItemReport.Properties.COGS, DebtorSalesItemReport.Properties.COGS_PERC }, showCOGSCheckBox, getCentralArea().getTable());
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Resets the check box on every start, so a choice the user made earlier is replaced by
		// whether stock control is enabled.
		showCOGSCheckBox.setSelected(SystemProperty.getInstance().isStockControlEnabled());
	}
	
	@Override
	protected NorvaVexObjectSearch<DebtorSalesItemReport> createSearchPanelFactory() {
		
		// Called only for its side effect: the lines below read the searcher field directly and
		// would hit null if nothing had created it yet.
		getSearcher();
		
		ObjectPropertySearch<DebtorSalesItemReport> search = new ObjectPropertySearch<DebtorSalesItemReport>(DebtorSalesItemReport.class, (ObjectQuerySearcher)searcher, new BasicEventList());
		
		// The date range is seeded with the current date.
		SearchGuiField field = new DateRangeSearchField("Between", (IRangedQuerySearchFilter)searcher.getDateFilter(), new Date(), refreshAction);
		search.addSearchField(field);
		
		search.addSearchField(new MultiSelectComboSearchField("Shift", refreshAction, GlazedLists.eventList(ConfigShift.getAllConfigShifts()), null, searcher.getShiftConfigFilter(), new JCheckBoxCellRenderer()));
		search.addSearchField(new MultiSelectComboSearchField("Sales Location", searcher.getSalesLocationFilter(), refreshAction, GlazedLists.eventList(SalesLocation.getSalesLocations())));
		
		search.useSearchRefreshStrategy();

		FieldPanelBuilder builder = new FieldPanelBuilder();
		
		JPanel additionalFields = new JPanel();
		{
			additionalFields.setLayout(new BoxLayout(additionalFields, BoxLayout.Y_AXIS));
			
			// Built from refreshAction so ticking it fires a refresh; setText clears the label
			// that Swing copies from the action, since the builder row already shows Show COGS.
			showCOGSCheckBox = new JCheckBox(refreshAction);
			showCOGSCheckBox.setText("");
			showCOGSCheckBox.setName("showCOGSCheckBox");
			builder.addRow("Show COGS", showCOGSCheckBox);
			
			additionalFields.add(builder.getPanel());
		}
		search.addToSearchPanel(additionalFields);
		
		return search;
	}

	@Override
	protected TableStateCentralArea<DebtorSalesItemReport> createCentralArea() {				
		// One array feeds both the table format and the CSV export, so exported columns match the
		// on-screen order, including the optional unit id column.
		ColumnFormat[] columns = getDefaultCSVColumns();
		ColumnTableFormat format = new ColumnTableFormat(columns);
		
		addAction(new CSVExportAction(getObjectList(), columns, "Debtor Sales Items.csv"));
		
		PersistentObjectTable<DebtorSalesItemReport> table = new PersistentObjectTable<DebtorSalesItemReport>(getObjectList(), format);
		
		return table;
		
	}
	
	@Override
	protected Class<DebtorSalesItemReport> getDisplayingType() {
		return DebtorSalesItemReport.class;
	}

	public ColumnFormat[] getDefaultCSVColumns() {
		// Wrapped in an ArrayList because the list from Arrays.asList has a fixed size and the add
		// at index 4 would throw. COGS % uses the pattern 0.0%, so 0.253 shows as 25.3%.
		List<ColumnFormat> cols = new ArrayList<ColumnFormat>(Arrays.asList(
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.DEBTOR_GROUP),			
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.DEBTOR),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.PURCHASE_DATE),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.SALES_ITEM),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.PRICE_EX),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.TAX),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.PRICE_INC),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.QUANTITY),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.TOTAL_EX),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.TOTAL_TAX),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.TOTAL_INC),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.COGS).setName("COGS $"),
			new PropertyColumnFormat(DebtorSalesItemReport.Properties.COGS_PERC).setName("COGS %").setFormatter(new DecimalFormat("0.0%"))
		));
		
		// Index 4 puts the unit id right after the sales item: of the 13 default columns,
		// DEBTOR_GROUP to SALES_ITEM take 0 to 3, so PRICE_EX moves to 5 and the array has 14.
		if (ExperimentalFeatureHelper.isShowItemIds()) {
			cols.add(4, new PropertyColumnFormat(DebtorSalesItemReport.Properties.UNIT_ID));
		}

		return cols.toArray(new ColumnFormat[cols.size()]);
	}

	/**
	 * Creates the searcher on the first call and returns that same instance afterwards, so the
	 * report tab built from it and this table share filters.
	 */
	public DebtorSalesItemReportSearcher getSearcher() {
		if (searcher == null)
			searcher = new DebtorSalesItemReportSearcher();
		
		return searcher;
	}
	
}
