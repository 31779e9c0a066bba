/*
 * Edits one stock item in a reduced form: the name, group, cost, purchase and outer fields are
 * bound read-write to the item through the BindingHelper. The supplier combo box and the measure
 * unit panel are not bound, so they are handled by hand. setObject copies the item's first
 * supplier and its display unit into them. saveObject writes the bound fields and then replaces
 * the item's suppliers with the one selected. Because saveObject works on getObject(), setObject
 * must have been called first.
 */
package norvavex.screens.setup.stock.liquorfile;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.setup.stock.items.MeasureUnitContainerPanel;

import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockItemSupplier;
import ordermate.database.stock.StockSupplier;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

import org.jdesktop.beansbinding.AutoBinding;

/**
 * A simplified stock item editor covering the name, stock group, a single
 * stock supplier, purchase cost, measure unit and purchase/outer quantities.
 */
class PriceBookStockItemEditor extends AbstractObjectEditor<StockItem> {

	/**
	 * GlazedLists.eventList copies the source collection, so these lists hold the groups and
	 * suppliers as they were when the editor was built; nothing in this editor reloads them.
	 */
	private final EventList<StockGroup> groups = GlazedLists.eventList(StockGroup.getAllStockGroups());
	private final EventList<StockSupplier> suppliers = GlazedLists.eventList(StockSupplier.getSuppliers());
	private final EventList<MeasureUnit> measureUnits = GlazedLists.eventList(MeasureUnitHelper.getAllRegisteredMeasureUnits());
	
	private BindingHelper<StockItem> bindingHelper = new BindingHelper<StockItem>();
	
	private MeasureUnitContainerPanel unitLinkPanel;
	private JComboBox supplierComboBox;
	StockItemSupplier defaultItemSupplier;
	StockSupplier oldSupplier;
	
	
	
	
	PriceBookStockItemEditor(){
		// READ_WRITE makes every field created through the setup helpers both show the item's
		// property and write edits back to it.
		bindingHelper.setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
		setBindings(bindingHelper);
		
		FieldPanelBuilder builder = new FieldPanelBuilder();
		// This box is built outside the binding helper. Its selection is set in setObject and read
		// back in saveObject, so it only reaches the item when the editor saves.
		supplierComboBox = createStockSupplierComboBox();
		JComboBox outerContainerBox = setupComboBox(StockItem.Properties.OUTER_CONTAINER, GlazedLists.eventList(MeasureUnitHelper.getOrderedContainers()));
		
		builder.addRow("Stock Item Name",setupTextField(StockItem.Properties.LABEL, 20));
		builder.addRow("Stock Group", setupComboBox(StockItem.Properties.STOCK_GROUP, groups));
		builder.addRow("Stock Supplier", supplierComboBox);
		builder.addRow("Purchase Cost", setupPriceField(StockItem.Properties.CURRENT_COST, 6));
		builder.addRow("Measure Unit", unitLinkPanel = new MeasureUnitContainerPanel());
		builder.addRow("Purchase Quantity", setupNumberSpinner(StockItem.Properties.PURCHASE_QTY, Double.valueOf(1.0), Double.valueOf(0.0), null, null, null, 5));
	
		builder.addRow("Outer Name", outerContainerBox);
		builder.addRow("Outer Quantity", setupNumberSpinner(StockItem.Properties.OUTER_QUANTITY, Double.valueOf(1.0), Double.valueOf(0.0), null, null, null, 5));
		
		add(builder.getPanel());
	}
	
	private JComboBox createStockSupplierComboBox(){
		// The model wraps the suppliers list read at construction, so only suppliers present then
		// can be chosen.
		JComboBox itemSupplierBox = new JComboBox(new EventComboBoxModel<StockSupplier>(suppliers));
		itemSupplierBox.setName(StockItemSupplier.Properties.STOCK_SUPPLIER.getName());
		return itemSupplierBox;
	}
	
	
	@Override
	public void setObject(StockItem toEdit){
		super.setObject(toEdit);
		// The measure unit panel is also unbound and is filled from the item's display container
		// each time a new item is set.
		unitLinkPanel.setValue(toEdit.getDisplayMeasureUnitContainer());
		
		// Only the first supplier link is shown. An item with no supplier links gives null here,
		// and that null is then selected in the combo box.
		defaultItemSupplier = getObject().getStockItemSuppliers().isEmpty() ? null
				: getObject().getStockItemSuppliers().get(0);
		// The supplier behind that first link is kept in oldSupplier; with no link it stays null.
		oldSupplier = defaultItemSupplier != null ? defaultItemSupplier.getStockSupplier() : null;
		supplierComboBox.setSelectedItem(oldSupplier);
			
	}
	
	public void refresh(){
		super.refresh();
	}
	
	@Override
	public void saveObject(){
		
		unitLinkPanel.getValue();
		super.saveObject();
		
		//Only one supplier is kept: remove any others and link the selected one.
		getObject().clearSuppliers();
		getObject().addSupplier((StockSupplier) supplierComboBox.getSelectedItem());
	}
}
