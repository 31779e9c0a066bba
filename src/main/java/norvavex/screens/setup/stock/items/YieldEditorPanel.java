package norvavex.screens.setup.stock.items;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.QuantityFieldPanel;
import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.QuantityFieldType;

import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockYieldHelper;
import ordermate.gui.FieldPanelBuilder;

/**
 * Button showing the yield as a quantity; the dialog edits it as both a unit value and a
 * percentage, each updating the other.
 */
public class YieldEditorPanel extends FieldPanel {

  // We are storing these two to allow to checking for changes.
  private JButton yieldButton;
  private double yieldPercentage;
  private Quantity yieldUnit = new Quantity(0.0);

  private DoubleFieldType fieldType;
  private SpinnerNumberModel percentSpinnerModel;
  private JSpinner percentSpinner;
  private JTextField percentText;
  private JPanel dialogPanel;
  private QuantityFieldPanel qtyPanel;
  private QuantityFieldType qtyFieldType;
  private MeasureUnitContainer measureUnitContainer;

  // This is used to not process any events that causes updates under us.
  boolean processEventsAllowed = true;

  @Override
  public Object getValue() {
    return yieldUnit;
  }

  private static double getDoubleFromSpinner(JSpinner spinner) {
    return ((Number) spinner.getValue()).doubleValue();
  }

  @Override
  public void setFieldType(FieldType fType) {
    fieldType = (DoubleFieldType) fType;

    // Use standard min max values if none were given
    Double minObj = fieldType.getMinValue();
    Double maxObj = fieldType.getMaxValue();
    Double defObj = fieldType.getDefaultValue();
    // Defaults: min 0, max 10000000 and start 100 when the field type leaves them out; the unit
    // panel uses the same limits.
    double min = minObj != null ? minObj.doubleValue() : 0.0;
    double max = maxObj != null ? maxObj.doubleValue() : 10000000.0;
    double def = defObj != null ? defObj.doubleValue() : 100.0;

    // Setup the spinner using our fieldType
    percentSpinnerModel = new SpinnerNumberModel(def, min, max, 1.0);

    // Setup the quantity field panel
    qtyPanel = new QuantityFieldPanel();
    qtyFieldType = new QuantityFieldType(min, max, def);
    qtyPanel.setFieldType(qtyFieldType);

    percentSpinner = new JSpinner(percentSpinnerModel);
    NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(percentSpinner);

    // Default to a nicer width
    percentSpinner.setPreferredSize(new Dimension(70, 20));

    JSpinner.DefaultEditor percentEditor =
        (JSpinner.DefaultEditor) percentSpinner.getEditor();
    percentText = percentEditor.getTextField();

    percentText.setColumns(20);

    // Shared change listener for the quantity panel and the percent spinner
    ChangeListener sharedListener = new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        // One listener serves both inputs; the event source picks the direction of conversion.
        if (e.getSource() == qtyPanel.getSpinnerComponent()) {
          updateForNewUnit();
        } else if (e.getSource() == percentSpinner) {
          updateForNewPercentage();
        }
      }
    };

    qtyPanel.addChangeListenerToComponent(sharedListener);
    percentSpinner.addChangeListener(sharedListener);

    // Create the overall dialog panel with the two spinners
    FieldPanelBuilder builder = new FieldPanelBuilder();
    JPanel unitPanel = new JPanel();
    unitPanel.add(qtyPanel);
    builder.addRow("Unit Value", unitPanel);
    builder.addRow("Percentage Value", percentSpinner);
    dialogPanel = builder.getPanel();
    dialogPanel.setPreferredSize(new Dimension(100, 100));

    yieldButton = new JButton();
    yieldButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        OkCancelDialogBuilder toShow =
            Dialogs.getOkCancelDialogBuilder(dialogPanel);
        toShow.setTitle("Edit Yield");
        toShow
            .setHtmlHeader("<html>This dialog allows you to edit the Yield as both a Unit and Percentage.</html>");

        // Values are only copied out on OK; Cancel leaves the stored yield and button text
        // unchanged while the dialog spinners keep their edits.
        if (toShow.doShow()) {
          updatePanelVariables();
        }
      }
    });
    add(yieldButton);
  }

  /**
   * The edit box button has set some new values, so we need to update everything.
   */
  protected void updatePanelVariables() {
    yieldPercentage = getDoubleFromSpinner(percentSpinner);

    yieldUnit = qtyPanel.getValue();
    yieldButton.setText("" + yieldUnit);
  }

  /**
   * The user has changed the percentage so convert it to the new Unit value.
   */
  private void updateForNewPercentage() {
    if (processEventsAllowed) {
      processEventsAllowed = false;

      double ex = getDoubleFromSpinner(percentSpinner);

      // calculate the Value form of the yield to populate the quantity panel.
      if (measureUnitContainer != null) {
        qtyPanel.setValue(StockYieldHelper.convertYieldPercentageToQuantity(ex,
            measureUnitContainer,
            qtyPanel.getValue().getMeasureUnit()));
      }
      // Reset only after the conversion call, so events it fires are skipped.
      processEventsAllowed = true;

    }
  }

  /**
   * The user has changed the unit value so convert it to the new percentage.
   */
  private void updateForNewUnit() {
    if (processEventsAllowed) {
      processEventsAllowed = false;

      // calculate the percentage form
      if (measureUnitContainer != null) {
        percentSpinner.setValue(StockYieldHelper
            .convertYieldQuantityToPercentage(qtyPanel.getValue(),
                measureUnitContainer));
      }
      processEventsAllowed = true;
    }
  }

  @Override
  public FieldType getFieldType() {
    return qtyFieldType;
  }

  @Override
  public void setValue(Object o) {
    yieldUnit = (Quantity) o;
    // The button shows the value before clamping, so it can differ from the clamped value given to
    // the quantity panel.
    yieldButton.setText("" + yieldUnit);

    Double max = fieldType.getMaxValue();
    Double min = fieldType.getMinValue();

    // make sure the value is still within limits
    if (min != null && yieldUnit.getRawValue() < min) {
      yieldUnit = new Quantity(yieldUnit.getMeasureUnit(), min.doubleValue());
    } else if (max != null && yieldUnit.getRawValue() > max) {
      yieldUnit = new Quantity(yieldUnit.getMeasureUnit(), max.doubleValue());
    }

    qtyPanel.setValue(yieldUnit);
  }

  /**
   * If the new percentage value is not inside the range, limit it to the defined min or max.
   */
  public void setValueAsPercentage(double percentage) {
    yieldPercentage = percentage;

    Double max = fieldType.getMaxValue();
    Double min = fieldType.getMinValue();

    if (min != null && yieldPercentage < min) {
      yieldPercentage = min;
    } else if (max != null && yieldPercentage > max) {
      yieldPercentage = max;
    }

    // Order matters: set the spinner, convert to units, then copy both into the stored fields and
    // button text.
    percentSpinner.setValue(yieldPercentage);
    updateForNewPercentage();
    updatePanelVariables();
  }

  /**
   * Returns the yield percentage as shown in the GUI.
   */
  public double getYieldAsPercentage() {
    return yieldPercentage;
  }

  public void setMeasureUnitContainer(MeasureUnitContainer toUse) {
    measureUnitContainer = toUse;
  }

  @Override
  public JComponent getPrimaryComponent() {
    return yieldButton;
  }

}
