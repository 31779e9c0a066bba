/*
 * Builds the GUI state tree from blueprints: buildStructure makes a NorvaVexStructure, builds each
 * root blueprint with its direct children, and appends the LoginState singleton under the key
 * "Logout". rebuildStructure later builds one blueprint on demand, building a missing
 * self-contained parent first, and then tells the listeners the key. Each blueprint state is
 * created by callStateConstructor on the Swing event dispatch thread, either by a strategy looked
 * up by class or by reflection. It is then decorated from its blueprint and registered in the
 * shared structure. buildStructure must run before rebuildStructure, because only buildStructure
 * creates the structure field.
 */
package norvavex.adminkit.state.statebuilder;

import au.com.ordermate.application.ApplicationBlueprintArchitecture;
import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.application.StateBuildCondition;
import au.com.ordermate.application.StateType;
import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.util.image.IconLoader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

import javax.swing.SwingUtilities;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.state.reports.closedaccounts.ClosedAccountsReportState;
import norvavex.adminkit.state.statebuilder.constructstatestrategy.BasicNorvaVexStateConstructionStrategy;
import norvavex.adminkit.state.statebuilder.constructstatestrategy.ClosedAccountsReportStateConstructionStrategy;
import norvavex.adminkit.state.statebuilder.constructstatestrategy.CompositeGuiStateConstructionStrategy;
import norvavex.adminkit.state.statebuilder.constructstatestrategy.FormalCustomReportStateConstructionStrategy;
import norvavex.adminkit.state.statebuilder.constructstatestrategy.GetInstanceConstructionStrategy;
import norvavex.adminkit.state.statebuilder.constructstatestrategy.SalesYearOnYearCompositeReportStateConstructionStrategy;
import norvavex.adminkit.state.statebuilder.constructstatestrategy.StateConstructionStrategy;
import norvavex.screens.favorites.FavoritesData;
import norvavex.screens.reports.custom.FormalCustomReportState;
import norvavex.screens.reports.salesyearonyear.SalesYearOnYearCompositeReportState;

import ordermate.OrderMate;
import ordermate.database.users.Permission;

public class NorvaVexStateBuilder implements ApplicationStateBuilder {
    private ApplicationBlueprintArchitecture blueprintArchitecture;
    /**
     * Created by buildStructure and replaced on each call; every build and rebuild path registers
     * states into it and resolves keys through it, so it is null until buildStructure has run.
     */
    private ApplicationStructure structure;
    private List<ApplicationStateBuilderListener> myListeners;

    /**
     * getConstructionStrategy looks strategies up by exact class, so a subclass of a listed class
     * gets no match and falls through to reflective construction.
     */
    private Map<Class<? extends BasicNorvaVexState>, StateConstructionStrategy> stateConstructionStrategyMap =
            new HashMap<Class<? extends BasicNorvaVexState>, StateConstructionStrategy>() {
                {
                    put(BasicNorvaVexState.class, new BasicNorvaVexStateConstructionStrategy());
                    put(CompositeGuiState.class, new CompositeGuiStateConstructionStrategy());
                    put(SalesYearOnYearCompositeReportState.class, new SalesYearOnYearCompositeReportStateConstructionStrategy());
                    put(ClosedAccountsReportState.class, new ClosedAccountsReportStateConstructionStrategy());
                    put(LoginState.class, new GetInstanceConstructionStrategy());
                    put(FormalCustomReportState.class, new FormalCustomReportStateConstructionStrategy());
                }
            };

    public NorvaVexStateBuilder(NorvaVexBlueprintArchitecture blueprintArchitecture) {
        // A null architecture is rejected here rather than failing later inside buildStructure.
        if (blueprintArchitecture == null) {
            throw new IllegalStateException("the builder must have an NorvaVexBlueprintArchitecture to build States!");
        }
        this.blueprintArchitecture = blueprintArchitecture;
        myListeners = new ArrayList<ApplicationStateBuilderListener>();
    }

    public void addListener(ApplicationStateBuilderListener listener) {
        if (myListeners == null) {
            myListeners = new ArrayList<ApplicationStateBuilderListener>();
        }
        myListeners.add(listener);
    }


    @Override
    public ApplicationStructure buildStructure() {
        structure = new NorvaVexStructure(blueprintArchitecture);
        // Roots are added in the order getRootBlueprintKeys returns them, and the Logout entry is
        // added after all of them.
        for (String blueprintName : blueprintArchitecture.getRootBlueprintKeys()) {
            ((NorvaVexStructure) structure).addRootState(blueprintName, constructRootState(blueprintArchitecture.getBlueprint(blueprintName)));
        }
        // LoginState is not built from a blueprint; its existing instance gets the exit icon and
        // is registered as the final root.
        LoginState.getInstance().setSmallIcon(IconLoader.get("/norvavex/images/exit.png"));
        ((NorvaVexStructure) structure).addRootState("Logout", LoginState.getInstance());
        return structure;
    }

