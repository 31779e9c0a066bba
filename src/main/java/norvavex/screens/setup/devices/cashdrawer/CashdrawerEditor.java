/*
 * Edits a CashDrawer, adding kicker type, IP port and a WaiterMate-payable box in the footer.
 * setObject locks the name of the office and online drawers. saveObject checks
 * CashDrawerCRUDValidator.canEdit after saving and reverts if the check fails. revertObject
 * reloads the drawer and emits gotRefresh so the owning state can refresh its table.
 */
package norvavex.screens.setup.devices.cashdrawer;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.persistence.PersistenceManager;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.screens.setup.devices.DeviceEditor;

import ordermate.database.hardware.physical.CashDrawer;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

@SuppressWarnings("serial")
public class CashdrawerEditor extends DeviceEditor<CashDrawer> {

	/**
	 * Emitted on every revert; CashdrawerState connects it to its own refresh.
	 */
	public final Signal<?, ?, ?, ?, ?> gotRefresh = Signals.createSignal();
    JCheckBox userPayable;
    
	public CashdrawerEditor() {
		super(true);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void addFooterComponents() {
		JComboBox kickerField = new JComboBox();
		getBindings().createJComboBoxBinding(
				CashDrawer.Properties.KICKER_TYPE,
				kickerField, CashDrawer.getKickerTypes());

		builder.addRow("Kicker Type", kickerField);
		ComponentUtils.setupComboBox(kickerField);

		JTextField ipPortField = new JTextField(7);
		getBindings().createBinding(CashDrawer.Properties.IP_PORT, ipPortField, "text");
		builder.addRow("IP Port", ipPortField);
		
        builder.addRow("Allow WaiterMate Payments", userPayable = setupCheckBox(CashDrawer.Properties.USER_PAYABLE));
        userPayable.setToolTipText("A Waitermate Terminal may pay to this cashdrawer only if this is ticked.");
	}

	@Override
	public void setObject(CashDrawer drawer) {
        super.setObject(drawer);
        
        // Both fields are re-enabled first because setObject runs again for later drawers and on
        // revert; without this, a drawer with a locked label would leave them disabled for the
        // next one.
        nameField.setEnabled(true);
        userPayable.setEnabled(true);
        
        if ("Officedrawer".equals(drawer.getLabel())) {
            nameField.setEnabled(false);
        }
        else if ("Online Cashdrawer".equals(drawer.getLabel())) {
            nameField.setEnabled(false);
            userPayable.setEnabled(false);
        }
	}

	@Override
	public void saveObject() {
		super.saveObject();

		CashDrawer toSave = getObject();
		// The check runs on the already-saved object, so a failure relies on revertObject to undo
		// the change.
		if (!new CashDrawerCRUDValidator(toSave).canEdit()) {
			Dialogs.showErrorDialog("Cannot save cash drawer!", "ServerMate requires at least one cash drawer to be linked. Your changes to this cash drawer have not been saved.");
			revertObject();
		}
	}
	
	@Override
	public void revertObject()
	{
		super.revertObject();
		
		// setObject runs again with the reacquired drawer, so the fields and the label-based locks
		// match it.
		setObject(PersistenceManager.reacquire(getObject()));
		gotRefresh.emit();
	}
}
