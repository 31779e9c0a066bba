/*
 * Provides a composite screen with two tabs: one edits users of a given type and one sets
 * permissions per application, each behind its own access permission. The no-argument constructor
 * takes the user type and the permission map from two protected methods that subclasses can
 * override. The other constructor accepts both directly. Both constructors pass null as the
 * screen's own permission.
 */
package norvavex.adminkit.state.users;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.adminkit.state.users.permission.SetupPermissionsState;
import norvavex.adminkit.state.users.users.UsersSetupState;

import ordermate.database.stock.StockControlProperty;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.OMApplication;
import ordermate.database.users.Permission;
import ordermate.database.users.User;

public class UsersState extends CompositeGuiState {

    public UsersState() {
        super("Users",null, "Configure users and permissions");
        setupTabbedStates(getUserType(), setupApplicationPermissions());
    }

    public UsersState(Class<? extends User> userType, Map<OMApplication, Set<Permission>> applicationPermissions) {
        super("Users",null, "Configure users and permissions");
        setupTabbedStates(userType, applicationPermissions);
    }

    /**
     * The users tab is added before the permissions tab, which fixes their tab order.
     */
    private void setupTabbedStates(Class<? extends User> userType, Map<OMApplication, Set<Permission>> applicationPermissions) {
		addTabbedSubState(new UsersSetupState<>(userType, AllPermissions.ACCESS_USERS_SCREEN));
		addTabbedSubState(new SetupPermissionsState(applicationPermissions, AllPermissions.ACCESS_PERMISSIONS_SCREEN));
	}

	/**
	 * Builds the map in the order AllPermissions lists the applications. The stock control
	 * application is included only when stock control is enabled; every other application is
	 * always included. Each value is a new LinkedHashSet that keeps the source order, so edits to
	 * it leave AllPermissions' collection alone.
	 */
	protected Map<OMApplication, Set<Permission>> setupApplicationPermissions(){

		Map<OMApplication, Set<Permission>> appPermissions = new LinkedHashMap<OMApplication, Set<Permission>>();

		for ( OMApplication app : AllPermissions.getPermissionsApplications() ){
            if(OMApplication.StockControl.equals(app)){
                if(StockControlProperty.getInstance().isStockControlEnabled()){
                    appPermissions.put(app,  new LinkedHashSet<>(AllPermissions.getPermissionsForApp(app)));
                }
            }else{
			    appPermissions.put(app, new LinkedHashSet<>(AllPermissions.getPermissionsForApp(app)));
            }
		}

		return appPermissions;

	}

    protected Class<? extends User> getUserType(){
        return User.class;

    }
}
