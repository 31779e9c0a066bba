package norvavex.adminkit.state.statebuilder;

import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.StateBuildCondition;
import au.com.ordermate.application.StateType;
import au.com.ordermate.guicore.task.GUIStateI;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;

import ordermate.OrderMate;
import ordermate.database.users.Permission;

/**
 * Mutable description of one GUI state: the class and constructor to build it with, its key, type,
 * parent and child keys, permission, build conditions, title, tooltip, icon, extra params and
 * favourite key. Setters return the blueprint so calls chain, and the architecture fills in the
 * parent key, parent title and, on a clash, a new key. Key and title both start as the given name
 * and the type as SUB_STATE. A constructor not given up front is looked up on first request and
 * cached, and the "parent title - title" description is cached until either title changes.
 */
public class NorvaVexBlueprint implements ApplicationStateBlueprint {
    private Class<? extends GUIStateI> stateClazz;
    private String key;
    private StateType stateType;
    private List<StateBuildCondition> stateConditions;
    private Permission statePermission;
    private String parentStateKey;
    private List<String> childStateKeys;
    /**
     * May stay null until getStateClazzConstructor fills it in.
     */
    private Constructor stateClazzConstructor;
    private String stateTitle;
    private String stateTooltip;
    private ImageIcon stateIcon;
    /**
     * Non-null marks the blueprint as a favourite.
     */
    private String favoriteStateKey;
    private List<Object> extraParams;
    /**
     * Cached description; null means getDescription rebuilds it.
     */
    private String bpDescription;
    private String bpParentTitle;

    public <T extends GUIStateI> NorvaVexBlueprint(Class<T> toBuild, String stateName) {
        this(toBuild, null, stateName);
    }

    /**
     * @param <T>
     * @param toBuild             the state class to build, must not be null
     * @param toBuildsConstructor if null, a default public constructor of toBuild is looked up when first needed
     * @param stateName           blueprints key and title
     */
    public <T extends GUIStateI> NorvaVexBlueprint(Class<T> toBuild, Constructor<T> toBuildsConstructor, String stateName) {
        stateClazz = toBuild;
        stateClazzConstructor = toBuildsConstructor;
        // Runs after the fields are set, but the exception means no blueprint with a null class is
        // ever returned.
        if (stateClazz == null) {
            throw new NullPointerException("Class toBuild cannot be null!");
        }
        stateType = StateType.SUB_STATE;
        childStateKeys = new ArrayList<>();
        extraParams = new ArrayList<>();
        stateTitle = stateName;
        key = stateName;
    }

    @Override
    public ApplicationStateBlueprint setStateType(StateType toSet) {
        stateType = toSet;
        return this;
    }

    @Override
    public ApplicationStateBlueprint addConditions(StateBuildCondition... toAdd) {
        // Created on first add; until then the getter returns an empty list.
        if (stateConditions == null) {
            stateConditions = new ArrayList<>();
        }
        Collections.addAll(stateConditions, toAdd);
        return this;
    }

    @Override
    public ApplicationStateBlueprint setStatePermission(Permission perm) {
        statePermission = perm;
        return this;
    }

    @Override
    public ApplicationStateBlueprint addChildStateKeys(String... toAdd) {
        // Duplicates are kept, so the same key can appear twice.
        Collections.addAll(childStateKeys, toAdd);
        return this;
    }

    @Override
    public ApplicationStateBlueprint removeChildStateKeys(String... toAdd) {
        // Removes every occurrence of each given key; keys not present are ignored.
        childStateKeys.removeAll(Arrays.asList(toAdd));
        return this;
    }

    public ApplicationStateBlueprint setParentStateKey(String parentKey) {
        parentStateKey = parentKey;
        return this;
    }

