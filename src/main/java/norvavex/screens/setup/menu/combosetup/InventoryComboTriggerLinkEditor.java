/*
 * Chooses which triggers are linked to the edited combo from a list of possible triggers. Adding
 * and removing single objects do nothing here. Changes reach the combo only through setParentList,
 * which stores a new ArrayList copy of the chosen collection as the combo's triggers.
 */
package norvavex.screens.setup.menu.combosetup;

import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.Collection;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.inventory.combos.InventoryCombo;

public class InventoryComboTriggerLinkEditor extends ChooseListElementsObjectEditor
{
    public InventoryComboTriggerLinkEditor(EventList thePossibleElements)
    {
        super(thePossibleElements);
    }

    public void addObjectToParent(Object toAdd)
    {
    }

    public void removeObjectFromParent(Object toRemove)
    {
    }

    public Collection getParentList()
    {
        return ((InventoryCombo)getObject()).getTriggers();
    }

    protected void setParentList(Collection toSet)
    {
        ((InventoryCombo)getObject()).setTriggers(new ArrayList<>(toSet));
    }
}
