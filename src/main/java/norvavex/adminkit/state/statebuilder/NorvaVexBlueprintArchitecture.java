package norvavex.adminkit.state.statebuilder;

import au.com.ordermate.application.ApplicationBlueprintArchitecture;
import au.com.ordermate.guicore.task.GUIStateI;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.OrderMate;
import ordermate.database.users.Permission;

/**
 * Registry of blueprints keyed by state key that also records top-level keys in the order they
 * were added. Each add builds a blueprint, renames it when its key is taken, stores it, then links
 * it to its parent, which must already be registered, or records it as a root, and finally marks
 * it a favourite if that flag is on. Parents therefore have to be added before their children. The
 * branch, composite and report helpers add blueprints for specific state classes, the first two
 * with a fixed constructor.
 */
public class NorvaVexBlueprintArchitecture implements ApplicationBlueprintArchitecture<NorvaVexBlueprint> {

    public NorvaVexBlueprintArchitecture() {
        blueprintStructure = new HashMap<>();
        topLevelBlueprintsNames = new ArrayList<>();
    }

    /**
     * One counter shared by every clash, starting at 1, so suffixes are unique across the
     * architecture rather than per key.
     */
    private int index = 1;
    private Map<String, NorvaVexBlueprint> blueprintStructure;
    private List<String> topLevelBlueprintsNames;
    /**
     * When true, each blueprint added afterwards becomes a favourite under its own key; earlier
     * ones are untouched.
     */
    boolean createFavorites = false;

    /**
     * This will allow you to recursively add blueprints. The first object is the children,
     * then the class of this blueprint's parent is given.
     *
     * @param <P>
     * @param <C>
     * @param stateClazz  the class of children
     * @param parentClass the class of the parent, or null for a top level blueprint
     * @return the newly added blueprint
     */
    public <P extends GUIStateI, C extends GUIStateI> NorvaVexBlueprint addBlueprint(Class<C> stateClazz, Class<P> parentClass) {
        String parentName = null;
        if (parentClass != null) {
            // The parent must have been stored under its class name, that is, without a clash
            // rename.
            parentName = parentClass.getName();
        }

        return addBlueprint(stateClazz.getName(), stateClazz, parentName);
    }

    public <C extends GUIStateI> NorvaVexBlueprint addBlueprint(Class<C> stateClazzToCreate, String parentClassName) {
        return addBlueprint(stateClazzToCreate.getName(), stateClazzToCreate, parentClassName);
    }

    @Override
    public <C extends GUIStateI> NorvaVexBlueprint addBlueprint(String key, Class<C> stateClazzToCreate, String parentKey) {

        // The key is also used as the blueprint's title.
        NorvaVexBlueprint newBlue = new NorvaVexBlueprint(stateClazzToCreate, key);

        // Key already taken: derive a unique one from the parent key and a running index
        if (blueprintStructure.containsKey(newBlue.getKey())) {
            // Example: parentKey "x.Reports", key "x.Sales" and index 1 give
            // "x.Reports:x.Sales:1", and index becomes 2; a null parentKey yields
            // "null:x.Sales:1".
            StringBuilder SB = new StringBuilder(String.valueOf(parentKey));
            SB.append(":").append(newBlue.getKey()).append(":").append(index);
            index++;
            newBlue.setKey(SB.toString());

            if (blueprintStructure.containsKey(newBlue.getKey())) {
                // Nothing is stored in this case, but the index has already advanced.
                throw new IllegalStateException("Cannot have duplicate keys for our states! Blueprint key already exists: " + newBlue.getKey());
            }
        }

        blueprintStructure.put(newBlue.getKey(), newBlue);

        NorvaVexBlueprint parentBlueprint = blueprintStructure.get(parentKey);
        // Links both ways: the parent lists the child key, and the child records the parent's key
        // and title.
        if (parentBlueprint != null) {
            // Add blueprint to parents child list
            parentBlueprint.addChildStateKeys(newBlue.getKey());
            newBlue.setParentStateKey(parentKey);
            newBlue.setParentTitle(parentBlueprint.getStateTitle());
        } else {
            if (parentKey != null) {
                // This check runs after the put, so the new blueprint stays in the map, unlinked
                // and not listed as a root.
                throw new IllegalStateException("Ensure that " + parentKey + " is already added to the Architecture before the child " + stateClazzToCreate.getName());
            }
            topLevelBlueprintsNames.add(newBlue.getKey());
        }

        performAutoAddedParams(newBlue.getKey(), newBlue);
        return newBlue;
    }

    /**
     * Applies the params that are set up front on the architecture to a newly added blueprint.
     */
    private void performAutoAddedParams(String key, NorvaVexBlueprint newBlue) {
        if (createFavorites) {
            newBlue.setFavoriteStateKey(key);
        }
    }


    /**
     * A branch is a plain BasicNorvaVexState built with its (String, Permission, String)
     * constructor.
     */
    public NorvaVexBlueprint addBranch(String name, String parentName) {

        // Looked up on each call; null means BasicNorvaVexState has no public constructor with
        // exactly these parameter types, which getConstructor has already logged.
        Constructor<BasicNorvaVexState> constr = getConstructor(BasicNorvaVexState.class, String.class, Permission.class, String.class);
        if (constr == null) {
            throw new IllegalStateException("Could not find BasicNorvaVexState's expected constructor");
        }

        // The cast is needed because setConstructor returns the interface type.
        return (NorvaVexBlueprint) addBlueprint(name, BasicNorvaVexState.class, parentName).setConstructor(constr);
    }

    public NorvaVexBlueprint addCompositeState(String name, String parentName) {

        Constructor<CompositeGuiState> constr = getConstructor(CompositeGuiState.class, String.class, Permission.class, String.class);
        if (constr == null) {
            throw new IllegalStateException("Could not find CompositeGuiStates expected constructor");
        }

        return (NorvaVexBlueprint) addBlueprint(name, CompositeGuiState.class, parentName).setConstructor(constr);
    }

    public NorvaVexBlueprint addJasperReport(String name, String parentName) {
        // No constructor is set, so the blueprint's default lookup applies when it is first
        // needed.
        return addBlueprint(name, JasperReportState.class, parentName);
    }

    public List<NorvaVexBlueprint> getRootElements() {
        List<NorvaVexBlueprint> toReturn = new ArrayList<>();
        // Roots come back in the order they were added.
        for (String rootKey : getRootBlueprintKeys()) {
            toReturn.add(getBlueprint(rootKey));
        }
        return toReturn;
    }

    @Override
    public List<String> getRootBlueprintKeys() {
        return Collections.unmodifiableList(topLevelBlueprintsNames);
    }

    @Override
    public NorvaVexBlueprint getBlueprint(String keyOfBlueprint) {
        return blueprintStructure.get(keyOfBlueprint);
    }

    /**
     * Finds only a public constructor with exactly these parameter types; any failure is logged
     * and null returned.
     */
    private <T extends BasicNorvaVexState> Constructor<T> getConstructor(Class<T> toGetConstructorOf, Class... params) {
        Constructor<T> constr = null;
        try {
            constr = toGetConstructorOf.getConstructor(params);
        } catch (Exception e) {
            OrderMate.LOG.error("BasicNorvaVexState's constructor changed!!", e);
        }
        return constr;
    }

    public void setCreateFavorites(boolean toSet) {
        createFavorites = toSet;
    }

    public Set<String> getAllKeys() {
        // A live view of the map's keys: removing a key here removes its blueprint.
        return blueprintStructure.keySet();
    }

}
