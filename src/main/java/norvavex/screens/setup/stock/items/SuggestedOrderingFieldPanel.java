/*
 * Edits a minimum and maximum ordering level for each stock area in a four-column grid of area
 * label, min spinner, max spinner and unit label under a header row. The value is a List of Pair
 * entries mapping StockArea to MinMax, holding raw values, while the spinners show values in the
 * unit held by unitContainer: getValue converts display to raw through Quantity and setValue
 * converts raw to display. setFieldType builds the per-area arrays and must run before the other
 * methods. setValue keeps the list it was given so that setMeasureUnitContainer can redisplay it
 * in a new unit.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.util.Assert;
import au.com.ordermate.util.MinMax;
import au.com.ordermate.util.Pair;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.types.ArrayFieldType;
import norvavex.adminkit.types.FieldType;

import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockArea;

public class SuggestedOrderingFieldPanel extends FieldPanel {

  /**
   * allStockAreas, areaLabels, unitLabels, minFields and maxFields are parallel arrays indexed by
   * the area's position in StockArea.getStockAreas().
   */
  private StockArea[] allStockAreas;
  private JSpinner[] minFields;
  private JSpinner[] maxFields;
  private JLabel minLabel = new JLabel("Min");
  private JLabel maxLabel = new JLabel("Max");
  private JLabel[] areaLabels;
  private JLabel[] unitLabels;
  /**
   * Starts as the measure unit found for the name "unit" until setMeasureUnitContainer replaces
   * it.
   */
  private MeasureUnitContainer unitContainer = new MeasureUnitContainer(MeasureUnitHelper
      .getMeasureUnitForName("unit"));
  private FieldType fieldType;
  /**
   * Last list passed to setValue, in raw values; null until setValue is first called.
   */
  private List minMaxList;

  public SuggestedOrderingFieldPanel(ObjectManager manager) {
  }

  @Override
  public void setFieldType(FieldType fType) {
    fieldType = fType;

    Assert.isInstanceOf(fType, ArrayFieldType.class, "Field type must be an ArrayFieldType");

    List stockAreas = StockArea.getStockAreas();
    int numStockAreas = stockAreas.size();

    // Setup the layout
    setLayout(new GridLayout(0, 4));

    // Create the arrays
    allStockAreas = new StockArea[numStockAreas];
    areaLabels = new JLabel[numStockAreas];
    unitLabels = new JLabel[numStockAreas];
    minFields = new JSpinner[numStockAreas];
    maxFields = new JSpinner[numStockAreas];

    // add our header labels
    JLabel fillerLabel1 = new JLabel(" ");
    // The blank labels fill the first and last header cells so Min and Max sit above the min and
    // max spinner columns.
    JLabel fillerLabel2 = new JLabel(" ");
    add(fillerLabel1);
    add(minLabel);
    add(maxLabel);
    add(fillerLabel2);

    // initialise each stock area
    for (int i = 0; i < numStockAreas; i++) {
      StockArea area = (StockArea) stockAreas.get(i);

      allStockAreas[i] = area;
      areaLabels[i] = new JLabel(area.getLabel());
      areaLabels[i].setName("Area label " + area.getLabel());
      unitLabels[i] = new JLabel(unitContainer.getDisplayName());
      // Both spinners accept 0 to 9999999 in steps of 1 and start at 0.
      minFields[i] =
          new JSpinner(new SpinnerNumberModel(new Double(0.0), new Double(0.0), new Double(9999999), new Double(
              1.0)));
      minFields[i].setName("Area min " + area.getLabel());
      maxFields[i] =
          new JSpinner(new SpinnerNumberModel(new Double(0.0), new Double(0.0), new Double(9999999), new Double(
              1.0)));
      maxFields[i].setName("Area max " + area.getLabel());

      NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(minFields[i]);
      NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(maxFields[i]);

      KeyListener controlListener = new ControlKeyListener();
      ActionListener secondaryListener = new InnerSecondaryActionListener();

      // Only the first area's min editor gets the primary focus listener; every other min editor
      // and every max editor gets the secondary action listener and selects all its text when
      // focus arrives.
      if (i == 0) {
        JTextField minText = getTextForSpinner(minFields[i]);

        minText.addFocusListener(new InnerPrimaryFocusListener());
        minText.addKeyListener(controlListener);
      } else {
        JTextField minText = getTextForSpinner(minFields[i]);

        minText.addActionListener(secondaryListener);
        minText.addKeyListener(controlListener);
        minText.addFocusListener(new FocusAdapter() {
          @Override
          public void focusGained(FocusEvent e) {
            // selectAll is deferred with invokeLater so it runs after the current focus event has
            // been dispatched.
            SwingUtilities.invokeLater(new Runnable() {
              @Override
              public void run() {
                minText.selectAll();
              }
            });
          }
        });
      }

      JTextField maxText = getTextForSpinner(maxFields[i]);
      maxText.addActionListener(secondaryListener);
      maxText.addKeyListener(controlListener);
      maxText.addFocusListener(new FocusAdapter() {
        @Override
        public void focusGained(FocusEvent e) {
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              maxText.selectAll();
            }
          });
        }
      });

      add(areaLabels[i]);
      add(minFields[i]);
      add(maxFields[i]);
      add(unitLabels[i]);
    }
  }

  /**
   * Return the measure unit used in displaying the min and max.
   * This will be used to convert the min and max to the raw form.
   */
  public MeasureUnitContainer getMeasureUnitContainer() {
    return unitContainer;
  }

  /**
   * With a stored list the raw values are redisplayed in the new unit and the unit labels updated;
   * before any setValue only the container changes and the spinners and labels keep what they
   * show.
   */
  public void setMeasureUnitContainer(MeasureUnitContainer value) {
    unitContainer = value;

    if (minMaxList != null) {
      setValue(minMaxList);
    }
  }

  @Override
  public FieldType getFieldType() {
    return fieldType;
  }

  @Override
  public Object getValue() {
    // One pair per shown area in panel order, whether or not setValue supplied it; rows never set
    // report 0 to 0.
    List<Pair<StockArea, MinMax>> retval = new ArrayList<Pair<StockArea, MinMax>>();

    for (int i = 0; i < allStockAreas.length; i++) {
      StockArea area = allStockAreas[i];
      double min = ((Double) minFields[i].getValue()).doubleValue();
      double max = ((Double) maxFields[i].getValue()).doubleValue();

      // convert the min and max based on our current unit
      double rawMin = new Quantity(unitContainer, min, false).getRawValue();
      double rawMax = new Quantity(unitContainer, max, false).getRawValue();

      Pair<StockArea, MinMax> pair = new Pair(area, new MinMax(rawMin, rawMax));
      retval.add(pair);
    }

    return retval;
  }

  @Override
  public void setValue(Object o) {
    minMaxList = (List) o;

    int numStockAreasToSet = minMaxList.size();

    // for each area given
    for (int i = 0; i < numStockAreasToSet; i++) {
      // find out the area and the min and max
      Pair pair = (Pair) minMaxList.get(i);

      StockArea area = (StockArea) pair.key;
      MinMax minMax = (MinMax) pair.value;

      // Built with the flag opposite to getValue's, so a raw value is turned into the current
      // display unit.
      double convertedMin = new Quantity(unitContainer, minMax.min, true).doubleValue();
      double convertedMax = new Quantity(unitContainer, minMax.max, true).doubleValue();

      // check to see we have this area
      for (int j = 0; j < allStockAreas.length; j++) {
        if (allStockAreas[j].equals(area)) {
          // we have this area!, update its values
          allStockAreas[j] = area;
          areaLabels[j].setText(area.getLabel());
          unitLabels[j].setText(unitContainer.getDisplayName());
          minFields[j].setValue(new Double(convertedMin));
          maxFields[j].setValue(new Double(convertedMax));

          break;
        }
      }
    }
  }

  @Override
  public void setToolTipText(String text) {
    super.setToolTipText(text);

    // The blank header cells are not given the tooltip.
    for (int i = 0; i < minFields.length; i++) {
      minFields[i].setToolTipText(text);
    }

    for (int i = 0; i < maxFields.length; i++) {
      maxFields[i].setToolTipText(text);
    }

    minLabel.setToolTipText(text);
    maxLabel.setToolTipText(text);

    for (int i = 0; i < areaLabels.length; i++) {
      areaLabels[i].setToolTipText(text);
    }

    for (int i = 0; i < unitLabels.length; i++) {
      unitLabels[i].setToolTipText(text);
    }
  }

  @Override
  public void setEnabled(boolean b) {
    super.setEnabled(b);

    for (int i = 0; i < minFields.length; i++) {
      minFields[i].setEnabled(b);
    }

    for (int i = 0; i < maxFields.length; i++) {
      maxFields[i].setEnabled(b);
    }

    minLabel.setEnabled(b);
    maxLabel.setEnabled(b);

    for (int i = 0; i < areaLabels.length; i++) {
      areaLabels[i].setEnabled(b);
    }

    for (int i = 0; i < unitLabels.length; i++) {
      unitLabels[i].setEnabled(b);
    }
  }

  /**
   * Assumes the spinner's editor is a JSpinner.DefaultEditor; the cast fails for any other editor.
   */
  private static final JTextField getTextForSpinner(JSpinner spinner) {
    JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
    return editor.getTextField();
  }

  @Override
  public JComponent getPrimaryComponent() {
    // With no areas the panel itself is the primary component.
    if (minFields.length > 0) {
      return getTextForSpinner(minFields[0]);
    } else {
      return this;
    }
  }

}
