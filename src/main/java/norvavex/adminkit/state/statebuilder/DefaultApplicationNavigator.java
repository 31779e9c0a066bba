/*
 * Resolves state keys or state classes to GUI states of the current structure, builds missing
 * states on demand through the app complex, and checks the current user's access before
 * navigating. navigateTo runs a one-subtask progress task whose work posts a runnable to the Swing
 * event thread; that runnable builds the state if needed, checks access again, descends to the
 * leaf state and emits the leaf's blueprint on the goTo signal, so subscribers of
 * getNavigationSignal carry out the actual change. getLeafState follows default sub states
 * downwards, or for a child of a composite state starts the composite parent, selects the child
 * and returns the parent. Once shouldResolve() is called, every later getState lookup passes true
 * to the structure.
 */
package norvavex.adminkit.state.statebuilder;

import au.com.ordermate.application.ApplicationNavigator;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.application.StateType;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.guicore.task.GUIStateI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.adminkit.state.GUIState;
import norvavex.screens.NorvaVexComplex;

import ordermate.OrderMate;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class DefaultApplicationNavigator implements ApplicationNavigator {
    /**
     * Emitted with the blueprint of the state chosen by navigateTo; subscribers get it through
     * getNavigationSignal.
     */
    private final Signal<ApplicationStateBlueprint, ?, ?, ?, ?> goTo = Signals.createSignal(ApplicationStateBlueprint.class, "chosenState");
    private final ApplicationStructure currentStructure;
    /**
     * Passed to each structure lookup in getState; starts false and can only be switched on.
     */
    private boolean shouldResolve = false;

    public DefaultApplicationNavigator(ApplicationStructure structure) {
        currentStructure = structure;
    }

    /**
     * Uses the fully qualified class name as the key, matching the keys the architecture's
     * class-based addBlueprint overloads give when no clash forced a rename.
     */
    public void navigateTo(Class<? extends GUIStateI> clazzToNavTo) {
        navigateTo(clazzToNavTo.getName());
    }

    @Override
    public void navigateTo(String stateKey) {
        // getState already tries to build a missing state, so null here means the key has no
        // blueprint or building produced no state.
        final GUIStateI foundState = getState(stateKey);
        if (foundState == null) {
            OrderMate.LOG.error(stateKey + " was not found within the ApplicationStructure. No state change will be called.");
        } else if (!checkStateIsAccessible(foundState)) {
            OrderMate.LOG.error(stateKey + " cannot be accessed by this user. No state change will be called.");
        } else {
            // Run the progress dialog!!
            AbstractTask task = new AbstractTask() {
                @Override
                protected int getTotalSubTasks() {
                    return 1;
                }

                @Override
                protected void performTask() throws Exception {

                    // performTask returns as soon as the runnable is queued; building the state
                    // and emitting the signal happen later on the event thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            GUIStateI stateUI = foundState;
                            // The state is built before access is checked again at run time and
                            // before the leaf is looked up.
                            createMissingState(stateUI.getStateKey());
                            if (checkStateIsAccessible(stateUI)) {
                                stateUI = getLeafState(stateUI.getStateKey());
                                // getLeafState returns null when the key cannot be resolved;
                                // falling back to the found state still emits a navigation.
                                if (stateUI == null) {
                                    stateUI = foundState;
                                }

                                // The blueprint is looked up by the leaf's key, so when
                                // getLeafState returns a composite parent the parent's blueprint
                                // is emitted, not the child's.
                                goTo.emit(GuiApp.getAppComplex().getApplicationStructure().getArchitecture().getBlueprint(stateUI.getStateKey()));
                            }
                        }
                    });
                }

                @Override
                public String getName() {
                    // Shown as the progress dialog's task name.
                    return "Loading " + foundState.getName();
                }
            };
            Dialogs.createProgressDialog(task).start();
        }
    }

    private void createMissingState(String stateKey) {
        ((NorvaVexComplex) GuiApp.getAppComplex()).createStateIfNeeded(stateKey);
    }

    /**
     * Walks parent keys to the top. Example: C's parent is B and B's parent is A with no parent,
     * so "C" returns A's key; a key without a blueprint returns null.
     */
    private String getRootStateKey(String stateKey) {
        NorvaVexBlueprint blueprint = getBlueprint(stateKey);
        if (blueprint == null) {
            return null;
        }
        while (blueprint.getParentStateKey() != null) {
            blueprint = getBlueprint(blueprint.getParentStateKey());
        }
        return blueprint.getKey();
    }

    /**
     * Assumes the application's architecture is an NorvaVexBlueprintArchitecture; any other type
     * fails the cast.
     */
    private NorvaVexBlueprint getBlueprint(String stateKey) {
        // The cast fails with ClassCastException for any other architecture type.
        NorvaVexBlueprintArchitecture archi = (NorvaVexBlueprintArchitecture) GuiApp.getAppComplex().getApplicationStructure().getArchitecture();
        NorvaVexBlueprint bluePrint = archi.getBlueprint(stateKey);
        return bluePrint;
    }

    public void shouldResolve() {
        shouldResolve = true;
    }

    /**
     * Protected so subclasses can replace the access rule; it asks application security about the
     * current user.
     */
    protected boolean checkStateIsAccessible(GUIStateI state) {
        return GuiApp.getAppComplex().getApplicationSecurity().stateIsAccessable(state, GuiApp.getAppComplex().getApplicationSecurity().getUser());
    }

    @Override
    public boolean canNavigateTo(ApplicationStateBlueprint blueprint) {

        // A state already built defers to the structure's own rule; one not yet built is judged by
        // its key alone through application security.
        GUIStateI foundState = currentStructure.getState(blueprint.getKey());
        if (foundState != null) {
            return currentStructure.canNavigateTo(blueprint.getKey());
        }

        return GuiApp.getAppComplex().getApplicationSecurity().stateIsAccessable(blueprint.getKey(), GuiApp.getAppComplex().getApplicationSecurity().getUser());
    }

    @Override
    public GUIStateI getState(String stateKey) {
        if (currentStructure == null) {
            // Thrown when the navigator was constructed with a null structure.
            throw new IllegalStateException("Cannot find a state without a NorvaVexStructure!");
        }

        // Keys are translated through the global architecture; an unknown key is logged and gives
        // null rather than an exception.
        ApplicationStateBlueprint blueprint = GuiApp.getAppComplex().getApplicationStructure().getArchitecture().getBlueprint(stateKey);

        if (blueprint == null) {
            OrderMate.LOG.error("Cannot find state for key:" + stateKey);
            return null;
        }

        GUIStateI foundState = currentStructure.getState(blueprint.getKey(), shouldResolve);
        // Builds the state once via the app complex and looks again; if building still yields
        // nothing, null is returned.
        if (foundState == null) {
            // Check if its been created, if not build it!
            createMissingState(blueprint.getKey());
            foundState = currentStructure.getState(blueprint.getKey(), shouldResolve);
        }
        return foundState;
    }

    public GUIStateI getState(Class<? extends GUIStateI> clazzToGet) {
        return getState(clazzToGet.getName());
    }

    /**
     * Builds breadcrumb names from the root down to the given state, skipping TABBED_STATE
     * blueprints and unbuilt states. Example: Root, then tabbed Reports, then Sales gives [Root's
     * name, Sales's name]; the walk stops when a parent lookup returns no blueprint.
     */
    public List<String> getMenuPathState(GUIStateI requiredState) {

        ApplicationStateBlueprint requiredBlueprint = currentStructure.getArchitecture().getBlueprint(requiredState.getStateKey());
        List<String> allNames = new ArrayList<>();

        while (requiredBlueprint != null) {
            if (!requiredBlueprint.getStateType().equals(StateType.TABBED_STATE)) {
                GUIStateI state = currentStructure.getState(requiredBlueprint.getKey());
                if (state != null) {
                    allNames.add(state.getName());
                }
            }
            requiredBlueprint = currentStructure.getArchitecture().getBlueprint(requiredBlueprint.getParentStateKey());
        }
        // Names were collected from the state upwards, so reversing puts the root first.
        Collections.reverse(allNames);

        return allNames;
    }

    public boolean isTab(String requiredStateKey) {
        // The key must have a blueprint in the structure's architecture, or getStateType is called
        // on null.
        return StateType.TABBED_STATE.equals(currentStructure.getArchitecture().getBlueprint(requiredStateKey).getStateType());
    }

    @Override
    public Signal<ApplicationStateBlueprint, ?, ?, ?, ?> getNavigationSignal() {
        return goTo;
    }

    /**
     * Will navigate to a leaf state of the selected state blueprint. This will navigate to the default
     * state of this states's type, therefore loading up the defaults. (see @TABEDSTATE see @GUISTATE)
     *
     * @param key the key of the state you to navigate to
     * @return the leaf state of requested state.
     *         e.g. if you select a tab - the returned state will be the default select sub state/sub tab
     */
    public GUIStateI getLeafState(String key) {
        if (key == null) {
            // Logs the literal "null is not allowed!" since the key is null.
            OrderMate.LOG.error(key + " is not allowed! returning null state.");
            return null;
        }
        GUIStateI currState = getState(key);
        if (currState == null) {
            OrderMate.LOG.error(key + " was not found within the ApplicationStructure.");
            return null;
        }

        // Allow users to have choose valid states every time.
        if (currState.hasSubStates() && !(currState instanceof CompositeGuiState)) {
            if (currState instanceof BasicNorvaVexState) {
                ((BasicNorvaVexState) currState).chooseValidDefaultSubState();
            }

            if (currState instanceof GUIState) {
                currState = ((GUIState) currState).getDefaultSubState();
            }

            return getLeafState(currState.getStateKey());
        } else if (currState.getParentState() != null && currState.getParentState() instanceof CompositeGuiState) {
            CompositeGuiState parentState = (CompositeGuiState) currState.getParentState();
            parentState.startState();
            parentState.setSelectedTabState(currState);
            return parentState;
        }

        return currState;
    }
}
