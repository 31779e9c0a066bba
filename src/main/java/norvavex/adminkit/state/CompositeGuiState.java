package norvavex.adminkit.state;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ordermate.database.users.Permission;
import ordermate.database.users.User;

/**
 * A composite state with a tabbed panel in it. The sub states are
 * displayed in the form of tabs.
 *
 */
public class CompositeGuiState extends BasicNorvaVexState implements ChangeListener {

    /**
     * A reference to the tabbed pane display.
     */
    private final JTabbedPane tabbedPane;

    /**
     * A list of all the sub-states to be displayed in tabs.
     */
    private final List<BasicNorvaVexState> tabbedSubstates = new ArrayList<BasicNorvaVexState>();

    /**
     * Stores the last state
     */
    private BasicNorvaVexState previousState;


    /**
     * Create a composite screen state.
     * @param stateName the name of the state
     * @param permission the permission required to access this screen
     * @param description the description of the state
     */
    public CompositeGuiState(final String stateName, final Permission permission, final String description) {
        super(stateName,  permission, description);
        tabbedPane = new JTabbedPane();
        tabbedPane.addChangeListener(this);
        // The tabbed pane is this state's whole screen, and tab changes come back through
        // stateChanged.
        setScreenPanel(tabbedPane);
    }

    /* (non-Javadoc)
     * @see norvavex.adminkit.state.BasicNorvaVexState#getAccessLevel
     */
    @Override
    public String getAccessLevel() {
        Permission permission = getAccessPermission();
        User currentUser = getUser();
        // With a user but no permission, the level starts as HIDDEN so that the child fallback
        // below is used.
        String accessLevel = "HIDDEN";
        if (currentUser != null) {
            if (permission != null) {
                accessLevel = currentUser.getPermissionAccessLevel(permission);
            }
        } else {
            // no user, so allow access
            accessLevel = "ENABLED";
        }
        // Without its own permission, this state takes the most lenient level of its tabbed and
        // regular sub-states together.
        if (getAccessPermission() == null && !accessLevel.equals("ENABLED")) {
            Collection<GUIStateI> allSubstates = new ArrayList<GUIStateI>(tabbedSubstates);
            allSubstates.addAll(getSubStates());
            accessLevel = getMostLenientAccessLevel(allSubstates);
        }
        return accessLevel;
    }


    /**
     * Get the tabbed pane display for this state.
     * @return the tabbed panel display item.
     */
    public JTabbedPane getTabbedPane() {
	return tabbedPane;
    }


    /**
     * Add a tabbed sub-state.  The active tab is the first one added.
     * @param substate the sub-state to be added to the tabbed panel.
     */
    public void addTabbedSubState(final BasicNorvaVexState substate) {
        substate.setParentState(this);
        if (!tabbedSubstates.contains(substate)) {
        	tabbedSubstates.add(substate);
        }
    }

    @Override
    protected void init() {
	// Tabs are built only on the first run, so later starts do not add duplicate tabs.
	if (!isFirstRun()) {
	    return;
	}
	super.init();
	for (BasicNorvaVexState substate : tabbedSubstates) {
	    // initialise the state
	    substate.init();
	    if (getFavoritesData() != null) {
	        // The favourites action passed to each tab is built for this composite state, so a
	        // favourite records the composite rather than the tab.
	        substate.addAction(getFavoritesData().getFavouritesAction(this));
	    }
	    tabbedPane.addTab(substate.getName(), substate.getSmallIcon(), substate.getScreenPanel(), substate
		    .getDescription());
	}
	// The first added tab becomes the active one.
	if (tabbedSubstates.size() >= 1) {
	    tabbedPane.setSelectedIndex(0);
	}

	tabbedPane.validate();
    }


    /**
     * Get the list that has all the sub states as {@link BasicNorvaVexState}s.
     * @return an unmodifiable list of all the sub-states that this state currently has.
     */
    public List<BasicNorvaVexState> getTabbedStates() {
        return Collections.unmodifiableList(tabbedSubstates);
    }


    /**
     * When this state has stated, start the current state panel.
     * @see GUIState#onStart()
     */
    @Override
    protected void onStart() {
	init();
	// determine if tabs should be removed or re-inserted depending on their visibility
	int index = 0;
	for (int i = 0; i < tabbedSubstates.size(); i++) {
	    BasicNorvaVexState state = tabbedSubstates.get(i);	    
	    JComponent component = state.getScreenPanel();
	    if(state.getAccessLevel().equals("ENABLED")) {
		int tabIndex = tabbedPane.indexOfComponent(component);
		// if it doesn't exist for some reason, then just add it again
		if (tabIndex == -1) {
		    tabbedPane.insertTab(state.getName(), state.getSmallIcon(), component, state.getDescription(), index);
		    tabIndex = tabbedPane.indexOfComponent(component);
		}
		tabbedPane.setEnabledAt(tabIndex, true);
	    } else if (state.getAccessLevel().equals("DISABLED")) {
		int tabIndex = tabbedPane.indexOfComponent(component);
		// if it doesn't exist for some reason, then just add it again
		if (tabIndex == -1) {
		    tabbedPane.insertTab(state.getName(), state.getSmallIcon(), component, state.getDescription(), index);
		    tabIndex = tabbedPane.indexOfComponent(component);
		}
		tabbedPane.setEnabledAt(tabIndex, false);
	    } else if (state.getAccessLevel().equals("HIDDEN")) {
		int tabIndex = tabbedPane.indexOfComponent(component);
		if (tabIndex != -1) {
		    // Hidden tabs are removed entirely rather than disabled, so their components are no
		    // longer in the pane.
		    tabbedPane.remove(tabIndex);
		}
	    }
	}
	// If no tab is selected after the update, the first one is chosen when the pane still
	// has at least one tab.
	if (tabbedPane.getSelectedIndex() == -1 && tabbedPane.getTabCount() > 0) {
	    tabbedPane.setSelectedIndex(0);
	}

	BasicNorvaVexState state = getSelectedTabState();
	if (state != null) {
	    // The selected tab is started, laid out and then given onStart. It is also recorded so
	    // that onEnd and stateChanged can end it later.
	    state.startState();
	    tabbedPane.doLayout();
	    tabbedPane.validate();
	    state.onStart();
	    previousState = state;
	}
	// The superclass call runs last, so the favourites action is updated after the tab state has
	// started.
	super.onStart();
    }