    @Override
    public ApplicationStateBlueprint setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
        // Clears the cached description so the new title shows up in it.
        this.bpDescription = null;
        return this;
    }

    @Override
    public ApplicationStateBlueprint setStateTooltip(String stateTooltip) {
        this.stateTooltip = stateTooltip;
        return this;
    }

    @Override
    public ApplicationStateBlueprint setConstructor(Constructor constr) {
        this.stateClazzConstructor = constr;
        return this;
    }

    @Override
    public ApplicationStateBlueprint addExtraParams(Object... toAdd) {
        Collections.addAll(extraParams, toAdd);
        return this;
    }

    @Override
    public ApplicationStateBlueprint setStateIcon(ImageIcon toSet) {
        stateIcon = toSet;
        return this;
    }

    public void setFavoriteStateKey(String key) {
        favoriteStateKey = key;
    }

    public boolean isFavoriteState() {
        return favoriteStateKey != null;
    }

    @Override
    public String getFavoriteStateKey() {
        return favoriteStateKey;
    }

    @Override
    public Class<? extends GUIStateI> getStateClazz() {
        return stateClazz;
    }

    @Override
    public StateType getStateType() {
        return stateType;
    }

    @Override
    public List<StateBuildCondition> getStateConditions() {
        if (stateConditions == null) {
            return Collections.<StateBuildCondition>emptyList();
        }
        // A read-only view over the live list, so later addConditions calls show through it.
        return Collections.unmodifiableList(stateConditions);
    }

    @Override
    public Permission getStatePermission() {
        return statePermission;
    }

    @Override
    public List<String> getChildStateKeys() {
        // The live list is returned, so callers' changes alter this blueprint.
        return childStateKeys;
    }

    @Override
    public String getParentStateKey() {
        return parentStateKey;
    }

    @Override
    public Constructor getStateClazzConstructor() {
        // Looked up once and cached; throws IllegalStateException when no public constructor fits.
        if (stateClazzConstructor == null) {
            stateClazzConstructor = getDefaultConstructor();
        }
        return stateClazzConstructor;
    }

    @Override
    public String getStateTitle() {
        return stateTitle;
    }

    @Override
    public String getStateTooltip() {
        return stateTooltip;
    }

    @Override
    public List<Object> getExtraParams() {
        return extraParams;
    }

    @Override
    public ImageIcon getStateIcon() {
        return stateIcon;
    }

    /**
     * Takes the first public constructor with no parameters, or with one parameter whose type is
     * ApplicationContext or Permission or a subtype of either. Java does not fix the order of
     * getConstructors, so which constructor wins when several fit is not fixed.
     */
    private <T extends BasicNorvaVexState> Constructor<T> getDefaultConstructor() throws IllegalStateException {
        Constructor[] toConstruct = null;
        try {
            toConstruct = getStateClazz().getConstructors();
            for (Constructor<T> constructor : toConstruct) {
                Class[] paramTypes = constructor.getParameterTypes();
                if (paramTypes.length == 0) {
                    return constructor;
                } else if (paramTypes.length == 1 && ApplicationContext.class.isAssignableFrom(paramTypes[0])) {
                    return constructor;
                } else if (paramTypes.length == 1 && Permission.class.isAssignableFrom(paramTypes[0])) {
                    return constructor;
                }
            }
        } catch (SecurityException e) {
            // After logging, control falls through to the IllegalStateException.
            OrderMate.LOG.error("SecurityException - protected default constructor ", e);
        }
        throw new IllegalStateException("Constructors are all protected or unknown type!");
    }

    @Override
    public void setParentTitle(String value) {
        bpParentTitle = value;
        // Clears the cached description so the new parent title shows up in it.
        bpDescription = null;
    }

    /**
     * Example: parent title "Reports" and title "Sales" give "Reports - Sales"; without a parent
     * title it is just "Sales".
     */
    public String getDescription() {

        if (bpDescription == null) {

            StringBuilder SB = new StringBuilder();
            if (bpParentTitle != null) {
                SB.append(bpParentTitle).append(" - ");
            }
            SB.append(getStateTitle());

            bpDescription = SB.toString();
        }

        return bpDescription;
    }

    @Override
    public String toString() {
        return getDescription();
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Changing the key after the architecture has stored the blueprint leaves it in the map under
     * its old key.
     */
    public ApplicationStateBlueprint setKey(String value) {
        if (value != null) {
            this.key = value;
        } else {
            throw new IllegalArgumentException("The key cannot be null");
        }
        return this;
    }

    @Override
    public boolean isSelfContained() {
        // True when the state class is CompositeGuiState or a subclass.
        return CompositeGuiState.class.isAssignableFrom(stateClazz);
    }
}
