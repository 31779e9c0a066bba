package norvavex.screens.setup.stock.options;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import norvavex.adminkit.ObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.NorvaVexAdminGuiUtils;

import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockItem;

/**
 * Thin wrapper around a combobox that allows you to select StockItems.
 */
public class StockItemSelectorPanel extends ObjectSelectorPanel {
	/**
	 * Either a fresh list is created here or a shared one is passed in; updateView refills
	 * whichever is held.
	 */
	private final JComboBox stockItemCombo;
	private final EventList<StockItem> stockItems;
	
	/**
	 * Construct a panel with a given stock item combo box. We attach an event list
	 * to the combo box.
	 * 
	 * @param stockItemCombo combo box to use
	 */
	public StockItemSelectorPanel(JComboBox stockItemCombo) {
		this.stockItemCombo = stockItemCombo;
		this.stockItems = new BasicEventList<StockItem>();
		// This constructor installs the combo model itself; the two-argument constructor expects
		// the caller to have done so already.
		stockItemCombo.setModel(new EventComboBoxModel(stockItems));
		init();
	}
	
	/**
	 * Attaches a panel with a particular combo box, with a provided model. Useful if you
	 * want to share the model across multiple panels. Basically, this just sets up the
	 * combo box.
	 * 
	 * @param stockItemCombo combo box to attach to
	 * @param model model that's been attached to that combo
	 */
	public StockItemSelectorPanel(JComboBox stockItemCombo, EventList<StockItem> model) {
		this.stockItemCombo = stockItemCombo;
		this.stockItems = model;
		init();
	}
	
	/**
	 * Inits panel.
	 */
	private void init() {
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(stockItemCombo);
		stockItemCombo.setPreferredSize(new Dimension(260, 20));
		
		setLayout(new BorderLayout());
		// The list is filled before the item listener is attached, so the initial load emits no
		// objectSelected.
		updateView(); 
		
		add(stockItemCombo);
		
		stockItemCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED is handled, so the matching DESELECTED event from a change does
				// not emit a second time.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					objectSelected.emit(getSelectedObject(), StockItemSelectorPanel.this);
				}			
			}			
		});
	}

	/**
	 * Does nothing.
	 */
	public void init(ObjectTemplate objTemplate, boolean allowsNull) {
	}

	public StockItem getSelectedObject() {
		// Cast to StockItem, so the combo must only hold stock items; null when nothing is
		// selected.
		return (StockItem) stockItemCombo.getSelectedItem();
	}

	public Class getExpectedJavaClass() {
		return StockItem.class;
	}

	public boolean setSelectedObject(Object obj) {
		stockItemCombo.setSelectedItem(obj);
		
		// Always reports success, even if the object is not in the list.
		return true;
	}

	/*(non-Javadoc)
	 * @see norvavex.adminkit.ObjectSelectorPanel#updateView()
	 */
	public void updateView() {
		// Clearing then refilling the shared list updates every combo that uses it.
		stockItems.clear();
		stockItems.addAll(StockItemQueries.getStockItems());
	}

	public JComponent getPrimaryComponent() {
		// Returns the editor component, so focus goes to the combo's editable field.
		return (JComponent) stockItemCombo.getEditor().getEditorComponent();
	}
}
