/*
 * Holds the built GUI states as a key-to-state map for lookup and an ordered list of root states,
 * alongside the blueprint architecture used to resolve keys. The builder fills both through
 * addRootState and addState. getState falls back to resolveBlueprint for keys not yet in the map,
 * which can locate a tab of a built CompositeGuiState by its position and cache it. canNavigateTo
 * checks access only against states that are already built.
 */
package norvavex.adminkit.state.statebuilder;

import au.com.ordermate.application.ApplicationBlueprintArchitecture;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;

import ordermate.OrderMate;

public class NorvaVexStructure implements ApplicationStructure {
    /**
     * Adding under an existing key replaces the earlier state, and values may be null when a build
     * condition failed.
     */
    private final Map<String, BasicNorvaVexState> allStates = new HashMap<>();
    /**
     * getRootStates returns this list live, unlike the copied lists from getAllStates and
     * getAllStateKeys; it may contain null roots.
     */
    private List<GUIStateI> rootStates = new ArrayList<GUIStateI>();
    private final ApplicationBlueprintArchitecture architecture;

    public NorvaVexStructure(ApplicationBlueprintArchitecture yourArchitecture) {
        this.architecture = yourArchitecture;
    }


    public void addRootState(String blueprintName, BasicNorvaVexState constructedState) {
        rootStates.add(constructedState);
        addState(blueprintName, constructedState);
    }

    public void addState(String blueprintName, BasicNorvaVexState constructedState) {
        allStates.put(blueprintName, constructedState);
    }

    @Override
    public List<GUIStateI> getRootStates() {
        return rootStates;
    }

    List<BasicNorvaVexState> getAllStates() {
        List<BasicNorvaVexState> toReturn = new ArrayList<BasicNorvaVexState>(allStates.values());
        return Collections.unmodifiableList(toReturn);
    }

    public List<String> getAllStateKeys() {
        List<String> toReturn = new ArrayList<String>(allStates.keySet());
        return Collections.unmodifiableList(toReturn);
    }

    @Override
    public BasicNorvaVexState getState(String key) {
        return getState(key, true);
    }

    @Override
    public BasicNorvaVexState getState(String key, boolean shouldResolve) {
        // A stored state whose key is unset gets the lookup key and is returned. A missing key is
        // resolved from blueprints only when shouldResolve is true; otherwise null is returned.
        BasicNorvaVexState state = allStates.get(key);
        if (state == null || state.getStateKey() == null) {
            if (state != null) {
                state.setStateKey(key);
                return state;
            } else {
                if (shouldResolve) {
                    return resolveBlueprint(key);
                }
            }
        }
        return state;
    }

    @Override
    public ApplicationBlueprintArchitecture getArchitecture() {
        return architecture;
    }

    @Override
    public boolean canNavigateTo(String stateKey) {
        // An unknown key is an error here, not a false result.
        ApplicationStateBlueprint blueprint = this.getArchitecture().getBlueprint(stateKey);
        if (blueprint == null) {
            throw new IllegalArgumentException("Unknown key:" + stateKey);
        }
        //only look at states that are already built, falling back to the parent state
        GUIStateI state = allStates.get(blueprint.getKey());
        if (state == null) {
            state = allStates.get(blueprint.getParentStateKey());
        }
        // When neither the state nor its parent is built, access is reported as false.
        if (state == null) {
            OrderMate.LOG.info("Cannot query permission of state, returning false: " + stateKey);
            return false;
        }
        return GuiApp.getAppComplex().getApplicationSecurity().stateIsAccessable(state, GuiApp.getAppComplex().getApplicationSecurity().getUser());
    }

    @Override
    public BasicNorvaVexState resolveBlueprint(String stateKey) {
        ApplicationStateBlueprint bp = architecture.getBlueprint(stateKey);
        if (bp == null) {
            throw new IllegalStateException("Cannot find the blueprint for key " + stateKey);
        } else {
            String parentKey = bp.getParentStateKey();
            // A root blueprint is only looked up in the map without resolving, which stops the
            // recursion here.
            if (parentKey == null) {
                return getState(stateKey, false);
            } else {
                //a tabbed child is found by its position among the parent's child keys
                ApplicationStateBlueprint parentBluePrint = architecture.getBlueprint(parentKey);
                // Resolving the parent may recurse up the blueprint chain until it reaches a built
                // state or a root.
                BasicNorvaVexState parentState = getState(parentKey);
                if (parentState instanceof CompositeGuiState) {
                    List<BasicNorvaVexState> tabStates = ((CompositeGuiState) parentState).getTabbedStates();
                    // For example, with parent child keys [a, b, c], key b gives index 1 and so
                    // the second tab; this relies on tabs having been added in child-key order. If
                    // the parent is not composite or the index is out of range, a plain map lookup
                    // is used instead.
                    int index = parentBluePrint.getChildStateKeys().indexOf(stateKey);
                    if (index >= 0 && tabStates.size() > index) {
                        BasicNorvaVexState realisedState = tabStates.get(index);
                        realisedState.setStateKey(stateKey);
                        allStates.put(stateKey, realisedState);
                        OrderMate.LOG.info("Found state " + realisedState + " for " + stateKey);
                        return realisedState;
                    }
                }
                return getState(stateKey, false);

            }
        }
    }

}
