package ordermate.startup;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.database.users.AllPermissions;
import ordermate.database.users.OMApplication;
import ordermate.database.users.Permission;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.PermissionLoader;
import ordermate.database.users.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes sure every permission the program defines is stored, and that every permission group
 * has a link to each.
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
            List<Permission> all = new ArrayList<Permission>();
            for (OMApplication app : AllPermissions.getPermissionsApplications()) {
                for (Permission permission : AllPermissions.getPermissionsForApp(app)) {
                    all.add(loader.stored(permission));
                }
            }
            emitProgress();
            // Every group holds a link per permission (the permission screens expect one); a new
            // link keeps the access the group had without it: all for a system administrator
            // group, none otherwise.
            for (PermissionGroup group : PermissionGroup.getPermissionGroups()) {
                boolean added = false;
                for (Permission permission : all) {
                    if (group.getPermissionLink(permission) == null) {
                        group.setAccessLevel(permission, group.getLevel() >= User.SYSTEM_ADMINISTRATOR_LEVEL ? "ENABLED" : "HIDDEN");
                        added = true;
                    }
                }
                if (added) {
                    group.save();
                }
            }
            emitProgress();
        } catch (RuntimeException ex) {
            throw new OrderMateSetupException(this, "Could not load the permissions", new String[] { ex.getMessage(),
                    "Check the connection to the database." }, ex, true);
        }
    }
}
