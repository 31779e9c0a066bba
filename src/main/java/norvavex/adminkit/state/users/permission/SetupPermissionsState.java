/*
 * Admin state that hosts SetupPermissionsPanel and saves each access-level change the panel emits.
 * The panel is built in init, and every emitted change is written through the group's link for
 * that permission.
 */
package norvavex.adminkit.state.users.permission;

import au.com.ordermate.util.image.IconLoader;

import java.util.Map;
import java.util.Set;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.OrderMate;
import ordermate.database.users.OMApplication;
import ordermate.database.users.Permission;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.PermissionGroupLink;

public class SetupPermissionsState extends BasicNorvaVexState {

	private SetupPermissionsPanel panel;
	private Map<OMApplication, Set<Permission>> applicationPermissions;

	public SetupPermissionsState(Map<OMApplication, Set<Permission>> appPermissions, Permission permission) {
		super("Permission Group", permission, "Edit user privileges");
		setSmallIcon(IconLoader.get("/ordermate/images/keys.png"));
		this.applicationPermissions = appPermissions;
	}

	private void setupGUI() {
		panel = new SetupPermissionsPanel(applicationPermissions, PermissionGroup.getUniquePermissionGroups());
		panel.accessLevelSelected.connect(this, "gotAccessLevelSelected");
		setScreenPanel(panel);
	}

	@Override
	protected void init() {
		super.init();
		// Building the GUI here rather than in the constructor means the panel only exists after
		// the base state has been set up.
		setupGUI();
	}

	@Override
	public void refresh() {
	}

	@SuppressWarnings("synthetic-access")
	void gotAccessLevelSelected(PermissionGroup group, Permission permission, String accessLevel) {
		OrderMate.LOG.info(group + " Got access level selected for permission : " + permission + " " + accessLevel
				+ " by user " + getUser());
		// The link is fetched before setAccessLevel and then saved, so the new level reaches
		// storage through that link; afterwards the state is flagged as needing an update.
		PermissionGroupLink link = group.getPermissionLink(permission);
		group.setAccessLevel(permission, accessLevel);
		link.saveChild();
		this.setUpdateRequired();
	}
}
