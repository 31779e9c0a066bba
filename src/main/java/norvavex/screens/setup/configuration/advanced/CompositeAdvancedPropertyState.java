/*
 * Groups the system properties tab and the current info tab under one composite guarded by
 * ACCESS_ADVANCED_ORDERMATE_PROPERTIES; the system properties tab is added first and receives that
 * same access permission.
 */
package norvavex.screens.setup.configuration.advanced;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

public class CompositeAdvancedPropertyState extends CompositeGuiState {

	public CompositeAdvancedPropertyState() {
		super("OrderMate Properties", AllPermissions.ACCESS_ADVANCED_ORDERMATE_PROPERTIES, "Configure advanced system properties and info.");
		addStates();
	}

	private void addStates() {
		this.addTabbedSubState(new AdvancedSystemPropertyState(AllPermissions.ACCESS_ADVANCED_ORDERMATE_PROPERTIES));
		this.addTabbedSubState(new CurrentInfoSetupState());
	}
}
