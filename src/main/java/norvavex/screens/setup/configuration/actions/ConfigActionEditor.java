/*
 * Edits a ConfigAction on one form that covers both the shared fields and the fields that only the
 * timer, button and account subtypes have. VariBindings holds those subtype bindings and is handed
 * the same action in setObject. A web service sub-editor adds its rows to the same builder, and a
 * trigger chooser under the form links user-linkable triggers to the action. refresh reloads the
 * trigger choices in place.
 */
package norvavex.screens.setup.configuration.actions;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Collection;
import java.util.List;

import javax.swing.JScrollPane;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ChooseListElementsObjectEditor;
import norvavex.components.VariBindings;
import norvavex.screens.setup.configuration.webservice.WebserviceConfigSetupEditor;

import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.misc.action.ActionFireOn;
import ordermate.database.misc.action.ActionOperatorFactory;
import ordermate.database.misc.action.ActionPushType;
import ordermate.database.misc.action.ConfigAccountAction;
import ordermate.database.misc.action.ConfigAction;
import ordermate.database.misc.action.ConfigButtonAction;
import ordermate.database.misc.action.ConfigTimerAction;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

class ConfigActionEditor extends AbstractObjectEditor<ConfigAction> {

    private WebserviceConfigSetupEditor webConfigEditor;
    private ActionTriggerLinkEditor triggerLinks;
    private EventList<AbstractTrigger> triggers;
    private VariBindings variBindings;

    ConfigActionEditor() {
        setupComponents();
    }

    private void setupComponents() {

        FieldPanelBuilder builder = new FieldPanelBuilder();
        // A label is required: NotEmptyValidator rejects an empty value.
        builder.addRow("Label", setupTextField(ConfigAction.Properties.LABEL, 20, new NotEmptyValidator()));
        builder.addRow("Sequence", setupIntSpinner(ConfigAction.Properties.SEQUENCE, Integer.valueOf(1), Integer
                .valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1), 3));
        // The payload is a free-text area; its tooltip spells out the key~value pattern syntax and
        // lists the operators that are available.
        builder.addRow("Payload", setupTextArea(ConfigAction.Properties.PAYLOAD, 40, 3, null), makePayloadToolTip());
        // The combo choices are every ActionPushType constant in declaration order.
        builder.addRow("Push Type", setupComboBox(ConfigAction.Properties.PUSH_TYPE, GlazedLists.eventListOf(ActionPushType.values())));

        // Timer seconds start at 30, range from 1 to Integer.MAX_VALUE, and step by 10.
        builder.addRow("Timer Seconds", setupIntSpinner(ConfigTimerAction.Properties.TIMER_SECONDS, Integer.valueOf(10), Integer
                .valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(30), 10));
        builder.addRow("Icon", setupTextField(ConfigButtonAction.Properties.ICON, 40));
        builder.addRow("Fire On", setupComboBox(ConfigAccountAction.Properties.FIRE_ON, GlazedLists.eventListOf(ActionFireOn.values())));

        // Shares this editor's listener and bindings and binds the web config property, adding its
        // rows to this same builder.
        webConfigEditor = new WebserviceConfigSetupEditor(builder, getListener(), getBindings(), ConfigAction.Properties.WEB_CONFIG);
        builder.addRow(webConfigEditor);
        // bindings for the properties that only some action types have
        variBindings = new VariBindings(getBindings(), ConfigTimerAction.Properties.TIMER_SECONDS, ConfigButtonAction.Properties.ICON, ConfigAccountAction.Properties.FIRE_ON);

        add(builder.getPanel());
        // Starts from the user-linkable triggers; the chooser keeps this list, which refresh
        // refills.
        triggers = GlazedLists.eventList(AbstractTrigger.getUserLinkableTriggers());
        triggerLinks = new ActionTriggerLinkEditor(triggers);

        add(new JScrollPane(triggerLinks));
    }

    @Override
    public void refresh() {
        super.refresh();
        // The list is refilled in place, so the trigger link editor, which keeps the list it was
        // given at setup, sees the new contents.
        triggers.clear();
        triggers.addAll(AbstractTrigger.getUserLinkableTriggers());
    }

    @Override
    public void setObject(ConfigAction action) {
        super.setObject(action);
        // Runs after super.setObject so the subtype bindings point at the same action as the
        // shared ones.
        variBindings.setObject(action);
    }

    /**
     * Turns choices in the list chooser into trigger additions and removals on the action that
     * getObject returns; getParentList reports the triggers that action already has.
     */
    class ActionTriggerLinkEditor extends ChooseListElementsObjectEditor<ConfigAction, AbstractTrigger> {

        public ActionTriggerLinkEditor(EventList<AbstractTrigger> thePossibleElements) {
            super(thePossibleElements);
        }

        @Override
        public void addObjectToParent(AbstractTrigger toAdd) {
            getObject().addTrigger(toAdd);
        }

        @Override
        public void removeObjectFromParent(AbstractTrigger toRemove) {
            getObject().removeTrigger(toRemove);
        }

        @Override
        public Collection<AbstractTrigger> getParentList() {
            return getObject().getTriggers();
        }

    }

    /**
     * Builds an HTML tooltip: pattern rules, a worked example, then one list item per operator
     * name from ActionOperatorFactory.
     */
    private String makePayloadToolTip() {
        StringBuilder SB = new StringBuilder("<html><h1>Payload Patterns</h1>");
        SB.append("~").append(" separates keys from values.<br>");
        SB.append("New lines will separate pairs.<br>{ ... } denotes an object property.<br>");
        SB.append("account, customer, terminal, user<br><br>");
        SB.append("For example:<br>\r\n");
        SB.append("\"total\"~round({account.savedTotal}, 0)<br>");
        SB.append("\"name\"~{user.firstName}<br>");
        SB.append("\"static\"~\"text\"<br>");
        SB.append("will give a url of<br> ...:4321/context?total=24.75&user=Fred&static=true<br><br>\r\n");
        SB.append("Operations inlude:<ul>");
        // Casts through a raw List so the operators can be iterated as strings.
        for (String op : (List<String>) (List) new ActionOperatorFactory().getOperators()) {
            SB.append("<li>").append(op).append("</li>\r\n");
        }
        SB.append("<br>");
        SB.append("<h2>Entities</h2>To marshall an entity, enclose the keyword in a hash, thus: #account#<br><br>");
        SB.append("Note that currently only BarTabs are supported.");

        return SB.toString();
    }

}
