/*
 * Shows children of type C in an AddRemovePanel that refuses duplicates, with the parent and unit
 * summary text in labels above and below it. Both lists are sorted by the parent's toString, so
 * children of one parent sit together, and both use ParentChildRenderer to draw them. Subclasses
 * supply the two label texts. The labels refresh when setEditedObject is called and whenever the
 * add/remove panel signals a change.
 */
package norvavex.screens.setup.menu.menuitemsetup.defaultmod;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import java.awt.BorderLayout;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import norvavex.components.AddRemovePanel;

public abstract class ParentChildAddRemovePanel<E, P extends PropertiedObject, C extends PropertiedObject> extends JPanel {

  private AddRemovePanel<C> addRemove;
  private JLabel unitLabel;
  private JLabel summaryLabel;
  /** Accessor from a child to its parent. */
  private final PropertyAccessor<P> parentProperty;
  private E editedObject;

  public ParentChildAddRemovePanel(PropertyAccessor<P> toParentProperty) {


    super(new BorderLayout());
    // This must be assigned before setupComponents, because the renderers and comparators built
    // there read parentProperty.
    this.parentProperty = toParentProperty;
    setupComponents();
  }

  /**
   * The object that is being edited(the parent), the cell renderer thru the property accessor will extract
   * the information from it.
   * @param newObject The object being edited.
   */
  public void setEditedObject(E newObject) {
    this.editedObject = newObject;
    // The text is refreshed after the object is stored, so getUnitText and getSummaryText can read
    // the new object.
    updateText();
  }

  public E getEditedObject() {
    return editedObject;
  }

  private void setupComponents() {

    addRemove = new AddRemovePanel<C>();
    addRemove.setDuplicatePolicy(AddRemovePanel.DuplicatePolicy.Deny);
    addRemove.setPoolComparator(createPoolComparator());
    addRemove.setPoolRenderer(createPoolRenderer());
    addRemove.setAddedComparator(createAddedComparator());
    addRemove.setAddedRenderer(createAddedRenderer());

    // The handler is named by a string here, so gotChanged must keep its name and parameters.
    addRemove.changed.connect(this, "gotChanged");

    unitLabel = new JLabel("*** Units ***");
    summaryLabel = new JLabel("*** Summary ***");


    add(addRemove, BorderLayout.CENTER);
    add(unitLabel, BorderLayout.NORTH);
    add(summaryLabel, BorderLayout.SOUTH);
  }

  protected ListCellRenderer createPoolRenderer() {
    return new ParentChildRenderer<P, C>(parentProperty);
  }

  protected ListCellRenderer createAddedRenderer() {
    return new ParentChildRenderer<P, C>(parentProperty);
  }

  protected Comparator createPoolComparator() {

    return new Comparator<C>() {
      @Override
      public int compare(C o1, C o2) {

        // Parents are compared by their toString text, so a "Bread" child sorts before a "Sauce"
        // child. Ties fall back to the child's natural order, which requires C to be Comparable.
        int dif = parentProperty.resolveValue(o1).toString().compareTo(parentProperty.resolveValue(o2).toString());

        if (dif == 0) {
          dif = ((Comparable) o1).compareTo(o2);
        }

        return dif;
      }
    };
  }

  protected Comparator createAddedComparator() {
    return new Comparator<C>() {
      @Override
      public int compare(C o1, C o2) {

        int dif = parentProperty.resolveValue(o1).toString().compareTo(parentProperty.resolveValue(o2).toString());

        if (dif == 0) {
          // Ties within one parent use the difference of the getRawIndex values. For example, 3 -
          // 1 = 2, so o1 sorts after o2.
          dif = addRemove.getRawIndex(o1) - addRemove.getRawIndex(o2);
        }

        return dif;
      }
    };
  }


  //Update the descriptions.
  public void gotChanged(Object whatChanged, Boolean added) {

    // Both arguments are ignored, so every change, whether an add or a remove, recomputes both
    // labels.
    updateText();
  }

  private void updateText() {

    unitLabel.setText(getUnitText());
    summaryLabel.setText(getSummaryText());
  }

  protected abstract String getSummaryText();
  protected abstract String getUnitText();

  protected AddRemovePanel<C> getAddRemovePanel() {

    return addRemove;
  }

  public List<C> getCurrentAdds() {
    return addRemove.getAddedList();
  }

  public void setCurrentAdds(List<C> adds) {
    addRemove.setAddedList(adds);
  }

  public void setPool(List<? extends C> pool) {
    addRemove.setPoolList(pool);
  }
}
