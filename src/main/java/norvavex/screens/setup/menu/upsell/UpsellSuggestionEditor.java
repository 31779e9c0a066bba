/*
 * Builds a four-tab editor for an upsell suggestion and keeps two child editors and a resource
 * panel in step with it. init() loads the active triggers, inventory items and groups once, each
 * sorted by label, and wires the plain fields to suggestion properties through the base class
 * setup helpers. setObject() hands the same suggestion to the item and trigger choosers, and its
 * resource set to the advertising panel. saveObject() flushes those three before the base save.
 */
package norvavex.screens.setup.menu.upsell;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.Component;
import java.util.List;

import javax.swing.JTabbedPane;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.setup.devices.customerdisplay.ConfigResourceEditingPanel;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.upsell.UpsellSuggestion;
import ordermate.gui.FieldPanelBuilder;

public class UpsellSuggestionEditor extends AbstractObjectEditor<UpsellSuggestion> {
	
	private ConfigResourceEditingPanel configResourcePanel;
	private UpsellTriggerLinkEditor triggerLinkEditor;
	private UpsellItemEditor itemEditor;
	/**
	 * Holds the choices for the trigger chooser, loaded once when init() runs and not reloaded by
	 * this class.
	 */
	private EventList<AbstractTrigger> triggersList;
	private EventList<InventoryItem> itemsList;
	private JTabbedPane tabs;

	@Override
	protected void init() {
		super.init();
		this.tabs = new JTabbedPane();
		
		FieldPanelBuilder builder = new FieldPanelBuilder();
		Component component = setupTextField(UpsellSuggestion.Properties.LABEL, 20);
		builder.addRow("Label", component, "Name of upsell or promotion");
		component = setupTextArea(UpsellSuggestion.Properties.DESCRIPTION, 20, 3, null);
		builder.addRow("Description", component, "Text facing the customer");
		component = setupIntSpinner(UpsellSuggestion.Properties.SEQUENCE, 1, 0, Integer.MAX_VALUE, 1, 3);
		builder.addRow("Sequence", component);
		// Only the active and inactive states are offered, so no other SystemState value can be
		// picked here.
		component = setupComboBox(UpsellSuggestion.Properties.SYSTEM_STATE, 
				GlazedLists.eventListOf(SystemState.ACTIVE_STATE, SystemState.INACTIVE_STATE));
		builder.addRow("System State", component);
		
		//triggers
		triggersList = GlazedLists.eventList(PersistenceManager.getObjectList(
				AbstractTrigger.class, 
				Query.select(AbstractTrigger.class).orderBy(AbstractTrigger.Properties.LABEL).active(AbstractTrigger.class).toString()));
		this.triggerLinkEditor = new UpsellTriggerLinkEditor(triggersList);
		builder.addRow("Triggers", triggerLinkEditor);
		// Only these two activation strategies are offered in the combo.
		component = setupComboBox(UpsellSuggestion.Properties.TRIGGER_ACTIVATION_STRATEGY, 
				GlazedLists.eventListOf(TriggerActivationStrategy.ANY_TRIGGERS, TriggerActivationStrategy.ALL_TRIGGERS));
		builder.addRow("Trigger Activation", component);
		
		tabs.add("General", builder.getPanel());
		
		List<InventoryItem> activeItems = 
				PersistenceManager.getObjectList(InventoryItem.class, 
						Query.select(InventoryItem.class).active(InventoryItem.class).orderBy(InventoryItem.Properties.LABEL).toString());
		itemsList = GlazedLists.eventList(activeItems); //Used for multiple purposes.
		itemEditor = new UpsellItemEditor(itemsList);
		builder = new FieldPanelBuilder();
		builder.addRow("Upsells", itemEditor);
		tabs.add("Upsells", builder.getPanel());
		
		builder = new FieldPanelBuilder();
		component = setupCheckBox(UpsellSuggestion.Properties.UPGRADE);
		builder.addRow("Suggest Upgrade", component);
		component = setupNullableComboBox(UpsellSuggestion.Properties.SUGGESTED_ITEM, GlazedLists.eventList(activeItems), "<none>");
		builder.addRow("Suggest Item", component);
		List<InventoryGroup> activeGroups = 
				PersistenceManager.getObjectList(InventoryGroup.class, 
						Query.select(InventoryGroup.class).active(InventoryGroup.class).orderBy(InventoryGroup.Properties.LABEL).toString());
		component = setupNullableComboBox(UpsellSuggestion.Properties.SUGGESTED_GROUP, GlazedLists.eventList(activeGroups), "<none>");
		builder.addRow("Suggest Section", component);
		component = setupCheckBox(UpsellSuggestion.Properties.REPEATED);
		builder.addRow("Is Repeated?", component);
		tabs.add("Suggestions", builder.getPanel());
		
		this.configResourcePanel = new ConfigResourceEditingPanel();
		tabs.add("Advertise", configResourcePanel);
		this.add(tabs);
	}
	

	@Override
	public void setObject(UpsellSuggestion theObject) {
		// The base object is set first. The sub-editors then receive the same suggestion, and the
		// resource panel receives its resource set.
		super.setObject(theObject);
		configResourcePanel.setObject(theObject.getResourceSet());
		itemEditor.setObject(theObject);
		triggerLinkEditor.setObject(theObject);
	}

	@Override
	public void saveObject() {
		// The sub-editors save before super.saveObject(), so the resource, item and trigger
		// changes are on the suggestion ahead of the base save.
		configResourcePanel.saveObject();
		itemEditor.saveObject();
		triggerLinkEditor.saveObject();
		super.saveObject();
	}

}
