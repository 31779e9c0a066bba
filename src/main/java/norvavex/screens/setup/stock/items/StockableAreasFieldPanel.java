/*
 * Shows one checkbox per stock area, in the order StockArea.getStockAreas returns them, stacked in
 * a single column, and exchanges the field value as a List of the StockArea objects whose boxes
 * are ticked. setFieldType builds the parallel arrays allStockAreas and areaChecks, so it must run
 * before getValue, setValue, setToolTipText, setEnabled or getPrimaryComponent, which all index or
 * loop over those arrays.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.util.Assert;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.types.ArrayFieldType;
import norvavex.adminkit.types.FieldType;

import ordermate.database.stock.StockArea;

public class StockableAreasFieldPanel extends FieldPanel {

  /**
   * Parallel to areaChecks: index i in both refers to the same stock area.
   */
  private StockArea[] allStockAreas;
  private JCheckBox[] areaChecks;
  private FieldType fieldType;

  public StockableAreasFieldPanel(ObjectManager manager) {
  }

  @Override
  public void setFieldType(FieldType fType) {
    fieldType = fType;

    Assert.isInstanceOf(fType, ArrayFieldType.class, "Field type must be an ArrayFieldType");

    List stockAreas = StockArea.getStockAreas();
    int numStockAreas = stockAreas.size();

    // Setup the layout
    setLayout(new GridLayout(numStockAreas, 1));

    // Create the arrays
    allStockAreas = (StockArea[]) stockAreas.toArray(new StockArea[0]);
    areaChecks = new JCheckBox[numStockAreas];

    // Setup each stock area
    for (int i = 0; i < numStockAreas; i++) {
      // Every box starts ticked, so until setValue is called getValue reports all areas as
      // selected.
      areaChecks[i] = new JCheckBox(allStockAreas[i].getLabel(), true);

      // Only the first checkbox is focusable and gets the focus and key listeners, so focus
      // entering the field lands there; the others get the secondary action listener instead.
      if (i == 0) {
        areaChecks[i].addFocusListener(new InnerPrimaryFocusListener());
        areaChecks[i].addKeyListener(new ControlKeyListener());
      } else {
        areaChecks[i].addActionListener(new InnerSecondaryActionListener());
        areaChecks[i].setFocusable(false);
      }

      add(areaChecks[i]);
    }
  }

  @Override
  public FieldType getFieldType() {
    return fieldType;
  }

  @Override
  public Object getValue() {
    // Areas are returned in panel order, each one exactly when its box is ticked; an empty list
    // means none are ticked.
    List retval = new ArrayList();

    for (int i = 0; i < areaChecks.length; i++) {
      if (areaChecks[i].isSelected()) {
        retval.add(allStockAreas[i]);
      }
    }

    return retval;
  }

  @Override
  public void setValue(Object o) {
    // o must be a non-null List. Ticks are decided by List.contains, so StockArea.equals does the
    // matching; listed areas without a checkbox are ignored, and every shown area missing from the
    // list is unticked.
    List stockAreas = (List) o;
    int numStoredStockAreas = allStockAreas.length;

    // Iterate over the stock areas of the stock item
    for (int a = 0; a < numStoredStockAreas; a++) {
      // See if this area is selected for the stock item
      boolean foundSelectedArea = stockAreas.contains(allStockAreas[a]);

      // Update the GUI
      areaChecks[a].setSelected(foundSelectedArea);
    }
  }

  @Override
  public void setToolTipText(String text) {
    super.setToolTipText(text);

    for (int i = 0; i < areaChecks.length; i++) {
      areaChecks[i].setToolTipText(text);
    }
  }

  @Override
  public void setEnabled(boolean b) {
    super.setEnabled(b);

    for (int i = 0; i < areaChecks.length; i++) {
      areaChecks[i].setEnabled(b);
    }
  }

  @Override
  public JComponent getPrimaryComponent() {
    // With no stock areas there is no checkbox, so the panel itself is returned.
    if (areaChecks.length > 0) {
      return areaChecks[0];
    } else {
      return this;
    }
  }

}
