/*
 * Builds the editing form for one menu section (an InventoryGroup) and gates editing and saving on
 * the logged-in user's permission group. The constructor creates each field, either through the
 * inherited setup helpers or through explicit bindings, and lays them out as labelled rows with
 * FieldPanelBuilder. setObject enables or disables the bound components according to
 * group.canModify before handing the group to the base editor. saveObject repeats that check, so a
 * save is refused even if the form was left enabled.
 */
package norvavex.screens.setup.menu.menusection;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.configuration.Config;

import ca.odell.glazedlists.GlazedLists;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.ListEditor;
import norvavex.components.controls.ColourSelector;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.triggers.activation.StrategyRegister;
import ordermate.database.users.PermissionGroup;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;

public class MenuSectionPanel extends AbstractObjectEditor<InventoryGroup> {

	public MenuSectionPanel() {
		// READ_WRITE lets bound fields both show the group's properties and write edits back; it
		// is set before any of the bindings below are created.
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
		// The thread check only throws when debugging is enabled; in normal runs, construction off
		// the event dispatch thread is not stopped.
		if (SwingUtilities.isEventDispatchThread() == false && Config.isDebuging())
			throw new IllegalStateException("Not running the EDT");


		FieldPanelBuilder builder = new FieldPanelBuilder();
		final JTextField name = setupTextField(InventoryGroup.Properties.LABEL, 20, new NotEmptyValidator());
		name.setName("sectionName");
		builder.addRow("Menu Section name", name);

		final JFormattedTextField sequence = setupPositiveIntegerField(InventoryGroup.Properties.SEQUENCE, 20, true, false);
		builder.addRow("Sequence", sequence);

		final ColourSelector foregroundSelect = setupColorSelection(InventoryGroup.Properties.FOREGROUND_COLOR);
		builder.addRow("Foreground color", foregroundSelect);

		final ColourSelector backgroundSelect = setupColorSelection(InventoryGroup.Properties.BACKGROUND_COLOR);
		builder.addRow("Background color", backgroundSelect);

		final JTextField extID = setupTextField(InventoryGroup.Properties.EXTERNAL_ID, 20);
		builder.addRow("External ID", extID);

		final JCheckBox active = new JCheckBox();
		// Binds the group's "active" property to the checkbox's "selected" state by hand and
		// attaches the editor's listener to that binding.
		final Binding activeBinding = getBindings().createBinding("active", active, "selected");
		activeBinding.addBindingListener(getListener());
		builder.addRow("Active", active);

		final ListEditor triggerEditor = new TriggerPropertyEditor();
		// The group's "triggers" list is bound to the editor's "list" property, so trigger links
		// added or removed there go through the same binding set as the other fields.
		final Binding triggerBinding = getBindings().createBinding("triggers", triggerEditor, "list");
		triggerBinding.addBindingListener(getListener());
		builder.addRow("Triggers", triggerEditor);

		final JComboBox strategyCombo = setupComboBox(InventoryGroup.Properties.TRIGGER_ACTIVATION_STRATEGY, GlazedLists.eventList(StrategyRegister.getAllStrategies()));
		builder.addRow("Activation Strategy", strategyCombo);

		// Kept in a field because setObject must override the enabled state the binding loop gives
		// it; "Default" is the combo's entry for no permission group.
		permissionCombo = setupNullableComboBox(InventoryGroup.Properties.PERMISSION_GROUP, GlazedLists.eventList(PermissionGroup.getPermissionGroups()), "Default");
		permissionCombo.setToolTipText("Sets the minimum permission available to edit a menu section");
		builder.addRow("Editing Permission", permissionCombo);
		
		add(builder.getPanel());
	}

	private JComboBox permissionCombo;

	@Override
	public void setObject(InventoryGroup group) {
		final PermissionGroup clearance = GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionGroup();
		final boolean mayEdit = group.canModify(clearance);
		// Only binding targets that are JComponents are toggled, and the permission combo is among
		// them, so this loop must run before the administrator rule below or that rule would be
		// overwritten.
		for (final Binding<InventoryGroup, ?, ?, ?> nextBinding : getBindings().getAllBindings()) {
			final Object target = nextBinding.getTargetObject();
			if (target instanceof JComponent) {
				final JComponent jc = (JComponent) target;
				jc.setEnabled(mayEdit);
			}
		}
		// Only administrators (or higher) may change the editing permission
		permissionCombo.setEnabled(clearance.getLevel() >= PermissionGroup.getPermissionGroupForName("Administrator").getLevel());
		// The base editor receives the group only after the enabled states are set.
		super.setObject(group);
	}
	
	@Override
	public void saveObject() {
		final InventoryGroup group = getObject();
		if (group.canModify(GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionGroup())) {
			super.saveObject();
		}
		else {
			// When saving is refused, the same group is passed back to the base editor instead of
			// being saved, and then the user is warned.
			super.setObject(group);
			Dialogs.showWarningDialog("Cannot save", "You don't have adequate permission to save this group");
		}
	}
}
