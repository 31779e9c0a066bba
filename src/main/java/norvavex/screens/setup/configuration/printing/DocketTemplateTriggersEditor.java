/*
 * Lets the user choose a docket template's triggers from a supplied list of possible triggers. The
 * whole trigger list is read from, and written back to, the template being edited.
 */
package norvavex.screens.setup.configuration.printing;

import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.Collection;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.docket.DocketTemplate;
import ordermate.database.inventory.triggers.AbstractTrigger;

public class DocketTemplateTriggersEditor  extends ChooseListElementsObjectEditor {
    public DocketTemplateTriggersEditor(EventList possibleElements) {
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
        return ((DocketTemplate)getObject()).getTriggers();
    }

    /**
     * Single add and remove are no-ops, so changes reach the template only here, as a new
     * ArrayList copy of the chosen collection.
     */
    @Override
    protected void setParentList(Collection toSet) {
        ((DocketTemplate)getObject()).setTriggers(new ArrayList<AbstractTrigger>(toSet));
    }
}
