/*
 * Shows a table of ScanDataLinkSummary rows, with two buttons above it that assign one menu
 * section or one stock group to every selected row at once. Each button reads the table selection,
 * asks the user to pick from the active InventoryGroup or StockGroup records, and sets that choice
 * on each selected summary's inventory item or stock item. Edits change only the in-memory
 * summaries; PriceBookState saves them after its confirmation dialog is accepted.
 */
package norvavex.screens.setup.stock.liquorfile;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.table.PersistentObjectTable;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.stock.ScanDataLinkSummary;
import ordermate.database.stock.StockGroup;

class PriceBookImportPanel extends JPanel implements ActionListener {

	ObjectEditorPanel stockItemEditorPanel;
	private JButton setMenuSection;
	private JButton setStockGroup;
	/**
	 * Same summary objects the caller later saves, so changes made through the buttons reach that
	 * save.
	 */
	private EventList<ScanDataLinkSummary> dataList;
	private PersistentObjectTable<ScanDataLinkSummary> table;

	PriceBookImportPanel(EventList<ScanDataLinkSummary> toShow, BasicNorvaVexState state) {
		super(new BorderLayout());
		this.dataList = toShow;
		// The top panel goes to NORTH and the table fills CENTER; dataList must already be set
		// because setupTable reads it.
		setupTopPanel();
		setupTable(state);
	}

	private void setupTopPanel() {
		JPanel topPanel = new JPanel();
		setMenuSection = new JButton("Set Menu Section");
		setStockGroup = new JButton("Set Stock Group");
		setMenuSection.addActionListener(this);
		setStockGroup.addActionListener(this);
		topPanel.add(setMenuSection);
		topPanel.add(setStockGroup);
		this.add(topPanel, BorderLayout.NORTH);
	}

	private void setupTable(BasicNorvaVexState state) {
		table = new PersistentObjectTable<ScanDataLinkSummary>(dataList, new PriceBookImportColumnTableFormat(state));
		// With no constraint, BorderLayout puts the table in CENTER.
		this.add(table);
	}

	/**
	 * Picks the handler by comparing the event source with each button by identity.
	 */
	public void actionPerformed(ActionEvent e) {
		if(setMenuSection == e.getSource()) {
			bulkSetMenuSection();
		} else if(setStockGroup == e.getSource()) {
			bulkSetStockGroup();
		}
	}

	/**
	 * A null selection means the warning was already shown, so nothing more happens. A null choice
	 * (the dialog was cancelled) also changes nothing.
	 */
	private void bulkSetMenuSection() {
		List<ScanDataLinkSummary> summaries = getSelectedSummaries();
		if(summaries != null) {
			InventoryGroup option = (InventoryGroup) Dialogs.showOptionDialog("Menu Section", "Please select a menu section", PersistenceManager.<InventoryGroup>getObjectList(InventoryGroup.class, Query.select(InventoryGroup.class).active(InventoryGroup.class).toString()));
			if(option != null) {
				for (ScanDataLinkSummary summary : summaries) {
					summary.getInventoryItem().setMenuGroup(option);
				}
			}
		}
		// Repaints so the new section appears in the rows; this runs even when nothing changed.
		table.repaint();
	}

	/**
	 * Works like bulkSetMenuSection, but sets the group on each summary's stock item, chosen from
	 * the active StockGroup records.
	 */
	private void bulkSetStockGroup() {
		List<ScanDataLinkSummary> summaries = getSelectedSummaries();
		if(summaries != null) {
			StockGroup option = (StockGroup) Dialogs.showOptionDialog("Stock Group", "Please select a stock group", PersistenceManager.<StockGroup>getObjectList(StockGroup.class, Query.select(StockGroup.class).active(StockGroup.class).toString()));
			if(option != null) {
				for (ScanDataLinkSummary summary : summaries) {
					summary.getStockItem().setStockGroup(option);
				}
			}
		}
		table.repaint();
	}
	
	/**
	 * Returns null instead of an empty list, after warning the user, so callers only test for null
	 * and stay silent themselves.
	 */
	private List<ScanDataLinkSummary> getSelectedSummaries() {
		List<ScanDataLinkSummary> selections = table.getAllSelectedObjects();
		if(selections == null || selections.isEmpty()) {
			Dialogs.showWarningDialog("Nothing Selected", "Please select one or more items");
			selections = null;
		}
		return selections;
	}
	
}