    /**
     * End this state and the previously selected tab state.
     */
    @Override
    protected void onEnd() {
        super.onEnd();
        if (previousState != null) {
            // Only the last selected tab is ended; other tabs were already ended when the
            // selection changed.
            previousState.onEnd();
        }
    }

    /**
     * When I'm asked for my default actions, I return the default actions of
     * the current tabbed item.
     */
    @Override
    public List<Action> getDefaultActions() {
        BasicNorvaVexState state = getSelectedTabState();
        List<Action> actions = new ArrayList<Action>();
        if (state != null) {
            // A copy is returned, so adding actions to the result does not change the tab's own
            // list.
            actions.addAll(state.getDefaultActions());
        }
        return actions;
    }

    /**
     * When I'm asked for my specific actions, I return the specific actions of
     * the current tabbed item.
     */
    @Override
    public List<Action> getStateSpecificActions() {
        BasicNorvaVexState state = getSelectedTabState();
        List<Action> actions = new ArrayList<Action>();
        if (state != null) {
            actions.addAll(state.getStateSpecificActions());
        }
        return actions;
    }

    /**
     * Handles the state change between the tabs.
     * @param e change event
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(final ChangeEvent e) {

        //ensure that this state is the currently selected one and choose the appropriate sub tab state
        
        if ((GuiApp.getAppComplex().getApplicationFrame() != null)  
            && (GuiApp.getAppComplex().getApplicationFrame().getState().getKey().equals(getStateKey()))) {
            // End previous sub-tab and start the new one
            if(previousState != null && !previousState.equals(getSelectedTabState())) {
                // Tab switches are handled only while this composite is the frame's current state;
                // otherwise the tab lifecycle is left alone.
                previousState.onEnd();
            }
            previousState = getSelectedTabState();

            // need to do this in the AWT thread
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // tabbed pane has changed, make sure to refresh all task panel buttons
                    GuiApp.getAppComplex().getApplicationFrame().setState(GuiApp.getAppComplex().getApplicationFrame().getState());
                    BasicNorvaVexState selectedState = getSelectedTabState();
                    // Skips a tab that is already in the middle of starting, to avoid starting it
                    // twice.
                    if (selectedState != null && !selectedState.starting) {
                        selectedState.onStart();
                    }
                }
            });
        }
    }


    /**
     * Get the state of the selected tab.
     * @return the currently selected tabbed state
     */
    public BasicNorvaVexState getSelectedTabState() {
        // get the selected component and find the state that encapsulates that component
        return getSubstate(tabbedPane.getSelectedComponent());
    }

    /**
     * Select the tab showing the given state.
     * @param guiState the tab to be selected.
     */
    public void setSelectedTabState(final GUIStateI guiState) {
        tabbedPane.setSelectedComponent(guiState.getScreenPanel());
    }

    /**
     * Get the state of a tabbed component.
     * @param comp the component whose substate is to be received.
     * @return the substate of the component.
     */
    private BasicNorvaVexState getSubstate(final Component comp) {
        if (comp == null) {
            return null;
        }
        for (BasicNorvaVexState state : tabbedSubstates) {
            // Matching is by the identity of the screen-panel component.
            if (comp == state.getScreenPanel()) {
                return state;
            }
        }
        return null;
    }

    /**
     * Compose the refresh for the current tabbed pane as well as the reresh
     * for itself.
     */
    @Override
    public void refresh() {
        BasicNorvaVexState selectedState = getSelectedTabState();
        if (selectedState != null) {
            selectedState.refresh();
        }
        // The selected tab refreshes first; the superclass refresh then queues the shared cache
        // check.
        super.refresh();
    }

    /**
     * Determine if this state has the given state as either substate or subtab
     * @param state the state
     * @return boolean
     */
    @Override
    public boolean hasSubState(GUIStateI state) {
        return super.hasSubState(state) || tabbedSubstates.contains(state);
    }

    /**
     * Default to the selected sub tab if we don't have any sub-states to provide
     */
    @Override
    public GUIStateI getActiveSubState() {
        GUIStateI active = super.getActiveSubState();
        if (active == null) {
            // A composite with no regular sub-states treats its selected tab as the active
            // sub-state.
            active = this.getSelectedTabState();
        }
        return active;
    }
}
