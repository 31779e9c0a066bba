/*
 * Builds the form for editing a plus group: a label field, a size combo over the shared size list,
 * and a "Copy Pluses From" combo over all existing groups with a null entry. Both lists are
 * updated in place by refresh(), so the combos bound in the constructor pick up new data without
 * being rebuilt. After the dialog closes, the caller reads the copy choice through the two
 * package-private accessors.
 */
package norvavex.screens.setup.menu.pluses;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.model.NullableEventComboBoxModel;

class InventoryAddGroupEditor extends AbstractObjectEditor {
    /**
     * Built once and later refilled in place by refresh(), so the size combo keeps showing this
     * same list.
     */
    private final EventList sizes = GlazedLists.eventList(InventoryItemSize.getAllSizes());
    private final EventList<InventoryAddGroup> allExistingGroups;
	private NullableEventComboBoxModel copyFromModel;

    public InventoryAddGroupEditor() {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Label", setupTextField(InventoryAddGroup.Properties.LABEL, 20));
        builder.addRow("Size", setupComboBox(InventoryAddGroup.Properties.SIZE, sizes));
        
        // Starts empty, so the copy combo has no groups to offer until refresh() has run.
        this.allExistingGroups = new BasicEventList<InventoryAddGroup>();
        this.copyFromModel = new NullableEventComboBoxModel(allExistingGroups);
        final JComboBox copyFromCombo = new JComboBox(copyFromModel);
        copyFromCombo.setName("copyFrom");
        ComponentUtils.setupComboBox(copyFromCombo);
        
        builder.addRow("Copy Pluses From", copyFromCombo);
        this.add(builder.getPanel());
    }

    public void refresh() {
        NorvaVexAdminGuiUtils.getInstance().refreshList(sizes, InventoryItemSize.getAllSizes());
        
        NorvaVexAdminGuiUtils.getInstance().refreshList(allExistingGroups, GlazedLists.eventList(InventoryAddGroup.getAllAddGroups()));
        // The placeholder is added again after each reload, so the combo always has an entry
        // meaning "copy nothing".
        copyFromModel.prependNullPlaceholder(allExistingGroups);
    }
    
    boolean isCopyFromInventoryAddGroupSelected()
    {
    	// A null selection, whether the placeholder or nothing chosen, means no copy is wanted.
    	return copyFromModel.getSelectedItem() != null;
    }
    
    InventoryAddGroup getCopyFromInventoryAddGroup()
    {
    	return (InventoryAddGroup) copyFromModel.getSelectedItem();
    }
}
