/*
 * Provides the form editor for one InventoryCoupon. init lays out bound fields for the label,
 * rules, dates and two trigger lists. setObject loads a coupon, enables the use-existing-items box
 * only for a ComboCoupon, and fills read-only labels. saveObject reconciles the edited trigger
 * lists onto the coupon before the superclass save, then calls updateTerms. setEditable enables or
 * disables every bound component and the manual trigger editor, which CouponSetupState uses to
 * make non-local coupons read-only.
 */
package norvavex.screens.setup.menu.coupon;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ListEditor;
import norvavex.screens.setup.menu.menusection.TriggerPropertyEditor;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.coupon.ComboCoupon;
import ordermate.database.inventory.coupon.InventoryCoupon;
import ordermate.database.inventory.coupon.PeriodUnit;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.swingx.JXDatePicker;

public class InventoryCouponEditor extends AbstractObjectEditor<InventoryCoupon> {

	private JLabel localLabel;
	private JLabel stateLabel;
	private JLabel createdLabel;
	/**
	 * This binding is kept so setObject can switch the combo-only property on or off for each
	 * coupon.
	 */
	private Binding useExistingItemsBinding;
	private JCheckBox comboUseExistingItems;
	private ListEditor<AbstractTrigger> triggerEditor;
	private ListEditor<AbstractTrigger> autoTriggerEditor;

	@Override
	protected void init() {
		super.init();
		FieldPanelBuilder builder = new FieldPanelBuilder(5);
		// READ_WRITE lets edits in the fields flow back to the coupon as well as loading from it.
		// It is set before any field is created.
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
		builder.addRow("Label", setupTextField(InventoryCoupon.Properties.LABEL, 30),"The label of the coupon");
		JScrollPane scrolly = new JScrollPane(setupTextArea(InventoryCoupon.Properties.DESCRIPTION, 30, 3, null));
		builder.addRow("Description", scrolly, "A html compatible description of the coupon");
		builder.addRow("Is local?", localLabel = new JLabel(), "Local if this coupon was made at this store.");
		builder.addRow("Active/Deleted", stateLabel = new JLabel(),"Active or Deleted if revoked");
		builder.addRow("Created", createdLabel = new JLabel(), "The date when this coupon was created");
		builder.addSeparator("Rules");
		builder.addRow("Sequence", setupIntSpinner(InventoryCoupon.Properties.SEQUENCE, 1,0,Integer.MAX_VALUE, 1,10 ), "A lower sequence will make a coupon appear before a higher sequence.");
		builder.addRow("Maximum Uses", setupIntSpinner(InventoryCoupon.Properties.MAX_USES, 1,-1,null, 1,10 ), "The maximum number of times a coupon may be used, -1 implies no maximum.");
		builder.addRow("Maximum Uses Per Period", setupIntSpinner(InventoryCoupon.Properties.MAX_USES_PER_PERIOD, 1,-1,null, 1,10 ), "The maximum number of times in a period a coupon may be used, -1 implies no maximum.");
		EventList<PeriodUnit> units = GlazedLists.eventListOf(PeriodUnit.values());
		builder.addRow("Period Unit", setupComboBox(InventoryCoupon.Properties.PERIOD_UNIT, units), "If Max Per Period is set, defines the period in which the limitation will be assessed");
		builder.addRow("Mutually Exclusive", setupCheckBox(InventoryCoupon.Properties.MUT_EX),"If checked, cannot be used on an account with other coupons.");
		builder.addRow("Auto Assign to customers?", setupCheckBox(InventoryCoupon.Properties.AUTO_ASSIGN), "If checked and local, will automatically assign this coupon to new customers.");
		// The checkbox binds a ComboCoupon property although the editor accepts any
		// InventoryCoupon. setObject disables this binding for other coupon types.
		comboUseExistingItems = setupCheckBox(ComboCoupon.Properties.USE_EXISTING_ITEMS);
		builder.addRow("Use Existing Items", comboUseExistingItems);
		// The lookup comes after setupCheckBox because that call creates the binding.
		useExistingItemsBinding = getBindings().findBinding(ComboCoupon.Properties.USE_EXISTING_ITEMS);
		builder.addSeparator("Dates");
		JXDatePicker picker = setupDatePicker(InventoryCoupon.Properties.COMMENCES);
		// The pickers show and parse day/month/year with 24-hour time.
		picker.setFormats(new String[] {"dd/MM/yyyy HH:mm"});
		builder.addRow("Commences", picker, "The date when this coupon becomes active.");

		picker = setupDatePicker(InventoryCoupon.Properties.EXPIRES);
		picker.setFormats(new String[] {"dd/MM/yyyy HH:mm"});
		builder.addRow("Expires", picker, "The date when this coupon becomes inactive");
		
		builder.addSeparator("Triggers");
		builder.addRow("Trigger Activation", setupComboBox(
        		InventoryCoupon.Properties.TRIGGER_ACTIVATION_STRATEGY, 
        		GlazedLists.eventListOf(new TriggerActivationStrategy[] { TriggerActivationStrategy.ALL_TRIGGERS, TriggerActivationStrategy.ANY_TRIGGERS } )
        		));
		
		triggerEditor = createTriggerEditor();
		builder.addRow("Triggers", triggerEditor);
		
		builder.addRow("Auto Gen Trigger Activation", setupComboBox(
        		InventoryCoupon.Properties.AUTO_TRIGGER_ACTIVATION_STRATEGY, 
        		GlazedLists.eventListOf(new TriggerActivationStrategy[] { TriggerActivationStrategy.ALL_TRIGGERS, TriggerActivationStrategy.ANY_TRIGGERS } )
        		));
		autoTriggerEditor = createTriggerEditor();
		builder.addRow("Auto Gen Triggers", autoTriggerEditor);

		add(builder.getPanel(), BorderLayout.CENTER);
	}

