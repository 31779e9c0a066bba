package norvavex.adminkit.filters;

import au.com.ordermate.guicore.task.GUIStateI;

import norvavex.adminkit.state.RestrictedGUIState;

/**
 * This filter removes all object states that should not be 
 * displayed in the UI.
 *
 */
public class VisibleGUIStateFilter implements ObjectFilter
{
    /**
     * Returns false for hidden states and for objects that are not GUI states.
     */
    public boolean accept(Object o)
    {
        // Non-restricted GUI states stay visible; only RestrictedGUIState can be hidden.
        boolean accept = true;
        if (o != null && o instanceof GUIStateI)
        {
            if (o instanceof RestrictedGUIState)
            {
                RestrictedGUIState state = (RestrictedGUIState) o;
                String access = state.getAccessLevel();
                // Hidden only on an exact "HIDDEN" match; a null access level throws.
                accept = ! access.equals("HIDDEN");
            }
        }
        else
        {
            accept = false;
        }
        
        return accept;
    }
}
