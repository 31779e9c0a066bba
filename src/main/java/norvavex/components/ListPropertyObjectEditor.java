package norvavex.components;

import au.com.ordermate.gui.ObjectEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An ObjectEditor that defines and edits a list that is a property between an object and its parent.
 */
public abstract class ListPropertyObjectEditor<P, L> extends JPanel implements ObjectEditor<P>
{
  private P parentObject;

  /**
   * Add a passed object to the parent list.
   */
  public abstract void addObjectToParent(L toAdd);

  /**
   * Remove an object from the parent list.
   */
  public abstract void removeObjectFromParent(L toRemove);

  /**
   * Return a pointer to the list that keeps track of it all.
   */
  public abstract Collection<L> getParentList();

  /** Update the scrolly bits with the supplied list. */
  public abstract void setGuiList(Collection<L> elements);

  /**
   * Return the collection of items that the user has now selected to be in the parent list.
   */
  public abstract Collection<L> getGuiList();

  public JComponent getComponent()
  {
    return this;
  }

  @Override
  public P getObject()
  {
    return parentObject;
  }

  @Override
  public boolean isGuiValid()
  {
    return true;
  }

  /**
   * Both difference sets are collected before any change, so the parent collection is not iterated
   * while subclasses modify it. Removals run before additions. For example, parent [a, b] with
   * toSet [b, c] removes a, adds c and leaves b alone.
   */
  protected void setParentList(Collection<L> toSet)
  {
    Collection<L> parentList = getParentList();

    Collection<L> toRemove = new ArrayList<L>();

    for (L toCheck : parentList)
    {
      if (!toSet.contains(toCheck))
      {
        toRemove.add(toCheck);
      }
    }

    Collection<L> toAdd = new ArrayList<L>();
    for (L toCheck : toSet)
    {
      if (!parentList.contains(toCheck))
      {
        toAdd.add(toCheck);
      }
    }
    Iterator<L> it = toRemove.iterator();
    while (it.hasNext())
    {
      removeObjectFromParent(it.next());
    }
    Iterator<L> it1 = toAdd.iterator();
    while (it1.hasNext())
    {
      addObjectToParent(it1.next());
    }
  }

  @Override
  public void saveObject()
  {
    // Saving pushes the user's current choices into the parent object's list.
    setParentList(getGuiList());
  }

  @Override
  public void revertObject()
  {
  }

  @Override
  public void setObject(P toEdit)
  {
    // parentObject must be set first, because subclasses read getObject() inside getParentList().
    parentObject = toEdit;
    setGuiList(getParentList());
  }
}
