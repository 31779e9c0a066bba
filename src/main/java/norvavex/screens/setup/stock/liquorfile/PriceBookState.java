/*
 * Admin screen that lists PriceBookProducts in pages of 1000, searchable by description, group,
 * department and category. The table shows whether each product is already imported and has an
 * "Import?" check column; toolbar actions add to or clear that check set. Import checks that
 * default records exist, builds a ScanDataLinkSummary for each checked product and shows them in
 * PriceBookImportPanel inside an OK/Cancel dialog. On OK each summary is saved, and then the
 * Active column and the list reload. createCentralArea and createSearchPanelFactory create the
 * fields the actions use, so both must run before the actions do.
 */
package norvavex.screens.setup.stock.liquorfile;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.pager.PagerModel;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.ResolvingColumnFormat;
import norvavex.components.table.SelectionColumnFormat;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.renderers.BooleanAliasCellRenderer;

import ordermate.OrderMate;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.queries.inventory.InventoryGroupQueries;
import ordermate.database.searchers.stock.liquorfile.PriceBookProductSearcher;
import ordermate.database.stock.ScanDataLinkSummary;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockSupplier;
import ordermate.database.stock.liquorfile.PriceBookCategory;
import ordermate.database.stock.liquorfile.PriceBookDepartment;
import ordermate.database.stock.liquorfile.PriceBookGroup;
import ordermate.database.stock.liquorfile.PriceBookProduct;
import ordermate.database.stock.liquorfile.dataimporter.PriceBookDataImporter;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class PriceBookState extends AbstractTableState<PriceBookProduct> implements SearchGuiState<PriceBookProduct> {

	private Action activateAction;
	/**
	 * Holds up to 1000 products per page; "Check All Shown" therefore covers at most this many.
	 */
	private final PagerModel listPager = new PagerModel(1000);
	private PriceBookProductSearcher searcher;
	private EventList<PriceBookGroup> groupList;
	private EventList<PriceBookDepartment> deptList;
	private EventList<PriceBookCategory> catList;
	/**
	 * Created in createSearchPanelFactory and read by performActivate, which needs the search
	 * panel to exist first.
	 */
	private JCheckBox checkStockItems;
	private PriceBookImportPanel importPanel;
	/**
	 * Both are created in createCentralArea; the toolbar actions and performActivate use them.
	 */
	private PriceBookProductIsActive activeColumn;
	private SelectionColumnFormat<PriceBookProduct> selections;
	
	public PriceBookState() {
		super("PriceBook", AllPermissions.PRICEBOOK_LINKING,"Imports Items based on Liquorfile managed items");
		this.addAction(new BasicAction("Check Selected",IconLoader.get("/ordermate/images/linkMany.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				checkAllSelected();
			}
		});
		this.addAction(new BasicAction("Check All Shown",IconLoader.get("/norvavex/images/selectAll.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				checkAllShown();
			}
		});
		this.addAction(new BasicAction("Uncheck All",IconLoader.get("/norvavex/images/selectNone.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				uncheckAll();
			}
		});
		this.addAction(new BasicAction("Import",IconLoader.get("/ordermate/images/button_import.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				performActivate();
			}
		});
		searcher = new PriceBookProductSearcher(PriceBookProduct.class);
	}
	
	public void init() {
		// initCalled makes init run once, so a second call cannot add the pager twice.
		if(initCalled){
			return;
		}
		super.init();
		addPageControl(listPager);
	}
	
    private void performActivate() {
    	PriceBookDataImporter importer = new PriceBookDataImporter();
    	// The checkbox decides whether the importer also checks the database for existing stock
    	// items.
    	importer.setCheckDatabase(checkStockItems.isSelected());
    	// A copy, so later check or uncheck actions cannot alter the list being imported.
    	List<PriceBookProduct> selectedToImport = new ArrayList<PriceBookProduct>(selections.getSelections());
    	// With nothing checked, the method goes straight to the refresh below.
    	if(!selectedToImport.isEmpty()){
    		// Prerequisites are checked in order, and the first one missing aborts with its own
    		// message. For PrinterGroup, both null and an empty list count as missing.
    		if(PrinterGroup.getPrinterGroups() == null || PrinterGroup.getPrinterGroups().isEmpty()){
    			String errorMsg = "Unable To perform Import of PriceBook data into NorvaVex - there is no PrinterGroup to assign InventoryItems to.";
    			fireError(errorMsg);
    			return;
    		} else if(InventoryGroupQueries.getAnyInventoryGroup() == null){
    			String errorMsg = "Unable To perform Import of PriceBook data into NorvaVex - No InventoryGroup to build InventoryItems on.";
    			fireError(errorMsg);
    			return;
    		} else if(StockGroup.getDefaultStockGroup() == null){
    			String errorMsg = "Unable To perform Import of PriceBook data into NorvaVex - No StockGroup to build StockItems on.";
    			fireError(errorMsg);
    			return;
    		} else if(PriceLevel.getDefaultPriceLevel() == null){
    			String errorMsg = "Unable To perform Import of PriceBook data into NorvaVex - No PriceLevel to build InventoryItemUnits on.";
    			fireError(errorMsg);
    			return;
    			
    		}
    		// Has the same effect as fireError: an error dialog plus a log entry, then the import
    		// stops.
    		if(StockSupplier.getDefaultSupplier() == null){
    			String errorMsg = "Unable To perform Import of PriceBook data into NorvaVex - No StockSupplier to build StockItems on.";
    			Dialogs.showErrorDialog("Import Aborted", errorMsg);
    			OrderMate.LOG.error(errorMsg);
    			return;
    		}
    		try {
				importer.createSummaries(selectedToImport);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		
    		final List<ScanDataLinkSummary> compiledDataToConfirm = new ArrayList<ScanDataLinkSummary>(importer.getAllSummaries());
			// The panel's list is built from this list's elements, so edits made in the panel
			// change the objects saved below.
			importPanel = new PriceBookImportPanel(GlazedLists.eventList(compiledDataToConfirm), this);
			OkCancelDialogBuilder dialog = Dialogs.getOkCancelDialogBuilder(importPanel);
			dialog.setTitle("Confirm PriceBook Data to Import");
			dialog.setHtmlHeader("You can edit the Menu Item and Stock Item from this screen before they are imported.");
			// Only on OK are the summaries saved, one at a time in list order; Cancel saves
			// nothing.
			boolean commit = dialog.doShow();
			if (commit) {
	        	for (ScanDataLinkSummary summary : compiledDataToConfirm) {
	        		summary.doSave();
				}
	        }
    	}
		// Runs in every case that gets past the checks, so newly linked products show "Imported"
		// once the list reloads.
		activeColumn.refreshColumnData();
		refresh();
	}
    
	/**
	 * Shows the message in an "Import Aborted" dialog and writes the same text to the error log.
	 */
	private void fireError(String toFireAndLog) {
		Dialogs.showErrorDialog("Import Aborted", toFireAndLog);
		OrderMate.LOG.error(toFireAndLog);
	}

	public PriceBookProductSearcher getSearcher() {
		return searcher;
	}
	
	protected Class<PriceBookProduct> getDisplayingType() {
		return PriceBookProduct.class;
	}
	
	protected PagerModel getListPager() {
		return listPager;
	}

	@SuppressWarnings("unchecked")
	protected TableStateCentralArea<PriceBookProduct> createCentralArea() {
		// The resolver and the check column are created here and kept in fields, because the
		// actions need to reach them later.
		activeColumn = new PriceBookProductIsActive();
		selections = new SelectionColumnFormat<PriceBookProduct>("Import?");
		initEventLists();
		return new PersistentObjectTable<PriceBookProduct>(getObjectList(), new ColumnTableFormat(new ColumnFormat[]{
				new PropertyColumnFormat("Description", PriceBookProduct.Properties.DESCRIPTION),
				new PropertyColumnFormat("Group",PriceBookProduct.Properties.PRICEBOOK_GROUP),
				new PropertyColumnFormat("Department",PriceBookProduct.Properties.PRICEBOOK_DEPARTMENT),
				new PropertyColumnFormat("Category",PriceBookProduct.Properties.PRICEBOOK_CATEGORY),
				new ResolvingColumnFormat(PriceBookProductIsActive.IDENTIFIER,String.class, activeColumn).setName("Item Status").setCustomRenderer(new BooleanAliasCellRenderer("Imported", "Not Imported", "?")),
				selections
		}));
	}

	protected NorvaVexObjectSearch<PriceBookProduct> createSearchPanelFactory() {
		ObjectPropertySearch<PriceBookProduct> search = new ObjectPropertySearch<PriceBookProduct>(
				getDisplayingType(), 
				(ObjectQuerySearcher) getSearcher(), 
				new BasicEventList<PriceBookProduct>());
		// Search results are fetched page by page through listPager.
		search.usePagedObjectQueryRefreshStrategy(getListPager());
		RefreshAction refreshAction = new RefreshAction(search);
		// The combo fields need the group, department and category lists, so they are loaded
		// before the fields are built.
		initEventLists();
		search.addSearchField(new StringSearchField("Description", (ISingleValueSearchFilter) searcher.getDescriptionSearchFilter(), refreshAction));
		search.addSearchField(new ComboSearchField("Group", searcher.getGroupSearchFilter(), true, refreshAction, groupList));
		search.addSearchField(new ComboSearchField("Department", searcher.getDeptSearchFilter(), true, refreshAction, deptList));
		search.addSearchField(new ComboSearchField("Category", searcher.getCatSearchFilter(), true, refreshAction, catList));
		
		final FieldPanelBuilder builder = new FieldPanelBuilder();
		checkStockItems = new JCheckBox();
		builder.addRow("Check Stock Items", checkStockItems, "Checks existing stock items for similar products to the liquorfile products");
		return search;
	}

	/**
	 * Loads each list from the database only while its field is null, so repeat calls reuse the
	 * loaded lists.
	 */
	private void initEventLists() {
		
		if(groupList == null){
			ObjectQuery oQuery = new ObjectQuery().select(PriceBookGroup.class);
			groupList = GlazedLists.eventList(PersistenceManager.getObjectList(PriceBookGroup.class, oQuery.toString()));
		}
		if(deptList == null){
			ObjectQuery oQuery = new ObjectQuery().select(PriceBookDepartment.class);
			deptList = GlazedLists.eventList(PersistenceManager.getObjectList(PriceBookDepartment.class, oQuery.toString()));
		}
		if(catList == null){
			ObjectQuery oQuery = new ObjectQuery().select(PriceBookCategory.class);
			catList = GlazedLists.eventList(PersistenceManager.getObjectList(PriceBookCategory.class, oQuery.toString()));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Setting the fields to null forces initEventLists to query the database again each time
		// the screen starts.
		groupList = null;
		deptList = null;
		catList = null;
		initEventLists();
	}
	
	public void checkAllSelected() {
		// Adds the highlighted table rows to the check set; the repaint makes the check column
		// show the change.
		selections.addSelections(getCentralArea().getAllSelectedObjects());
		getCentralArea().getTable().repaint();
	}

	public void checkAllShown() {
		// Adds every row now in the table's list, which holds the current page only, not every
		// match.
		selections.addSelections(((PersistentObjectTable<PriceBookProduct>)getCentralArea()).getList());
		getCentralArea().getTable().repaint();
	}
	
	public void uncheckAll() {
		// Clears the whole check set, including products checked on other pages.
		selections.clearSelections();
		getCentralArea().getTable().repaint();
	}
}
