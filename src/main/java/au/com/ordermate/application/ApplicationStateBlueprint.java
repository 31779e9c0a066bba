package au.com.ordermate.application;

import java.lang.reflect.Constructor;
import java.util.List;

import javax.swing.ImageIcon;

import au.com.ordermate.guicore.task.GUIStateI;

import ordermate.database.users.Permission;

/**
 * The description of one screen: how to build it, where it sits and who may open it.
 */
public interface ApplicationStateBlueprint
{
    ApplicationStateBlueprint setStateType(StateType type);

    ApplicationStateBlueprint addConditions(StateBuildCondition... conditions);

    ApplicationStateBlueprint setStatePermission(Permission permission);

    ApplicationStateBlueprint addChildStateKeys(String... keys);

    ApplicationStateBlueprint removeChildStateKeys(String... keys);

    ApplicationStateBlueprint setStateTitle(String title);

    ApplicationStateBlueprint setStateTooltip(String tooltip);

    ApplicationStateBlueprint setConstructor(Constructor constructor);

    ApplicationStateBlueprint addExtraParams(Object... params);

    ApplicationStateBlueprint setStateIcon(ImageIcon icon);

    String getKey();

    String getFavoriteStateKey();

    Class<? extends GUIStateI> getStateClazz();

    StateType getStateType();

    List<StateBuildCondition> getStateConditions();

    Permission getStatePermission();

    List<String> getChildStateKeys();

    String getParentStateKey();

    Constructor getStateClazzConstructor();

    String getStateTitle();

    String getStateTooltip();

    List<Object> getExtraParams();

    ImageIcon getStateIcon();

    void setParentTitle(String title);

    boolean isSelfContained();
}
