/*
 * Edits an InventoryItem in a form with its label, menu section and printer group, and a
 * one-column table of the item's unit sizes with a remove button. Removing sizes is staged: the
 * remove action takes the selected units out of the displayed list and records them, and getObject
 * removes the recorded units from the item when it is read back. setObject hands the new item to
 * the superclass and passes its units to refreshList with the displayed list, so the size table
 * follows the item being edited.
 */
package norvavex.screens.setup.stock.liquorfile;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.queries.inventory.InventoryGroupQueries;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;
import ordermate.reports.table.ColumnFormat;

import org.jdesktop.beansbinding.AutoBinding;

class PriceBookInventoryItemEditor extends AbstractObjectEditor<InventoryItem> {
	
	/**
	 * The group and printer-group choices are loaded once, when the editor is built; groups added
	 * later do not appear in this editor.
	 */
	private final EventList<InventoryGroup> groups = GlazedLists.eventList(InventoryGroupQueries.getAllGroups());
	private final EventList<PrinterGroup> printerGroups = GlazedLists.eventList(PrinterGroup.getPrinterGroups());
	/**
	 * Starts empty and is filled from the edited item in setObject.
	 */
	private final EventList<InventoryItemUnit> invItemUnits = GlazedLists.eventList(new ArrayList<InventoryItemUnit>());
	/**
	 * Units staged for removal; getObject applies them to the returned item.
	 */
	private List<InventoryItemUnit> invItemUnitsToRemove = new ArrayList<InventoryItemUnit>();
	private BindingHelper<InventoryItem> bindingHelper;
	private PersistentObjectTable unitTable;
	private JButton removeButton;
	private JPanel InvItemTable;

	PriceBookInventoryItemEditor() {
        bindingHelper = new BindingHelper<InventoryItem>();
		// READ_WRITE makes the bound fields write their edits back into the InventoryItem as well
		// as display it.
		bindingHelper.setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
		setBindings(bindingHelper);
		FieldPanelBuilder builder = new FieldPanelBuilder();
		builder.addRow("Menu Item Name", setupTextField(InventoryItem.Properties.LABEL, 20));
		builder.addRow("Menu Section", setupComboBox(InventoryItem.Properties.MENU_GROUP, groups));
		builder.addRow("Printer Group", setupComboBox(InventoryItem.Properties.PRINTER_GROUP, printerGroups));
		builder.addSeparator("Sizes");
		// Must run before the next row is added, because it creates InvItemTable; otherwise a null
		// panel would be added.
		buildTableState(invItemUnits);
		builder.addRow("", InvItemTable);
		this.add(builder.getPanel());
	}

	private void buildTableState(EventList invItemUnits) {
		InvItemTable = new JPanel(new BorderLayout());
        // The only column, an editable SIZE property of each unit.
        ColumnFormat[] cols = { new EditablePropertyColumnFormat("Sizes", InventoryItemUnit.Properties.SIZE, null)};
        unitTable = new PersistentObjectTable<InventoryItemUnit>(invItemUnits, new ColumnTableFormat(cols));
        unitTable.setPreferredSize(new Dimension(120,120));
        RemoveInventoryItemUnitsAction removeIIUAction = new RemoveInventoryItemUnitsAction();
        removeButton = new JButton(removeIIUAction);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(removeButton);
        InvItemTable.add(buttonPanel, BorderLayout.EAST);
		InvItemTable.add(unitTable,BorderLayout.CENTER);
	}
	
	private class RemoveInventoryItemUnitsAction extends BasicAction {
        RemoveInventoryItemUnitsAction() {
            super("",IconLoader.get("/ordermate/images/delete_icon22.png"), "Remove");
        }

        public void actionPerformed(ActionEvent e) {
        	// Records the units before removing them: once the rows leave the list, the table can
        	// no longer report them as selected.
        	invItemUnitsToRemove.addAll(unitTable.getAllSelectedObjects());
            GlazedListUtils.<InventoryItemUnit>removeInList(invItemUnits, unitTable.getAllSelectedObjects());
        }
    }
	
	@Override
	public InventoryItem getObject() {
		// Applies the staged removals. The contains check skips units the item no longer holds.
		// For example, staged {A} and units {A, B} return the item with just B.
		InventoryItem toReturn = super.getObject();
		for (InventoryItemUnit unit : invItemUnitsToRemove) {
			if(toReturn.getUnits().contains(unit)){
				toReturn.removeUnit(unit);
			}
		}
		return toReturn;
	}
	
	@Override
	public void setObject(InventoryItem toEdit) {
		super.setObject(toEdit);
		NorvaVexAdminGuiUtils.getInstance().<InventoryItemUnit,InventoryItemUnit>refreshList(invItemUnits, toEdit.getUnits());
	}

}
