/*
 * Applies default-add changes made in a MultiAddPanel to a list of item summaries. canDisplay
 * decides whether the summaries can be edited together, setList builds the panel lazily and loads
 * them, and applyToList reads the panel's add/remove map and edits each summary's default adds in
 * place. setList must run before applyToList.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi.defadds;

import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryDefaultAdd;
import ordermate.database.inventory.ItemSummary;

public class MultiDefaultAddEditor {

    private MultiAddPanel addPanel;

    public MultiDefaultAddEditor() {

    }

    public boolean canDisplay(List<ItemSummary> summaries) {

        // Returns true only when the list is non-empty and all summaries have an equal, non-null
        // plus group; an empty list skips the loop and returns false.
        InventoryAddGroup addGroup = null;
        for (ItemSummary summary : summaries) {
            if (addGroup == null) {
                addGroup = summary.getPlusGroup();
                if (addGroup == null) {
                    return false;
                }
            } else {
                if (!addGroup.equals(summary.getPlusGroup())) {
                    return false;
                }
            }
        }
        return addGroup != null;
    }

    public JComponent getComponent() {

        if (addPanel == null) {
            addPanel = new MultiAddPanel();
        }
        return addPanel;
    }

    public void setList(List<ItemSummary> summaries) {

        // Creates the panel on first use so that setEditedObject has a target.
        getComponent();
        addPanel.setEditedObject(summaries);
    }

    public void applyToList(List<ItemSummary> applyTo) {

        Map<InventoryAdd, Boolean> actionMap = addPanel.getAddRemoveMap();
        for (InventoryAdd nextAdd : actionMap.keySet()) {
            // TRUE adds a default to each summary that lacks it, so an add that is already present
            // is not duplicated; FALSE removes it; null entries are skipped.
            if (Boolean.TRUE.equals(actionMap.get(nextAdd))) {
                for (ItemSummary summary : applyTo) {
                    boolean found = false;
                    for (InventoryDefaultAdd nextDefault : summary.getDefaultAdds()) {
                        if (nextAdd.equals(nextDefault.getAdd())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        summary.getDefaultAdds().add(new InventoryDefaultAdd(summary.getInventoryItemUnitObject(), nextAdd));
                    }
                }
            } else if (Boolean.FALSE.equals(actionMap.get(nextAdd))) {
                for (ItemSummary summary : applyTo) {
                    InventoryDefaultAdd toRemove = null;
                    for (InventoryDefaultAdd nextDefault : summary.getDefaultAdds()) {
                        if (nextAdd.equals(nextDefault.getAdd())) {
                            toRemove = nextDefault;
                            break;
                        }
                    }
                    if (toRemove != null) {
                        // Only the first matching default is removed from each summary.
                        summary.getDefaultAdds().remove(toRemove);
                    }
                }
            }
        }
    }



}
