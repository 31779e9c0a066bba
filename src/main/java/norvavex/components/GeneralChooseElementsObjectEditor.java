package norvavex.components;

import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.EventList;

import java.util.Collection;
import java.util.List;

/**
 * Allows the user to choose a collection of elements. In the typical use case, you have a list
 * property of one of your objects. That's where the user's choices are stored.
 */
public class GeneralChooseElementsObjectEditor<P extends PropertiedObject, L> extends
    ChooseListElementsObjectEditor<P, L>
{
  private PropertiedObject.Property listProperty;

  public GeneralChooseElementsObjectEditor(PropertiedObject.Property<L> parentListProperty, EventList<L> thePossibleElements)
  {
    super(thePossibleElements);
    listProperty = parentListProperty;
  }

  @Override
  public void addObjectToParent(L toAdd)
  {
    // Removing before adding keeps a single copy of the element, placed at the end of the
    // property's list.
    List<L> childrenList = (List<L>) PropertiedObject.PropsHelper.getPropertyValue((PropertiedObject) getObject(), listProperty);
    childrenList.remove(toAdd);
    childrenList.add(toAdd);
  }

  @Override
  public void removeObjectFromParent(L toRemove)
  {
    List<L> childrenList = (List<L>) PropertiedObject.PropsHelper.getPropertyValue((PropertiedObject) getObject(), listProperty);
    childrenList.remove(toRemove);
  }

  @Override
  public Collection<L> getParentList()
  {
    // getObject() must be a PropertiedObject, or this cast fails.
    return (Collection<L>) PropertiedObject.PropsHelper.getPropertyValue((PropertiedObject) getObject(), listProperty);
  }
}
