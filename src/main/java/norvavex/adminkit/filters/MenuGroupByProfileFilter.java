package norvavex.adminkit.filters;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;

/**
 * A filter that only accepts menu groups that 
 * match the specified profile.
 *
 */
public class MenuGroupByProfileFilter extends DefaultObjectFilter
{
    /**
     * Zero means no profile given, so any profile matches.
     */
    private long profileID = 0;
    
    public MenuGroupByProfileFilter(InventoryProfile profile) 
    { 
        if (profile != null)
        {
            profileID = profile.intID();
        }
    }
    
    /**
     * Returns true if and only if the specified object
     * is a menu group and its profile matches
     * the specified profile (any profile if none was given).
     */
    public boolean accept(Object o)
    {
        // Null and objects that are not groups are rejected even when every child filter accepts
        // them.
        if (super.accept(o) && o != null && o instanceof InventoryGroup)
        {
            if (profileID != 0)
            {
                InventoryGroup group = (InventoryGroup) o;
                InventoryProfile profile = group.getProfile();
                // Compares profile IDs; a group with a null profile would throw here.
                return (profile.intID() == profileID);
            }
            return true;
        }
        
        return false;
    }
}
