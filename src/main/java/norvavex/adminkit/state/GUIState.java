package norvavex.adminkit.state;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.util.Assert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;

/**
 * Implementation of the GUIStateI interface.
 * 
 */
public abstract class GUIState implements GUIStateI {

    /**
     * Each substate's index is its position in this list at the time it was added.
     */
    private final List <GUIStateI> subStates = new ArrayList<GUIStateI>();

    private GUIStateI parentState;

    /**
     * Index into subStates. Removing a substate does not renumber the others, so this and
     * defaultState can go stale or out of range; getActiveSubState falls back to the first
     * substate when that happens.
     */
    private int activeState = 0;

    private int defaultState = 0;

    /**
     * Queue of pending switches, so a setActiveSubState call made while a switch is running is
     * applied after it, not nested inside it.
     */
    private final List<GUIStateI> stateChanges = new LinkedList<GUIStateI>();

    private boolean firstRun = true;

    private int index = -1;

    private GUIStateI currentSelectedState;
    
    private JComponent panel;

    private String name;
    
    private String description;
    
    private boolean errorRecovery = false;
    
    /**
     * Guards startState against re-entry; package-private with no synchronisation when it is
     * reset.
     */
    boolean starting = false;
    
    private String key;   // What is the identity key of this state?

    /**
     * Constructs a new GUIState using the given state name.
     * 
     * @param stateName, the name of the new state
     */
    public GUIState(final String stateName) {
        setName(stateName);
        panel = new JPanel();
        panel.add(new JLabel(getName()));
    }

    /**
     * @see GUIStateI#getParentState()
     */
    public GUIStateI getParentState() {
        return parentState;
    }

    /**
     * @see GUIStateI#getIndex()
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * @see GUIStateI#setIndex(int)
     */
    public void setIndex(final int i) {
        this.index = i;
    }

    /**
     * Returns whether this state has not yet been started successfully.
     * 
     * @return true if this state has not completed a start yet
     */
    public boolean isFirstRun() {
        return firstRun;
    }

    /**
     * Retrieves the currently lowest level active state.
     * 
     * @return the lowest-level state, non-null
     */
    public GUIStateI getLowestLevelActiveState() {
        // Loops until a state with no substates is reached. Because getActiveSubState is non-null
        // whenever substates exist, each pass moves one level down.
        GUIStateI activeSubState = this;
        
        while (activeSubState.hasSubStates()) {
            GUIStateI nextState = activeSubState.getActiveSubState();
            if (nextState != null){
                activeSubState = nextState;
            }
        }

        return activeSubState;
    }

    /**
     * Returns all the states which are children of this state. The
     * returned list is unmodifiable. Use the addSubState and
     * removeSubState methods to change the list of states.
     * 
     * @return all the states which are children of this state
     */
    public List<? extends GUIStateI> getSubStates() {
        return Collections.unmodifiableList(subStates);
    }

    /**
     * Sets the default substate to the specified state.
     * 
     * @param state, the state to be set as the default state
     * @throws AssertionError - if the specified state is not the substate of 
     *  this GUIState.
     */
    public void setDefaultSubState(final GUIStateI state) {
        final boolean hasSubstate = this.hasSubState(state);
        Assert.isTrue(hasSubstate, "Cannot set \"" + state + "\" as substate of \""
                        + this + "\".");

        // The index comes from the state itself, so it is only right if it was added through
        // addSubState and nothing before it was removed since.
        this.defaultState = state.getIndex();
        this.activeState = this.defaultState;
    }

    /**
     * Resets the active substates. The default substate is set to be the active one.
     */
    public void resetActiveSubStates() {
        activeState = defaultState;
    }
    
    /**
     * Returns the default sub state.
     * 
     * @return non-null if there is at least one state; otherwise returns null.
     */
    public GUIStateI getDefaultSubState() {
        return hasSubStates() ? subStates.get(defaultState >= 0 && defaultState < subStates.size()
                        ? defaultState : 0) : null;
    }

    /**
     * Adds the specified state as if it was a substate of this state, and
     * signals the new state with the parent and the index.
     * 
     * @param state, the new state to be added, non-null
     */
    public void addSubState(final GUIStateI state) {
        subStates.add(state);
        // The index is the position at the time of adding; later removals leave it unchanged.
        state.setIndex(subStates.size() - 1);
        state.setParentState(this);
    }

    /**
     * Sets the parent state of the current state.
     * 
     * @param c, the new parent, non-null
     */
    public void setParentState(final GUIStateI c) {
        parentState = c;
    }