    /**
     * Adds the root state with its direct children as its sub-states; deeper children are built
     * later through rebuildStructure. Returns null when a build condition fails, and addRootState
     * then stores that null.
     */
    private BasicNorvaVexState constructRootState(ApplicationStateBlueprint blueprint) {
        BasicNorvaVexState newState = null;
        if (checkAllConditions(blueprint.getStateConditions())) {
            newState = constructStateFromBlueprint(blueprint);
            ((NorvaVexStructure) structure).addState(blueprint.getKey(), newState);
            List<String> stateKeyList = blueprint.getChildStateKeys();
            if (stateKeyList != null && !stateKeyList.isEmpty()) {
                for (String childKey : stateKeyList) {
                    addChildState(newState, childKey);
                }
            }
        }
        return newState;
    }

    /**
     * Builds the state for blueprintKey only when its conditions hold and it is not already in the
     * structure; listeners are notified with the key even if nothing was built.
     */
    public void rebuildStructure(String blueprintKey) {
        ApplicationStateBlueprint blueprint = blueprintArchitecture.getBlueprint(blueprintKey);
        constructStateIfMissing(blueprint);
        rebuildFinished(blueprintKey);
    }

    private void rebuildFinished(String blueprintKey) {
        if (myListeners != null) {
            for (ApplicationStateBuilderListener listener : myListeners) {
                listener.fireBuildFinished(blueprintKey);
            }
        }
    }



    /**
     * Returns the existing or newly built state, or null when a build condition fails or
     * construction threw. A self-contained parent that is not yet built is built first. Building a
     * self-contained state also builds all its children through addChildState, so that recursion
     * normally creates this very state, and the resolveBlueprint lookup that follows then finds it
     * instead of building a duplicate.
     */
    private BasicNorvaVexState constructStateIfMissing(ApplicationStateBlueprint blueprint) {
        BasicNorvaVexState newState = null;
        if (checkAllConditions(blueprint.getStateConditions())) {
            ApplicationStateBlueprint parent = blueprintArchitecture.getBlueprint(blueprint.getParentStateKey());
            if (parent != null && parent.isSelfContained()) {
                GUIStateI parentState = structure.resolveBlueprint(parent.getKey());
                if (parentState == null) {
                    parentState = constructStateIfMissing(parent);
                }
            }
            // resolveBlueprint can find a tabbed child by its position in an already built
            // CompositeGuiState parent, and caches what it finds in the structure.
            newState = (BasicNorvaVexState) structure.resolveBlueprint(blueprint.getKey());
            if (newState == null) {
                newState = constructStateFromBlueprint(blueprint);
                ((NorvaVexStructure) structure).addState(blueprint.getKey(), newState);
                if (blueprint.isSelfContained()) {
                    for (String childKey : blueprint.getChildStateKeys()) {
                        addChildState(newState, childKey);
                    }
                }
            }
        }
        return newState;
    }

    /**
     * Builds or finds the child, attaches it to the parent as a plain sub-state or as a tab, and
     * registers it under childKey. A null child, from a failed condition or constructor, is
     * skipped silently, so the parent simply lacks it.
     */
    private void addChildState(BasicNorvaVexState parentState, String childKey) {
        ApplicationStateBlueprint childBlueprint = blueprintArchitecture.getBlueprint(childKey);
        // Set before construction, so the child blueprint already carries the parent's name while
        // the child is being built.
        childBlueprint.setParentTitle(parentState.getName());
        BasicNorvaVexState childState = constructStateIfMissing(childBlueprint);
        if (childState != null) {
            if (childBlueprint.getStateType().equals(StateType.SUB_STATE)) {
                parentState.addSubState(childState);
            } else if (childBlueprint.getStateType().equals(StateType.TABBED_STATE)) {
                // Tabs can only be attached to a CompositeGuiState; any other parent, or a state
                // type other than SUB_STATE or TABBED_STATE, aborts the build with an
                // IllegalStateException.
                if (!(parentState instanceof CompositeGuiState)) {
                    throw new IllegalStateException(parentState.getClass().getName() + " is not a CompositeGuiState - don't add tab child states to it.");
                }
                ((CompositeGuiState) parentState).addTabbedSubState(childState);
            } else {
                throw new IllegalStateException("unhandled StateType " + childBlueprint.getStateType());
            }
            childState.setStateKey(childKey);
            ((NorvaVexStructure) structure).addState(childKey, childState);
        }
    }

    /**
     * Uses &= rather than short-circuiting, so every condition's checkBuildCondition runs even
     * after one has failed; an empty list yields true.
     */
    private boolean checkAllConditions(List<StateBuildCondition> stateConditions) {
        boolean allTrue = true;
        for (StateBuildCondition cond : stateConditions) {
            allTrue &= cond.checkBuildCondition();
        }
        return allTrue;
    }