	@Override
	public void setObject(InventoryCoupon coupon) {
		// The combo-only binding is disabled and the box cleared before super.setObject binds the
		// new coupon, so a non-combo coupon does not have that property bound.
		boolean showUseExistingItems = coupon instanceof ComboCoupon;
		getBindings().setBindEnabled(showUseExistingItems, useExistingItemsBinding, ComboCoupon.Properties.USE_EXISTING_ITEMS);
		comboUseExistingItems.setEnabled(showUseExistingItems);
		if(!showUseExistingItems) {
			comboUseExistingItems.setSelected(false);
		}
		super.setObject(coupon);
		// These labels are filled after the superclass load. The coupon must be non-null because
		// its getters are called directly.
		localLabel.setText(coupon.isLocal()?"Local":"Head Office");
		// Any state other than ACTIVE is shown as DELETED.
		stateLabel.setText(SystemState.ACTIVE_STATE.equals(coupon.getSystemState())?"Active":"DELETED");
		createdLabel.setText(String.valueOf(coupon.getCreated()));
		triggerEditor.setList(coupon.getTriggers());
		autoTriggerEditor.setList(coupon.getAutoGenTriggers());
	}
	
	@Override
	public void saveObject() {
		// Triggers are reconciled first, then the superclass save runs, then updateTerms runs on
		// the saved coupon.
		removeDuplicateTriggers(triggerEditor.getList(), getObject().getTriggers());
		removeDuplicateAutoTriggers(autoTriggerEditor.getList(), getObject().getAutoGenTriggers());
		super.saveObject();
		getObject().updateTerms();
	}
	
	/**
	 * Adds each trigger from the edited list to the coupon and drops it from existingTriggers.
	 * Anything still left there was removed in the editor and is taken off the coupon. For
	 * example, with existing [A,B] and edited [B,C], B and C are added and A is removed.
	 */
	private void removeDuplicateTriggers(List<AbstractTrigger> newTriggers, List<AbstractTrigger> existingTriggers) {
		for(AbstractTrigger trigger: newTriggers) {
			getObject().addTrigger(trigger);
			existingTriggers.remove(trigger);
		}
		for(AbstractTrigger trigger: existingTriggers) {
			getObject().removeTrigger(trigger);
		}	
	}
	
	private void removeDuplicateAutoTriggers(List<AbstractTrigger> newTriggers, List<AbstractTrigger> existingTriggers) {
		for(AbstractTrigger trigger: newTriggers) {
			getObject().addAutoGenTrigger(trigger);
			existingTriggers.remove(trigger);
		}
		for(AbstractTrigger trigger: existingTriggers) {
			getObject().removeAutoGenTrigger(trigger);
		}	
	}

	/**
	 * The cast assumes every binding target is a JComponent.
	 */
	public void setEditable(boolean value) {
		triggerEditor.setEnabled(value);
		for(Binding ding : getBindings().getAllBindings()) {
			((JComponent)ding.getTargetObject()).setEnabled(value);
		}
	}

	/**
	 * Both trigger list editors come from this factory method.
	 */
	protected TriggerPropertyEditor createTriggerEditor() {
		return new TriggerPropertyEditor();
	}
}
