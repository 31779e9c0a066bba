/*
 * Panel for choosing, or creating, the stock item that a prototype should resolve to. A searchable
 * table of stock items, grouped by stock group by default, sits beside a stock group tree filter.
 * okSignal is emitted when the user double-clicks a row or saves a new item. getSelectedStockItem
 * then returns either the newly saved item or the table selection. The prototype is used only to
 * seed the editor for a new item.
 */
package norvavex.screens.maintainstock.invoice.external;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.templates.Templates;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.TreeFilterPanel;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.SplitTableState;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tree.StockGroupTreeFilterPanel;
import norvavex.screens.setup.stock.items.StockItemSearchState;
import norvavex.screens.setup.stock.items.StockItemSearcher;

import ordermate.database.stock.StockItem;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

class StockResolverPanel extends JPanel implements ActionListener{

	private JButton newStockItemButton;
	private JPanel header;
	private JCheckBox groupedCheck;
	private final StockItemSearcher searcher = new StockItemSearcher();
	private PersistentObjectTable<StockItem> mainTable;
	private TreeFilterPanel stockGroupTreePanel;
	private NorvaVexObjectSearch<StockItem> search = new StockItemSearchState(searcher);
	private ObjectEditorPanel editorPanel;
	public final Signal okSignal=Signals.createSignal();
	/**
	 * Set once a new item is saved. From then on getSelectedStockItem returns the edited object
	 * instead of the table selection.
	 */
	private boolean newItemAdded=false;
	
	private StockItem prototype;
	
	/**
	 * The prototype is stored after the layout is built; this is harmless because it is read only
	 * when the new-item button is pressed.
	 */
	StockResolverPanel(StockItem prototype) {
		super(new BorderLayout());
		setupComponents();
		header = new JPanel(new BorderLayout());
		JCheckBox groupCheck = setupGroupCheck();
		header.add(groupCheck, BorderLayout.EAST);
		header.add(search.getSearchPanel(), BorderLayout.WEST);
		add(header, BorderLayout.NORTH);
		search.reaquireSearchOptions();
		this.prototype=prototype;
	}
	
	private void setupComponents() {
		mainTable=new PersistentObjectTable<StockItem>(search.getObjectList(),new ColumnTableFormat<StockItem>(new ColumnFormat[] {
				new PropertyColumnFormat("Stock Group", StockItem.Properties.STOCK_GROUP), 
				new PropertyColumnFormat("Name", StockItem.Properties.LABEL),
				new PropertyColumnFormat("Purchase Cost", StockItem.Properties.CURRENT_COST),
				new PropertyColumnFormat(StockItem.Properties.PURCHASE_QTY),
				new PropertyColumnFormat(StockItem.Properties.DISPLAY_MEASURE_UNIT_CONTAINER),
				new PropertyColumnFormat(StockItem.Properties.EXT_ID)
				}));
		// Grouping starts on to match the checkbox, which is created ticked.
		mainTable.groupOn("Stock Group", null);
		mainTable.objectDoubleClicked().connect(this, "gotDoubleClick");
		
		// The tree panel is given the searcher's stock group filter, so choosing a group narrows
		// the same search that feeds the table.
		stockGroupTreePanel = new StockGroupTreeFilterPanel(search, searcher.getStockGroupFilter());			
		SplitTableState<StockItem> splitter=SplitTableState.createHorizontalSplit(stockGroupTreePanel, mainTable);
		add(splitter.getComponent(),BorderLayout.CENTER);	
		
		JPanel buttonHolder = new JPanel(new FlowLayout(FlowLayout.LEFT));
		newStockItemButton=new JButton("New Stock Item...");
		newStockItemButton.addActionListener(this);
		buttonHolder.add(newStockItemButton);
		add(buttonHolder,BorderLayout.SOUTH);
		
		refresh();		
	}
	
	
	/**
	 * Defers the search refresh to the Swing event queue. Table columns are packed in the callback
	 * the search runs once it has refreshed, so widths fit the new rows.
	 */
	private void refresh(){
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				search.refresh(new Runnable() {
					@Override
					public void run() {
						mainTable.getTable().packAll();
					}
				});
			}
		});
	}

	private void gotDoubleClick(){
		okSignal.emit();
	}
	
	
	private JCheckBox setupGroupCheck() {
		groupedCheck = new JCheckBox("Group results", true);
		groupedCheck.setSelected(true);
		groupedCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unticking passes null to turn grouping off. The search is then refreshed so the
				// table redraws with the new grouping.
				if(groupedCheck.isSelected()) mainTable.groupOn("Stock Group", null);
				else mainTable.groupOn(null, null);
				refresh();
			}});
		return groupedCheck;
	}
	
	private void addStockItem() {
		StockItem newPrototype=prototype.clone();
		
		// Barcodes are copied from the prototype onto the clone one by one, so the editor and the
		// barcode-based suggestions see the same codes.
		for(String barcode:prototype.getBarcodes()){
			newPrototype.addBarcode(barcode);
		}
		
		editorPanel = Templates.STOCK_ITEM.getNewEditPanel(newPrototype);		
		boolean okPressed = Dialogs.showOkCancelCustomDialog("New Stock Item", "<html>Use this panel to setup your new stock item</html>", editorPanel);
		
		// The same editor is shown again until its input passes validation and is saved, or until
		// the user cancels. Cancelling saves nothing, leaves newItemAdded unchanged and emits no
		// signal.
		while (okPressed) {
			if (editorPanel.requestSaveAllowed()) {				
				editorPanel.saveObject();
				newItemAdded=true;
				okSignal.emit();
				break;
			} else {
				okPressed = Dialogs.showOkCancelCustomDialog("New Stock Item",
						"<html>Use this panel to setup your new stock item</html>", editorPanel);
			}
		}
	}

	StockItem getSelectedStockItem() {
		
		// Both checks are needed: editorPanel is assigned as soon as the new-item dialog opens,
		// even if the user then cancels without saving.
		if(newItemAdded && editorPanel!=null){
			return (StockItem) editorPanel.getEditedObject();
		}
		
		return mainTable.getSelectedObject();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==newStockItemButton) {
			addStockItem();
		}
		
	}
}
