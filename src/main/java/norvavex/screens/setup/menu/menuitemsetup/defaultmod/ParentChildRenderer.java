package norvavex.screens.setup.menu.menuitemsetup.defaultmod;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Shows the parent name only on the first row of each run of same-parent children, giving a
 * grouped look.
 */
public class ParentChildRenderer<P extends PropertiedObject, C extends PropertiedObject> extends JPanel implements ListCellRenderer {

  private final JLabel parentLabel;
  private final JLabel childLabel;
  private final PropertyAccessor<P> parentProperty;

  public ParentChildRenderer(PropertyAccessor<P> childToParent) {
    super(new GridLayout(1, 2));
    this.parentProperty = childToParent;
    parentLabel = new JLabel();
    childLabel = new JLabel();
    add(parentLabel);
    add(childLabel);
    // A null background lets the panel take its parent's background when not selected.
    setBackground(null);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

    //The value will be the child, because we always know the parent can get
    //using the parent property.
    P parent = (P) ((PropertyAccessor) parentProperty).resolveValue(value);

    //Use this temp variable to count backwards to see how far away the 
    //the current child is from the start of its group, or where the 
    //parent changes.
    int childIndex = index;
    // Walks back until the parent changes; childIndex becomes the distance from that run's first
    // row. Rows 3 to 5 under one parent give 0, 1 and 2 for rows 3, 4 and 5.
    for (int i  = index ; i > 0 ; i--) {
      // Relies on the list being sorted by parent, else the same parent can start several runs.
      if (! parent.equals(parentProperty.resolveValue(list.getModel().getElementAt(i-1)))) {
        childIndex = index - i;
        break;
      }
    }

    styleParent(parentLabel,parent,(C)value,childIndex);
    styleChild(childLabel, parent, (C) value,childIndex);

    //Standard highlight coloring for selected/focused logic.
    if (cellHasFocus) {
      setBackground(Color.GRAY);
    } else {
      setBackground(isSelected ? Color.lightGray : null);
    }

    return this;
  }

  protected void styleParent(JLabel label, P parent, C child, int childIndex) {

    //If the child index is zero, then we know that this is the first child 
    //of the parent, so we can make it visible
    if (childIndex != 0) {
      label.setVisible(false);
    } else {
      label.setText(parent.toString());
      label.setVisible(true);
    }
  }

  protected void styleChild(JLabel label, P parent, C child, int childIndex) {
      label.setText(child.toString());
    }

}
