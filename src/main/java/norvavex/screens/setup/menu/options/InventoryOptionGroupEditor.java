/*
 * Edits one option group through a form built in the constructor, whose fields are bound to the
 * group's label, size, printable flag, sequence, triggers, activation strategy and default option.
 * The default-option combo draws its choices from currentOptions, which setObject refills from the
 * group being edited before passing it to the superclass. The "Copy Options From" combo is bound
 * to no property of the group. Its choice is read back afterwards through
 * isCopyFromInventoryOptionGroupSelected and getCopyFromInventoryOptionGroup, and refresh reloads
 * both the size list and the list of groups it offers.
 */
package norvavex.screens.setup.menu.options;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.ListEditor;
import norvavex.screens.setup.menu.menusection.TriggerPropertyEditor;

import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.triggers.activation.StrategyRegister;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.model.NullableEventComboBoxModel;

import org.jdesktop.beansbinding.Binding;

class InventoryOptionGroupEditor extends AbstractObjectEditor<InventoryOptionGroup> {

	/**
	 * Sizes are read once here and reloaded by refresh.
	 */
	private final EventList<InventoryItemSize> allSizes = GlazedLists
			.eventList(InventoryItemSize.getAllSizes());
	/**
	 * Holds a leading null followed by the edited group's options, as built by loadOptions.
	 */
	private final EventList<InventoryOption> currentOptions = new BasicEventList<InventoryOption>();

	/**
	 * Starts empty and is filled only when refresh runs.
	 */
	private final EventList<InventoryOptionGroup> allExistingGroups;
	private NullableEventComboBoxModel copyFromModel;

	public InventoryOptionGroupEditor() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
		builder.addRow("Label", setupTextField(InventoryOptionGroup.Properties.LABEL, 20));
		builder.addRow("Size", setupComboBox(InventoryOptionGroup.Properties.SIZE, allSizes));
		builder.addRow("Printable", setupCheckBox(InventoryOptionGroup.Properties.PRINTABLE));
		JFormattedTextField sequence = setupPositiveIntegerField(InventoryOptionGroup.Properties.SEQUENCE, 20,
				true, false);
		builder.addRow("Sequence", sequence);
		ListEditor triggerEditor = new TriggerPropertyEditor();
		Binding triggerBinding = getBindings().createBinding("triggers",
				triggerEditor, "list");
		// The trigger binding reports to the listener the superclass supplies, so trigger edits
		// are heard the same way as edits to the other bound fields.
		triggerBinding.addBindingListener(super.getListener());
		builder.addRow("Triggers", triggerEditor);

		JComboBox strategyCombo = setupComboBox(
				InventoryOptionGroup.Properties.TRIGGER_ACTIVATION_STRATEGY,
				GlazedLists
						.eventList(StrategyRegister
								.getAllStrategies()));
		builder.addRow("Activation Strategy", strategyCombo);

		JComboBox defaultOptionCombo = setupNullableComboBox(InventoryOptionGroup.Properties.DEFAULT_OPTION,
				currentOptions, "<No Default>");
		builder.addRow("Default Option", defaultOptionCombo);
		allExistingGroups = new BasicEventList<InventoryOptionGroup>();

		// The model is not bound to the group, so its selection never changes the group and only
		// matters when read through the two getters below.
		copyFromModel = new NullableEventComboBoxModel(allExistingGroups);
		JComboBox copyFromCombo = new JComboBox(copyFromModel);
		copyFromCombo.setName("copyFrom");
		builder.addRow("Copy Options From", copyFromCombo);
		add(builder.getPanel());
	}

	@Override
	public void setObject(InventoryOptionGroup toEdit) {
		// The options are loaded first, so the default-option list already holds this group's
		// options when the superclass takes the object.
		loadOptions(toEdit);
		super.setObject(toEdit);
	}

	@Override
	public void refresh() {
		NorvaVexAdminGuiUtils.getInstance().refreshList(allSizes,
				InventoryItemSize.getAllSizes());
		NorvaVexAdminGuiUtils.getInstance().refreshList(allExistingGroups,
				GlazedLists.eventList(InventoryOptionGroup.getOptionGroups()));
		// Called after every reload of allExistingGroups, so the null choice is offered again
		// alongside the fresh groups.
		copyFromModel.prependNullPlaceholder(allExistingGroups);
	}

	/**
	 * Rebuilds the default-option choices, for example giving [null, A, B] for a group with
	 * options A and B, or just [null] when toLoad is null.
	 */
	private void loadOptions(Object toLoad) {
		currentOptions.clear();
		if (toLoad != null) {
			currentOptions.addAll(((InventoryOptionGroup) toLoad).getOptions());
		}
		// The null at index 0 is always present, so a group can be left with no default.
		currentOptions.add(0, null);
	}

	boolean isCopyFromInventoryOptionGroupSelected() {
		// A null selection means no group was chosen to copy from.
		return copyFromModel.getSelectedItem() != null;
	}

	InventoryOptionGroup getCopyFromInventoryOptionGroup() {
		return (InventoryOptionGroup) copyFromModel
				.getSelectedItem();
	}
}
