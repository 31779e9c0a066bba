package ordermate.startup;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.database.users.AllPermissions;
import ordermate.database.users.OMApplication;
import ordermate.database.users.Permission;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.PermissionLoader;

/**
 * Makes sure every permission the program defines is stored, then loads the permission groups.
 */
public class PermissionsStartupTask extends AbstractTask
{
    @Override
    public String getName()
    {
        return "Loading permissions";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 2;
    }

    @Override
    protected void performTask() throws OrderMateSetupException
    {
        try {
            PermissionLoader loader = PermissionLoader.getInstance();
            for (OMApplication app : AllPermissions.getPermissionsApplications()) {
                for (Permission permission : AllPermissions.getPermissionsForApp(app)) {
                    loader.stored(permission);
                }
            }
            emitProgress();
            PermissionGroup.getPermissionGroups();
            emitProgress();
        } catch (RuntimeException ex) {
            throw new OrderMateSetupException(this, "Could not load the permissions", new String[] { ex.getMessage(),
                    "Check the connection to the database." }, ex, true);
        }
    }
}