    /**
     * Removes the specified state as a substate.
     * 
     * @param stateToRemove, which state to remove as a substate, non-null
     */
    public void removeSubState(final GUIStateI stateToRemove) {
        final boolean hasSubState = hasSubState(stateToRemove);
        Assert.isTrue(hasSubState, "State \"" + this + "\" cannot remove \""
                        + stateToRemove + "\", as it does not belong to it.");

        // Index -1 marks the state as detached, which matches the initial value in a new state.
        stateToRemove.setIndex(-1);
        final boolean substateRemoved = subStates.remove(stateToRemove);
        if (!substateRemoved) {
            throw new IllegalStateException(
                    "Should have removed substate from the list of states");
        }
        stateToRemove.setParentState(null);
    }

    /**
     * Checks if the current state contains the specified state. This method
     * checks that the current state is a parent of the specified. child state ,
     * and if so, returns the child of current state that contains the specified
     * state. If there is no such state, returns null.
     * 
     * @param state, the state which is expected to be somewhere in the chain
     * @return the state if it is found, null if not found
     */
    public GUIStateI getChildContaining(final GUIStateI state) {
        // Starts from the parent, so a direct child of this state (parent == this) yields null
        // rather than itself; doChangeState calls this only for deeper states.
        GUIStateI ancestor = state.getParentState();
        
        while (ancestor != null) {
            if (ancestor.getParentState() == this) {
                return ancestor;
            }
            ancestor = ancestor.getParentState();
        }
        return null;
    }

    /**
     * @see GUIStateI#getActiveSubState()
     */
    public GUIStateI getActiveSubState() {
        if (subStates.size() > 0) {
            // An out-of-range index, for example after a removal, falls back to the first substate
            // instead of throwing.
            return subStates.size() > activeState && activeState >= 0
                            ? subStates.get(activeState) : subStates.get(0);
        } else {
            return null;
        }
    }

    /**
     * Sets the active substate to be the specified state. If the currently
     * selected state does not allow exiting, nothing changes and null is
     * returned, otherwise this state is returned.
     * 
     * @param state, the new active state, non-null
     * @return this state, or null if the change was refused
     */
    public final synchronized GUIStateI setActiveSubState(final GUIStateI state) {
        // A selection that refuses to exit blocks every change, including a change to null.
        if (currentSelectedState != null) {
            if (currentSelectedState.isExitAllowed()) {
                this.currentSelectedState = state;
            } else {
                return null;
            }
        }
        this.currentSelectedState = state;

        if (currentSelectedState != null) {
            // Only the outermost caller drains the queue; nested calls made during a switch just
            // enqueue and return.
            final boolean runNow = stateChanges.isEmpty();

            stateChanges.add(state);

            if (runNow) {
                try {
                    while (!stateChanges.isEmpty()) {
                        final GUIStateI toSwitch = stateChanges.get(0);
                        doChangeState(toSwitch);
                        stateChanges.remove(0);
                    }
                } finally {
                    stateChanges.clear();
                }
            }
        }
        // Listeners are told about the selection even when it was only queued and not yet applied.
        if (state != null) {
            onSubStateSelected(state);
        }
        return this;
    }

    private void doChangeState(final GUIStateI changeTo) {
        final GUIStateI currentState = getActiveSubState();

        GUIStateI directSubState = changeTo;
        GUIStateI targetState = null;

        // For a deeper target, the direct child is started (the target passed through names the
        // screen in an error) and then switched on down to the target.
        if (!hasSubState(changeTo)) {
            // The changeTo state is nested deeper; switch to the direct child containing it
            directSubState = getChildContaining(changeTo);
            targetState = changeTo;
        }

        OrderMateLog.LOG.info("GuiState : Screen change: " + this + " ---> " + directSubState);

        // A target that is not below this state has no containing child, and the switch is
        // silently ignored.
        if (directSubState != null) {
            if (currentState != null) {
                currentState.endState();
            }

            directSubState.startState(targetState);
            // The active index is updated only after startState returns; a failed start that
            // recovers still records the new child.
            activeState = subStates.indexOf(directSubState);
            if (targetState != null) {
                ((GUIState) directSubState).setActiveSubState(targetState);
            }
        }
    }

    /**
     * Sets the active substate to be the specified index.
     * 
     * @param substateIndex, the index of the substate to set as active
     * @return the new active state
     */
    public GUIStateI setActiveSubState(final int substateIndex) {
        final GUIStateI stateToSet = subStates.get(substateIndex);
        return setActiveSubState(stateToSet);
    }

    /**
     * Checks if the specified state is a substate of the current state, and
     * returns true if so, otherwise returns false.
     * 
     * @param state, the state whose membership is to be checked, non-null
     * @return true if the state is part of this state, false otherwise
     */
    public boolean hasSubState(final GUIStateI state) {
        // Checking the parent link first avoids a linear scan of the list in the common case.
        return state.getParentState() == this || getSubStates().contains(state);
    }

