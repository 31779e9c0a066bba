/*
 * Edits an int through a JSpinner whose model, bounds, starting value and editor are all built in
 * setFieldType. Until that method runs, the spinner, the model and the text field are null, so the
 * other methods need it to be called first. setValue clamps the incoming Integer to the type's
 * optional min and max before handing it to the spinner. getValue first commits any typed text,
 * falling back to the model's value if the text does not parse, and then returns the model's
 * number. The editor's text field is the primary component and carries the inherited focus and
 * Enter/Escape listeners.
 */
package norvavex.adminkit.fieldpanels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.IntFieldType;

/**
 * Field panel for editing an int.
 *
 */
public class IntFieldPanel extends FieldPanel
{
    private IntFieldType        fieldType;
    private SpinnerNumberModel  spinnerModel;
    private JSpinner            spinner;
    /**
     * The spinner editor's own text field, also returned as the primary component.
     */
    private JTextField          textField;





    // ========================================================================
    // Public Methods
    // ========================================================================


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getFieldType()
     */
    @Override
    public FieldType getFieldType()
    {
        return fieldType;
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getValue()
     */
    @Override
    public Object getValue()
    {
        updateSpinner();
        return spinnerModel.getNumber();
    }


    private void updateSpinner() {
        try {
            // Commits text the user typed but has not confirmed, so getValue sees it.
            spinner.commitEdit();
        } catch (ParseException e) {
            // If the typed text does not parse, the spinner is set back to the model's current
            // value, which discards the bad text.
            spinner.setValue(spinnerModel.getValue());
        }
    }



    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setValue(java.lang.Object)
     */
    @Override
	public void setValue(Object o)
    {
        // Any argument that is not an Integer throws ClassCastException, and null throws
        // NullPointerException.
        int val = ((Integer)o).intValue();

        // Make sure it is within the bounds
        Integer max = fieldType.getMaxValue();
        Integer min = fieldType.getMinValue();
        // With min 1 and max 5, an input of 0 becomes 1 and an input of 9 becomes 5.
        if (min != null && val < min.intValue())
        {
            val = min.intValue();
        }
        else if (max != null && val > max.intValue())
        {
            val = max.intValue();
        }

        spinner.setValue(new Integer(val));
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setFieldType(norvavex.adminkit.types.FieldType)
     */
    @Override
	public void setFieldType(FieldType fType)
    {
        fieldType = (IntFieldType)fType;
        Integer minObj = fieldType.getMinValue();
        Integer maxObj = fieldType.getMaxValue();
        Integer defObj = fieldType.getDefaultValue();
        // A missing bound falls back to the full int range.
        int min = ((minObj != null) ? minObj.intValue() : Integer.MIN_VALUE);
        int max = ((maxObj != null) ? maxObj.intValue() : Integer.MAX_VALUE);
        // With min 5, max 10 and no default, max(0, 5) gives 5 and min(5, 10) gives 5, so the
        // spinner starts at 5.
        int def = ((defObj != null) ? defObj.intValue() : Math.min(Math.max(0, min), max));

        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new BorderLayout());

        if (spinner != null)
        {
            innerPanel.remove(spinner);
        }

        // SpinnerNumberModel throws IllegalArgumentException when a set default lies outside min
        // and max.
        spinnerModel = new SpinnerNumberModel(def,
                                                              min,
                                                              max,
                                                              1);
        spinner = new JSpinner(spinnerModel);
        spinner.setPreferredSize(new Dimension(70,20));
        // A SpinnerNumberModel gives the spinner a JSpinner.NumberEditor by default, so this cast
        // holds.
        textField = (((JSpinner.NumberEditor)spinner.getEditor()).getTextField());
        textField.addFocusListener(new InnerPrimaryFocusListener());
        innerPanel.add(spinner);

        add(innerPanel, BorderLayout.NORTH);

        // Enter and Escape in the text field then emit the ok and cancel signals.
        getPrimaryComponent().addKeyListener(new ControlKeyListener());
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getPrimaryComponent()
     */
    @Override
	public JComponent getPrimaryComponent()
    {
        return textField;
    }


    /**
     * @see java.awt.Component#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);

        spinner.setEnabled(b);
    }


    public JSpinner getSpinner()
    {
        return spinner;
    }
}
