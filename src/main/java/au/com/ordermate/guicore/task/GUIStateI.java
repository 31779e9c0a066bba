package au.com.ordermate.guicore.task;

import java.util.List;

import javax.swing.JComponent;

import au.com.ordermate.guicore.Refreshable;

/**
 * One node of the screen tree.
 */
public interface GUIStateI extends Refreshable
{
    String getName();

    String getDescription();

    String getStateKey();

    int getIndex();

    void setIndex(int index);

    GUIStateI getParentState();

    void setParentState(GUIStateI parent);

    List<? extends GUIStateI> getSubStates();

    boolean hasSubStates();

    int getNumSubStates();

    GUIStateI getActiveSubState();

    void startState();

    void startState(GUIStateI child);

    void endState();

    boolean isExitAllowed();

    boolean isSelectionAllowed();

    JComponent getScreenPanel();

    @Override
    void refresh();
}
