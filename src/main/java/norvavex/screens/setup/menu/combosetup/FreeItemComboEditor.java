/*
 * Edits a free-item combo by choosing its free-item group from a shared list of groups. The editor
 * listens to that list. When the selected group is removed from it, the editor emits objectEdited,
 * because the selection has just become invalid.
 */
package norvavex.screens.setup.menu.combosetup;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import javax.swing.JComboBox;

import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.inventory.combos.InventoryFreeItemCombo;

/**
 * {@link ComboOptionalPropertyEditor} for a {@link InventoryFreeItemCombo}.
 */
class FreeItemComboEditor extends ComboOptionalPropertyEditor<InventoryFreeItemCombo> implements ListEventListener<InventoryComboGroup>
{

    private EventList<InventoryComboGroup> groupEventList = new BasicEventList();
    private JComboBox freeItemCombo;

    public FreeItemComboEditor(EventList<InventoryComboGroup> groupEventList)
    {
        // Replaces the field's initial empty list with the caller's list, so the combo box and the
        // validity check both work on the live groups.
        this.groupEventList = groupEventList;
        groupEventList.addListEventListener(this);
        // setupComponents adds nothing here; the free-item combo box is added after it.
        setupComponents();
        addFreeItemCombo();
    }

    protected void setupComponents()
    {

    }

    private void addFreeItemCombo()
    {
        freeItemCombo = setupComboBox(InventoryFreeItemCombo.Properties.FREE_ITEM_GROUP, groupEventList);
        freeItemCombo.setName("freeItemCombo");
        add(freeItemCombo);
    }

    boolean isSubGuiValid()
    {
        // A selection is valid only if it exists and is still in the group list. For example,
        // after its group is removed, index 2 may still be selected but fails the contains check.
        return freeItemCombo.getSelectedIndex() != -1 && groupEventList.contains(freeItemCombo.getSelectedItem());
    }

    public void listChanged(ListEvent listChanges)
    {
        // Emits only when the current choice has just stopped passing isSubGuiValid; changes that
        // keep the selection valid are ignored.
        if (freeItemCombo.getSelectedItem() != null && !groupEventList.contains(freeItemCombo.getSelectedItem()))
        {
            objectEdited.emit();
        }
    }
}
