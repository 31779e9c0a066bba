/*
 * Applies default-option changes made in a MultiOptionPanel to item summaries, following the same
 * canDisplay, setList, applyToList order as the default-add editor. The option panel stores marks
 * as integers, and a non-negative value also becomes the new default's sequence.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi.defoption;

import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import ordermate.database.inventory.InventoryDefaultOption;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.ItemSummary;

public class MultiDefaultOptionEditor {

    private MultiOptionPanel optionPanel;

    public MultiDefaultOptionEditor() {

    }

    public boolean canDisplay(List<ItemSummary> summaries) {

        // The panel does the group matching, so it is created here first; the list must be
        // non-empty because the matching reads its first summary.
        getComponent();
        return !optionPanel.getMatchingOptionGroups(summaries).isEmpty();
    }

    public JComponent getComponent() {

        if (optionPanel == null) {
            optionPanel = new MultiOptionPanel();
        }
        return optionPanel;
   }

    public void setList(List<ItemSummary> summaries) {

        getComponent();
        optionPanel.setEditedObject(summaries);
    }

    public void applyToList(List<ItemSummary> applyTo) {

        Map<InventoryOption, Integer> actionMap = optionPanel.getAddRemoveMap();
        for (InventoryOption nextOption : actionMap.keySet()) {
            Integer value = actionMap.get(nextOption);
            if (value == null) {
                continue;
            } else if (value >= 0) {
                for (ItemSummary summary : applyTo) {
                    boolean found = false;
                    for (InventoryDefaultOption nextDefault : summary.getDefaultOptions()) {
                        if (nextOption.equals(nextDefault.getOption())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        InventoryDefaultOption defOption = new InventoryDefaultOption(summary.getInventoryItemUnitObject(), nextOption);
                        defOption.setSequence(value);
                        summary.getDefaultOptions().add(defOption);
                    }
                }
            } else {
                for (ItemSummary summary : applyTo) {
                    InventoryDefaultOption toRemove = null;
                    for (InventoryDefaultOption nextDefault : summary.getDefaultOptions()) {
                        if (nextOption.equals(nextDefault.getOption())) {
                            toRemove = nextDefault;
                            break;
                        }
                    }
                    // Removal stops at the first default for this option in each summary, so any
                    // further entries for it stay.
                    if (toRemove != null) {
                        summary.getDefaultOptions().remove(toRemove);
                    }
                }
            }
        }
    }


}
