/*
 * Manages QuickSaleNavConfig records in a table whose columns edit the label, page count, rows per
 * page, linked terminals and button width. A deferred save strategy, set in the constructor, holds
 * changes back instead of saving each edit at once. The search panel from
 * QuickSaleNavInfoSearchState sits above the table, and new rows come from
 * QuickSaleNavConfig.create. onStart reloads the WaiterMate terminals before the base start runs,
 * so the terminal link popup offers a current list.
 */
package norvavex.screens.setup.configuration.waitermateproperty.quicksalenavinfo;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.ButtonWidth;
import ordermate.database.hardware.QuickSaleNavConfig;
import ordermate.database.hardware.Terminal;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

public class QuickSaleNavInfoState extends AbstractEditableTableState<QuickSaleNavConfig> {
	/**
	 * Shared with the TerminalLinkEditor in the terminals column, and onStart refreshes it, so the
	 * popup's choices follow the WaiterMate terminals.
	 */
	private EventList<Terminal> terminals = new BasicEventList();

	public QuickSaleNavInfoState() {
		super("Quick Sale Nav Bar", AllPermissions.ACCESS_QUICK_SALE_NAV_INFO, "View, create and modify QuickSaleNav panel.");
		this.setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
	}

	@Override
	public ObjectEditor<QuickSaleNavConfig> createObjectEditor() {

		return new QuickSaleNavConfigEditor();
	}

	@Override
	public String getTypeName() {

		return "Quick Sale Nav Buttons";
	}

	@Override
	public NorvaVexObjectSearch<QuickSaleNavConfig> createSearchPanelFactory() {
		return new QuickSaleNavInfoSearchState();
	}

	@Override
	public TableStateCentralArea<QuickSaleNavConfig> createCentralArea() {
		// The page count is limited to 1, 2 or 3, and rows per page to 1 or 2.
		JComboBox pageNumBox = new JComboBox();
		pageNumBox.addItem(new Integer(1));
		pageNumBox.addItem(new Integer(2));
		pageNumBox.addItem(new Integer(3));
		JComboBox rowsPerPage = new JComboBox();
		rowsPerPage.addItem(new Integer(1));
		rowsPerPage.addItem(new Integer(2));
		// The table is built on the base state's object list, so the rows it shows are the ones
		// the state manages.
		PersistentObjectTable<QuickSaleNavConfig> table = new PersistentObjectTable<QuickSaleNavConfig>(this.getObjectList(),
				new ColumnTableFormat(new ColumnFormat[] { new EditablePropertyColumnFormat(QuickSaleNavConfig.Properties.LABEL),
						new EditablePropertyColumnFormat(QuickSaleNavConfig.Properties.NUM_PAGES).setCustomEditor(new ComboBoxCellEditor(pageNumBox)),
						new EditablePropertyColumnFormat(QuickSaleNavConfig.Properties.ROWS_PER_PAGE).setCustomEditor(new ComboBoxCellEditor(rowsPerPage)),
						new PopupEditableColumnFormat(QuickSaleNavConfig.Properties.TERMINALS, new TerminalLinkEditor(terminals), this),

						new EditablePropertyColumnFormat(QuickSaleNavConfig.Properties.BUTTON_WIDTH).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists
								.eventListOf(ButtonWidth.values()))),

						}));
		// Added at BorderLayout.NORTH, so the search bar sits above the table rows.
		JPanel searchBar = this.getSearchFactory().getSearchPanel();
		table.add(searchBar, BorderLayout.NORTH);
		return table;
	}

	@Override
	public void onStart() {
		// Refreshed before super.onStart, so the terminal choices are current when the base start
		// runs.
		NorvaVexAdminGuiUtils.getInstance().refreshList(terminals, Terminal.getAllWaiterMateTerminals());
		super.onStart();
	}

	@Override
	public Class<QuickSaleNavConfig> getDisplayingType() {

		return QuickSaleNavConfig.class;
	}

	@Override
	protected QuickSaleNavConfig createNewObject() {
		// Unlike the colour and nav button editors, this state creates rows, starting each one
		// from QuickSaleNavConfig.create.
		return QuickSaleNavConfig.create();
	}
}