    /**
     * Checks if this state has any substates.
     * 
     * @return true if this state has at least one substate, false otherwise
     */
    public boolean hasSubStates() {
        return getNumSubStates() > 0;
    }

    /**
     * Retrieves the number of substates this state has.
     * 
     * @return the number of substates
     */
    public int getNumSubStates() {
        return this.subStates.size();
    }

    /**
     * Starts this state.
     */
    public final void startState() {
        this.startState(getActiveSubState());
    }

    /**
     * Starts this state for the specified substate and calls the
     * initialisation method onStart().
     * 
     * Exception handling is done here so that it can be handled nicely on the
     * gui state without bubbling up the stack.
     * 
     * @param childState, the substate to start
     */
    public final void startState(final GUIStateI childState) {
        
        //Sanity check
        synchronized(this) {
            // A nested start of this same state, for example from a state change, returns
            // immediately; the check and set are atomic, but the reset at the end is not.
            if(starting == true) {
                return;
            }
            
            starting = true;
        }
        
        final GUIStateI previousState = getActiveSubState();
        try {
            onStart();
            firstRun = false;
        } catch (final Exception ex) {
            String stateName = "unknown screen";
            if (childState != null) {
                stateName = childState.getName();
            }
            
            // If the recovery start also fails, this returns without clearing starting; the outer
            // call clears it once the recovery returns.
            if(errorRecovery){
                // We are trying to recover from an error...
                Dialogs.showErrorDialog("Could not recover", "NorvaVex attempted to recover from the error but was unable to.  Restart norvavex as soon as possible.");
                
                return;
            }
            
            Dialogs.showErrorDialog("Error starting " + stateName, "Could not start " + stateName + " due to " + ex.getMessage() + ".  Will attempt to recover by going to previous screen.");
            OrderMate.LOG.error("Error starting " + stateName, ex);

            // We try to re-run the previous state.
            errorRecovery = true;
            // The starting guard is cleared so that this recursive call re-runs onStart.
            starting = false;
            startState(previousState);
            errorRecovery = false;
        }
        
        // Reached after a successful start or a successful recovery, so the state can be started
        // again.
        starting = false;
    }

    /**
     * Ends this state.
     */
    public final void endState() {
        onEnd();
        if (hasSubStates()) {
            // Ends from the top down: this state's onEnd runs before its active child's.
            getActiveSubState().endState();
        }
    }

    /**
     * Returns a String representation of this state.
     * 
     * @return a String representation of this state
     */
    public String toString() {
        return getName();
    }

    /**
     * @see GUIStateI#isExitAllowed()
     */
    public boolean isExitAllowed() {
        return true;
    }

    /**
     * Returns the currently selected substate.
     */
    public GUIStateI getCurrentSelectedState() {
        return currentSelectedState;
    }

    /**
     * Returns the description of this state.
     * 
     * @return the description of this state
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     * 
     * @param desc, the new description
     */
    public void setDescription(final String desc) {
        this.description = desc;
    }

    
    /**
     * @see GUIStateI#getScreenPanel()
     */
    public JComponent getScreenPanel() {
        return panel;
    }

    /**
     * Sets the screen panel to be the given panel.
     * 
     * @param comp the new panel, non-null
     */
    public void setScreenPanel(final JComponent comp) {
        this.panel = comp;

        // Validates and then invalidates, leaving the panel marked for layout on the next validate
        // pass.
        panel.validate();
        panel.invalidate();
    }

    /**
     * Returns the name of this state.
     * 
     * @return the name of this state
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name for this state.
     * 
     * 
     * @param newName, the name for this state, non-null
     */
    public void setName(String newName) {
        this.name = newName;
    }

    /**
     * @see au.com.ordermate.guicore.task.GUIStateI#isSelectionAllowed()
     */
    public boolean isSelectionAllowed() {
        return true;
    }
    
    public void setStateKey(String value) {
        this.key = value;
    }
    
    public String getStateKey() {
        // Without an explicit key, every instance of the same class shares the class name as its
        // key.
        return key == null ? getClass().getName() : key;
    }

    /**
     * Method that is executed when this state is starting. Might
     * throw an exception if unable to fully initialize on start up.
     */
    protected abstract void onStart();

    /**
     * Method that is executed when this state ends.
     */
    protected abstract void onEnd();

    /**
     * Method that is executed when a substate of this state has been selected.
     * Can be used by the substate to perform necessary actions related to when
     * a new state is selected (eg updating action panel). Substates should be
     * responsible for performing necessary actions related to when their parent
     * state becomes active, such as initialising components, if necessary. In
     * other words, this method should only be called when this state is
     * actually active.
     * 
     * @param newState the new state selected
     */
    protected abstract void onSubStateSelected(GUIStateI newState);
}
