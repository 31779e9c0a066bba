/*
 * Lets the user mark default adds for several item summaries at once, recording each mark in
 * addRemoveMap instead of editing the summaries. setEditedObject seeds the map with every add that
 * is already a default in any summary, fills the pool from the first summary's plus group and
 * shows the map's keys as the current adds. gotChanged records each add or remove, the shared
 * renderer colours entries from the same map, and MultiDefaultAddEditor later reads the map to
 * apply the marks.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi.defadds;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.ListCellRenderer;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildRenderer;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryDefaultAdd;
import ordermate.database.inventory.ItemSummary;

class MultiAddPanel extends ParentChildAddRemovePanel<List<ItemSummary>, InventoryAddGroup, InventoryAdd> {

    // red: remove, green: add
    private Map<InventoryAdd, Boolean>  addRemoveMap;

    MultiAddPanel() {

        super(InventoryAdd.Properties.ADD_GROUP);
    }

    @Override
    protected String getSummaryText() {

        return "";
    }

    @Override
    protected String getUnitText() {

        return "Please select a remove to be removed by default";
    }

    @Override
    protected ListCellRenderer createAddedRenderer() {

        return new AddRemoveRenderer();
    }

    @Override
    protected ListCellRenderer createPoolRenderer() {

        return new AddRemoveRenderer();
    }

    @Override
    public void gotChanged(Object whatChanged, Boolean added) {

        super.gotChanged(whatChanged, added);
        // A later change for the same add overwrites the earlier one, so only the last action is
        // applied; the cast assumes every change is an InventoryAdd.
        addRemoveMap.put((InventoryAdd) whatChanged, added);
    }

    @Override
    public void setEditedObject(List<ItemSummary> newObject) {

        // The map is rebuilt on each call, so marks from a previous list are dropped, and an add
        // that is a default in several summaries becomes a single key.
        addRemoveMap = new LinkedHashMap<InventoryAdd, Boolean>();
        for (ItemSummary summary : newObject) {
            for (InventoryDefaultAdd add : summary.getDefaultAdds()) {
                addRemoveMap.put(add.getAdd(), null);
            }
        }
        super.setEditedObject(newObject);
        // Needs a non-empty list whose first summary has a plus group, which canDisplay in
        // MultiDefaultAddEditor checks.
        setPool(newObject.get(0).getPlusGroup().getModifications());
        setCurrentAdds(new ArrayList<InventoryAdd>(addRemoveMap.keySet()));
    }



    class AddRemoveRenderer extends ParentChildRenderer<InventoryAddGroup, InventoryAdd> {

        public AddRemoveRenderer() {

            super(InventoryAdd.Properties.ADD_GROUP);
        }

        @Override
        protected void styleChild(JLabel label, InventoryAddGroup parent, InventoryAdd child, int childIndex) {

            label.setText(child.toString());
            if (Boolean.TRUE.equals(addRemoveMap.get(child))) {
                label.setBackground(Color.green);
                label.setOpaque(true);
            } else if (Boolean.FALSE.equals(addRemoveMap.get(child))) {
                label.setBackground(Color.red);
                label.setOpaque(true);
            } else {
                label.setOpaque(false);
            }
        }

    }

    Map<InventoryAdd, Boolean> getAddRemoveMap() {
        return addRemoveMap;
    }

}