    /**
     * Construction must happen on the event dispatch thread. On that thread the constructor is
     * called directly, because queueing it with invokeLater and then waiting on get would block
     * the very thread that has to run it. From any other thread the task is queued and the caller
     * blocks until it completes. Any exception is logged and yields null, which also skips the
     * blueprint decoration.
     */
    private BasicNorvaVexState constructStateFromBlueprint(final ApplicationStateBlueprint blueprint) {
        BasicNorvaVexState toReturn = null;
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                toReturn = callStateConstructor(blueprint);
            } catch (Exception e) {
                OrderMate.LOG.error("Error Building blueprint for class " + blueprint.getStateClazz().getName(), e);
            }
        } else {
            Callable<BasicNorvaVexState> callable =
                    new Callable<BasicNorvaVexState>() {

                        @Override
                        public BasicNorvaVexState call() throws Exception {
                            return callStateConstructor(blueprint);
                        }
                    };
            RunnableFuture<BasicNorvaVexState> rf = new FutureTask<BasicNorvaVexState>(callable);
            SwingUtilities.invokeLater(rf);
            try {
                toReturn = rf.get();
            } catch (Exception e) {
                OrderMate.LOG.error("Error Building blueprint for class " + blueprint.getStateClazz().getName(), e);
            }
        }
        if (toReturn != null) {
            toReturn = addAdditionalBlueprintParameters(toReturn, blueprint);
            toReturn.setStateKey(blueprint.getKey());
        }
        return toReturn;
    }

    private BasicNorvaVexState addAdditionalBlueprintParameters(BasicNorvaVexState toReturn, ApplicationStateBlueprint blueprint) {
        if (blueprint.getStatePermission() != null) {
            toReturn.setAccessPermission(blueprint.getStatePermission());
        }
        if (blueprint.getStateTooltip() != null) {
            toReturn.setDescription(blueprint.getStateTooltip());
        }
        if (blueprint.getStateIcon() != null) {
            toReturn.setSmallIcon(blueprint.getStateIcon());
        }
        //adds self to favorites data if:
        //1 is fav state
        //2 all children are tabbed
        //3 we are not a tabbed state (don't want a favorites of these).
        if (blueprint.getFavoriteStateKey() != null && allChildrenAreTabbed(blueprint) &&
                !blueprint.getStateType().equals(StateType.TABBED_STATE)) {
            // allChildrenAreTabbed is true for a blueprint with no children, so a favorite leaf
            // state qualifies too.
            toReturn.setFavoritesData(new FavoritesData(blueprint.getFavoriteStateKey()));
        }
        // A title containing a dot leaves the state with the name its constructor gave it.
        if (blueprint.getStateTitle() != null && !blueprint.getStateTitle().contains(".")) {
            toReturn.setName(blueprint.getStateTitle());
        }
        // Writes the state's final name back into the blueprint, so a title containing a dot is
        // replaced by the name the state already had. For example, a title "Sales" names the state
        // "Sales", and the blueprint title stays "Sales".
        blueprint.setStateTitle(toReturn.getName());
        return toReturn;
    }

    /**
     * Returns true for an empty child list, because the loop never runs; every child blueprint is
     * checked, with no early exit.
     */
    private boolean allChildrenAreTabbed(ApplicationStateBlueprint blueprint) {
        boolean allTabbed = true;
        for (String childKey : blueprint.getChildStateKeys()) {
            ApplicationStateBlueprint childBlue = blueprintArchitecture.getBlueprint(childKey);
            allTabbed &= childBlue.getStateType().equals(StateType.TABBED_STATE);
        }
        return allTabbed;
    }

    /**
     * A registered strategy takes precedence; otherwise the blueprint's constructor is invoked
     * reflectively.
     */
    private BasicNorvaVexState callStateConstructor(ApplicationStateBlueprint blueprint) throws Exception {
        StateConstructionStrategy stratToBuild = getConstructionStrategy(blueprint);
        if (stratToBuild != null) {
            return stratToBuild.constructState(blueprint);
        } else {
            Constructor toConstruct = blueprint.getStateClazzConstructor();
            List<Class> parameterTypes = new ArrayList<Class>();
            Collections.addAll(parameterTypes, toConstruct.getParameterTypes());
            // Only a single-parameter constructor of type ApplicationContext or Permission gets an
            // argument: the first receives the running application's context, and the second
            // receives a null Permission.
            if (parameterTypes.size() == 1) {
                if (parameterTypes.contains(ApplicationContext.class)) {
                    return (BasicNorvaVexState) toConstruct.newInstance(GuiApp.getAppComplex().getApplicationContext());
                } else if (parameterTypes.contains(Permission.class)) {
                    // Passing the null through a Permission-typed variable makes newInstance
                    // receive one null argument, instead of treating the null as its whole varargs
                    // array.
                    Permission perm = null;
                    return (BasicNorvaVexState) toConstruct.newInstance(perm);
                }
            }
            // Any other constructor shape is called with no arguments, so a constructor that needs
            // arguments throws here, and the caller logs it and returns null.
            return (BasicNorvaVexState) toConstruct.newInstance();
        }
    }

    private StateConstructionStrategy getConstructionStrategy(ApplicationStateBlueprint blueprint) {
        //look up the mapping based on the type of state to construct, and return the
        //StateConstructionStrategy for special classes.
        Class stateClass = blueprint.getStateClazz();
        return stateConstructionStrategyMap.get(stateClass);
    }


}
