/*
 * A popup chooser for the triggers of one online terminal map, offering the possible elements
 * passed in. The per-item add and remove hooks do nothing. The map's trigger list is read through
 * getParentList and replaced as a whole in setParentList.
 */
package norvavex.screens.setup.configuration.onlineterminalmap;

import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.Collection;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.hardware.OnlineTerminalMap;

public class OnlineTerminalMapTriggersEditor extends ChooseListElementsObjectEditor {

    public OnlineTerminalMapTriggersEditor(EventList possibleElements) {
        super(possibleElements);
    }

    @Override
    public void addObjectToParent(Object toAdd) {
    }

    @Override
    public void removeObjectFromParent(Object toRemove) {
    }

    @Override
    public Collection getParentList() {
        return ((OnlineTerminalMap) getObject()).getTriggers();
    }

    @Override
    protected void setParentList(Collection toSet) {
        // Copies the chosen elements into a new ArrayList so the map does not hold on to the
        // caller's collection, then saves the map straight away.
        OnlineTerminalMap onlineTerminalMap = (OnlineTerminalMap) getObject();
        onlineTerminalMap.setTriggers(new ArrayList(toSet));
        onlineTerminalMap.save();
    }
}
