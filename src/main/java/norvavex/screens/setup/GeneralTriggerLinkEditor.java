package norvavex.screens.setup;

import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.OrderMate;
import ordermate.database.inventory.triggers.AbstractTrigger;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Chooses the triggers linked to any object that holds them in a "triggerLinks" list property
 * (e.g. docket images). The chosen triggers replace the object's list.
 *
 * @param <T> the type of the object holding the trigger links
 */
public class GeneralTriggerLinkEditor<T> extends ChooseListElementsObjectEditor<T, AbstractTrigger> {

    private static final String TRIGGER_LINKS = "triggerLinks";

    public GeneralTriggerLinkEditor(EventList<AbstractTrigger> possibleTriggers) {
        super(possibleTriggers);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<AbstractTrigger> getParentList() {
        try {
            Collection<AbstractTrigger> links = (Collection<AbstractTrigger>) PropertyUtils.getProperty(getObject(), TRIGGER_LINKS);
            return links == null ? new ArrayList<AbstractTrigger>() : links;
        } catch (Exception e) {
            throw new IllegalStateException(getObject() + " has no readable trigger links", e);
        }
    }

    @Override
    protected void setParentList(Collection<AbstractTrigger> toSet) {
        try {
            PropertyUtils.setProperty(getObject(), TRIGGER_LINKS, new ArrayList<AbstractTrigger>(toSet));
        } catch (Exception e) {
            OrderMate.LOG.error("Cannot set the trigger links of " + getObject(), e);
            throw new IllegalStateException(getObject() + " has no writable trigger links", e);
        }
    }

    @Override
    public void addObjectToParent(AbstractTrigger toAdd) {
        List<AbstractTrigger> links = new ArrayList<AbstractTrigger>(getParentList());
        if (!links.contains(toAdd)) {
            links.add(toAdd);
        }
        setParentList(links);
    }

    @Override
    public void removeObjectFromParent(AbstractTrigger toRemove) {
        List<AbstractTrigger> links = new ArrayList<AbstractTrigger>(getParentList());
        links.remove(toRemove);
        setParentList(links);
    }
}
