/*
 * Edits a double through a JSpinner whose model, bounds, starting value and editor are all built
 * in setFieldType. Until that method runs, the spinner, the model and the text field are null, so
 * the other methods need it to be called first. setValue clamps the incoming Double to the type's
 * optional min and max before handing it to the spinner. getValue first commits any text typed in
 * the spinner's editor, then reads the number back from the model. The editor's text field is the
 * primary component and carries the focus and Enter/Escape listeners inherited from FieldPanel.
 */
package norvavex.adminkit.fieldpanels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.FieldType;

/**
 * Field Panel for editing a double.
 *
 */
public class DoubleFieldPanel extends FieldPanel
{
    private DoubleFieldType      fieldType;
    private SpinnerNumberModel   spinnerModel;
    private JSpinner             spinner;
    /**
     * The spinner editor's own text field, also returned as the primary component.
     */
    private JTextField           textField;

    public DoubleFieldPanel()
    {
        // No controls are created here; they are built in setFieldType.
        setLayout(new BorderLayout());
    }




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
        // The model holds a Double, so the returned Number is a Double.
        return spinnerModel.getNumber();
    }


    public JSpinner getSpinner()
    {
        return spinner;
    }


    /**
     * Commits text the user typed but has not confirmed, so getValue sees it.
     */
    private void updateSpinner()
    {
        try {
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
        // Any argument that is not a Double throws ClassCastException, and null throws
        // NullPointerException.
        double val = ((Double)o).doubleValue();

        // Make sure it is within the bounds
        Double max = fieldType.getMaxValue();
        Double min = fieldType.getMinValue();
        // With min 0 and max 10, an input of -3 becomes 0 and an input of 12 becomes 10; a null
        // bound leaves that side open.
        if (min != null && val < min.doubleValue())
        {
            val = min.doubleValue();
        }
        else if (max != null && val > max.doubleValue())
        {
            val = max.doubleValue();
        }

        spinner.setValue(new Double(val));
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setFieldType(norvavex.adminkit.types.FieldType)
     */
    @Override
	public void setFieldType(FieldType fType)
    {
        fieldType = (DoubleFieldType)fType;
        Double minObj = fieldType.getMinValue();
        Double maxObj = fieldType.getMaxValue();
        Double defObj = fieldType.getDefaultValue();
        // With no bounds set the spinner allows -1e7 to 1e7, and with no default it starts at 0.0
        // moved into the bounds; a set default outside the bounds is rejected by SpinnerNumberModel.
        double min = ((minObj != null) ? minObj.doubleValue() : -1e7d);
        double max = ((maxObj != null) ? maxObj.doubleValue() :  1e7d);
        // With min -10, max -2 and no default, max(0.0, -10) gives 0.0 and min(0.0, -2) gives
        // -2.0, so the spinner starts at -2.0.
        double def = ((defObj != null) ? defObj.doubleValue() :  Math.min(Math.max(0.0d, min), max));

        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new BorderLayout());

        if (spinner != null)
        {
            innerPanel.remove(spinner);
        }

        // The step of 1 is widened to 1.0, so each arrow click changes the value by one.
        spinnerModel = new SpinnerNumberModel(def,
                                              min,
                                              max,
                                              1);
        spinner = new JSpinner(spinnerModel);

        // Widen the editor so long numbers fit
        ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().setColumns(20);

        // This field becomes the primary component, which receives the focus listener here and the
        // key listener at the end of the method.
        textField = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
        textField.addFocusListener(new InnerPrimaryFocusListener());
        spinner.setPreferredSize(new Dimension(70,20));
        innerPanel.add(spinner, BorderLayout.NORTH);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1,3));
        innerPanel.add(buttonPanel, BorderLayout.SOUTH);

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



    @Override
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);

        // The spinner and its text field are both set, so neither stays editable while the panel
        // is disabled.
        spinner.setEnabled(b);
        textField.setEnabled(b);
    }
}
