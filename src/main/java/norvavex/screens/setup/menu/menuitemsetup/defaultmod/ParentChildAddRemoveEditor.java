package norvavex.screens.setup.menu.menuitemsetup.defaultmod;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 *
 * @param <O> The owner type.
 * @param <P> The parent type.
 * @param <C> The child type.
 */
public abstract class ParentChildAddRemoveEditor<O, P extends PropertiedObject, C extends PropertiedObject> implements ObjectEditor<O> {

  /**
   * Snapshot of the owner's children taken in setObject, used for revert and passed to the save as
   * the before list.
   */
  private List<C> originalList;
  private ParentChildAddRemovePanel<O, P, C> mainPanel;
  private O currentObject;

  /**
   * Requires getComponent and setObject to have been called first; otherwise mainPanel or
   * originalList is null.
   */
  public void saveObject() {

    // The subclass compares the panel's current adds with the snapshot and writes the differences.
    saveUpdatedList(mainPanel.getCurrentAdds(), originalList);

  }

  public void setObject(O toEdit) {

    currentObject = toEdit;

    //Sync the original list from the set object.
    originalList = new ArrayList<C>(extractOriginalList(currentObject));

    //Important to set the edited object first inorder that the toString of the elements work.
    mainPanel.setCurrentAdds(Collections.EMPTY_LIST);
    // Emptying both lists before setting the edited object avoids rendering old entries against
    // the new object.
    mainPanel.setPool(Collections.EMPTY_LIST);
    mainPanel.setEditedObject(currentObject);

    //Set the correct properties in the panel so display can be rendered correctly.
    mainPanel.setCurrentAdds(originalList);
    mainPanel.setPool(getPool(currentObject));
  }

  public O getObject() {
    return currentObject;
  }

  public boolean isGuiValid() {
    return true;
  }

  /**
   * The panel is built lazily once and reused afterwards.
   */
  public JComponent getComponent() {

    if (mainPanel == null) {
      mainPanel = createAddRemovePanel();
    }
    return mainPanel;
  }

  /**
   * Create the specific add remove panel for the application - all generic configuration will be done in the super class.
   * @return A panel.
   */
  protected abstract ParentChildAddRemovePanel<O, P, C> createAddRemovePanel();

  public void revertObject() {

    if (mainPanel != null) {
      mainPanel.setCurrentAdds(originalList);
    }
  }

  /**
   * Get the accessor for the parent.
   * @return The accessor of the parent.
   */
  protected abstract PropertiedObject.Property<P> getParentProperty();

  /**
   * Given the owner, extract its current children.
   * @param object Basically the owner.
   * @return The owner's current children.
   */
  protected abstract Collection<? extends C> extractOriginalList(O object);

  /**
   * Given the owner, get the pool of children to choose from.
   * @param object Basically the owner.
   * @return The pool of children.
   */
  protected abstract List<? extends C> getPool(O object);

  /**
   * Save the updated list to the contained object.
   * @param updated The modified list.
   * @param original The original list.
   */
  protected abstract void saveUpdatedList(List<C> updated, List<C> original);

}
