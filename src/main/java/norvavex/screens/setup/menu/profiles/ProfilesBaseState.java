package norvavex.screens.setup.menu.profiles;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

/**
 * Groups the profiles list and the profile-linking table as two tabs under one screen guarded by
 * the menu-profiles permission.
 */
public class ProfilesBaseState extends CompositeGuiState {
	public ProfilesBaseState() {
		super("Profiles", AllPermissions.ACCESS_MENU_PROFILES, "View, create and modify menu profiles and linkt them to terminals");
		// Tabs are added in this order, so profiles come before linking.
		this.addTabbedSubState(new ProfilesState());
		this.addTabbedSubState(new ProfileLinkingState());
	}

}
