/*
 * Lets the user mark default options for several item summaries, limited to the option groups that
 * all of them link. getMatchingOptionGroups finds those shared groups, setEditedObject seeds
 * addRemoveMap with the existing defaults in them and fills the pool with all their options, and
 * gotChanged stores each user action as 1 or -1. The same map drives the green and red cell
 * colours, the summary text for pending changes, and applyToList in MultiDefaultOptionEditor.
 */
package norvavex.screens.setup.menu.menuitemsetup.multi.defoption;

import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.ToStringifier;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.ListCellRenderer;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildRenderer;

import ordermate.database.inventory.InventoryDefaultOption;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.InventoryOptionGroupLink;
import ordermate.database.inventory.ItemSummary;

class MultiOptionPanel extends ParentChildAddRemovePanel<List<ItemSummary>, InventoryOptionGroup, InventoryOption> {

    // red: remove, green: add
    private Map<InventoryOption, Integer>  addRemoveMap;

    MultiOptionPanel() {

        super(InventoryOption.Properties.OPTION_GROUP);
    }

    @Override
    protected String getSummaryText() {

        // Builds the text from the map, so it relies on setEditedObject having run first.
        StringBuilder SB = new StringBuilder();

        List<InventoryOption> adds = new ArrayList<InventoryOption>();
        List<InventoryOption> removes = new ArrayList<InventoryOption>();
        for (InventoryOption nextKey : addRemoveMap.keySet()) {
            Integer value = addRemoveMap.get(nextKey);
            if (value == null) {
                continue;
            } else if (value < 0) {
                removes.add(nextKey);
            } else {
                adds.add(nextKey);
            }
        }

        if (!adds.isEmpty()) {
            SB.append("Added by default: ");
            SB.append(StringUtils.mergeToStringWithSeparator(adds, ", ", new ToStringifier<InventoryOption>()));
            // The break tag appears only when both parts are present: with A and B added and C
            // removed, the text has the added part, then the break, then the removed part, and
            // with only removes it starts with the removed part.
            if (!removes.isEmpty()) {
                SB.append("<br>");
            }
        }

        if (!removes.isEmpty()) {
            SB.append("No longer added by default: ")
            .append(StringUtils.mergeToStringWithSeparator(removes, ", ", new ToStringifier<InventoryOption>()));
        }
        return SB.toString();
    }

    @Override
    protected String getUnitText() {

        return "Select options to be added by default";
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
        // FALSE and null both record -1, so anything but an explicit add counts as a remove; a
        // later action for the same option replaces the earlier value.
        if (Boolean.TRUE.equals(added)) {
            addRemoveMap.put((InventoryOption) whatChanged, 1);
        } else {
            addRemoveMap.put((InventoryOption) whatChanged, -1);
        }
    }

    @Override
    public void setEditedObject(List<ItemSummary> summaries) {

        List<InventoryOptionGroup> filteredGroups = getMatchingOptionGroups(summaries);

        addRemoveMap = new LinkedHashMap<InventoryOption, Integer>();
        for (ItemSummary summary : summaries) {
            for (InventoryDefaultOption add : summary.getDefaultOptions()) {
                // Defaults whose group is not shared by every summary are left out of the map, so
                // they are neither shown nor changed by applyToList.
                if (filteredGroups.contains(add.getOption().getOptionGroup())) {
                    addRemoveMap.put(add.getOption(), null);
                }
            }
        }

        super.setEditedObject(summaries);
        List<InventoryOption> allOptions = new ArrayList<InventoryOption>();
        for (InventoryOptionGroup group : filteredGroups) {
            // The pool lists the options group by group, in the order the first summary returns
            // its groups.
            allOptions.addAll(group.getModifications());
        }
        setPool(allOptions);
        setCurrentAdds(new ArrayList<InventoryOption>(addRemoveMap.keySet()));
    }



    class AddRemoveRenderer extends ParentChildRenderer<InventoryOptionGroup, InventoryOption> {

        public AddRemoveRenderer() {

            super(InventoryOption.Properties.OPTION_GROUP);
        }

        @Override
        protected void styleChild(JLabel label, InventoryOptionGroup parent, InventoryOption child, int childIndex) {

            label.setText(child.toString());
            Integer value = addRemoveMap.get(child);
            if (value == null) {
                label.setOpaque(false);
            } else if (value < 0) {
                label.setBackground(Color.red);
                label.setOpaque(true);
            } else {
                label.setBackground(Color.green);
                label.setOpaque(true);
            }
        }
    }

    Map<InventoryOption, Integer> getAddRemoveMap() {
        return addRemoveMap;
    }

    List<InventoryOptionGroup> getMatchingOptionGroups(List<ItemSummary> summaries) {

        // Candidate groups come from the first summary, so an empty list throws.
        List<InventoryOptionGroup> protoGroups = summaries.get(0).getOptionGroups();
        List<InventoryOptionGroup> matchingGroups = new ArrayList<InventoryOptionGroup>();

        for (InventoryOptionGroup nextGroup : protoGroups) {
            boolean matches = false;
            for (ItemSummary summary : summaries) {
                // The flag is reset for each summary, so it ends true only if every summary links
                // the group, and the first summary without the group stops the scan. With G1 and
                // G2 from the first summary and a second summary linking only G1, the result is
                // G1.
                matches = false;
                for (InventoryOptionGroupLink link : summary.getOptionGroupLinks()) {
                    if (link.getOptionGroup().equals(nextGroup)) {
                        matches = true;
                        break;
                    }
                }
                if (!matches) {
                    break;
                }
            }
            if (matches) {
                matchingGroups.add(nextGroup);
            }
        }
        return matchingGroups;
    }


}
