/*
 * Builds a menu of GUI states in which picking a leaf state emits stateSelected, and submenus are
 * built as nested StateMenus. When the root state is a RestrictedGUIState, its access level
 * decides whether the menu is shown and enabled, and this check runs again after each refresh.
 * Items and submenus take their tooltip from the state description and, for BasicNorvaVexState,
 * its small icon.
 */
package norvavex.adminkit;

import au.com.ordermate.guicore.task.GUIStateI;

import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.RestrictedGUIState;
import norvavex.adminkit.tree.ObjectMenu;
import norvavex.adminkit.tree.ObjectMenuItem;
import norvavex.adminkit.tree.SecurityMenuItem;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class StateMenu extends ObjectMenu
{
    /**
     * Carries the chosen GUIStateI to listeners; only gotObjectSelected emits it.
     */
    public final Signal stateSelected =
            Signals.createSignal(GUIStateI.class, "selectedState");

    private GUIStateI rootState;

    public StateMenu(GUIStateI state)
    {
        super(state, GUIStateTemplate.instance);
        rootState = state;

        // The handler is given by name as a string, so it must stay in step with the
        // gotObjectSelected method.
        this.objectSelected.connect(this, "gotObjectSelected");
        updateSecurityAccess();
    }

    public void updateSecurityAccess()
    {

        if(this.rootState instanceof RestrictedGUIState)
        {
            RestrictedGUIState restrictedState = (RestrictedGUIState) this.rootState;
            String access = restrictedState.getAccessLevel();
            // An access level other than HIDDEN, DISABLED or ENABLED leaves the enabled and
            // visible flags as they were.
            if(access.equals("HIDDEN"))
            {
                this.setEnabled(false);
                this.setVisible(false);
            }
            else
            if(access.equals("DISABLED"))
            {
                this.setEnabled(false);
                this.setVisible(true);
            }
            else
            if(access.equals("ENABLED"))
            {
                this.setEnabled(true);
                this.setVisible(true);
            }

        }
    }


    public void refresh()
    {
        super.refresh();

        // Runs after the inherited refresh so the access level is applied again to the refreshed
        // menu.
        updateSecurityAccess();
    }

    protected ObjectMenuItem createObjectMenuItem(Object userObject)
    {
        ObjectMenuItem menuItem;
        // The cast comes before any type check, so a user object that is not a GUIStateI throws
        // ClassCastException here.
        GUIStateI state = (GUIStateI) userObject;

        // if the state has a permission always make it to a restricted one
        if(userObject instanceof RestrictedGUIState)
        {
            RestrictedGUIState restrictedState = (RestrictedGUIState)userObject;
            // Restricted states get a SecurityMenuItem bound to their access permission instead of
            // the inherited item.
            menuItem = new SecurityMenuItem(restrictedState, restrictedState.getAccessPermission());
        }
        else
        {
             menuItem = super.createObjectMenuItem(userObject);
        }

        menuItem.setToolTipText(state.getDescription());
        if(state instanceof BasicNorvaVexState)
        {
            BasicNorvaVexState adminState = (BasicNorvaVexState)state;
            menuItem.setIcon(adminState.getSmallIcon());
        }

        return menuItem;
    }

    protected ObjectMenu createObjectMenu(Object userObject, ObjectFilter menuFilter)
    {
        GUIStateI state = (GUIStateI) userObject;
        ObjectMenu menu = new StateMenu(state);
        menu.setToolTipText(state.getDescription());

        if(state instanceof BasicNorvaVexState)
        {
            BasicNorvaVexState adminState = (BasicNorvaVexState)state;
            menu.setIcon(adminState.getSmallIcon());
        }

        return menu;
    }

    void gotObjectSelected(Object obj)
    {
        if(obj instanceof GUIStateI)
        {
            GUIStateI state = (GUIStateI)obj;

            // A state that has sub-states emits nothing; only leaf states reach listeners.
            if (!state.hasSubStates())
            {
                stateSelected.emit(obj);
            }
        }
    }

}
