/*
 * Shows a quantity as a number spinner with a label for its measure-unit suffix beside it, and
 * turns the edited number back into a Quantity in the current measure unit. setFieldType builds
 * the spinner, its text field and the label, and picks the unit container from the type's default
 * or from the unit looked up by the name "units". It must run before setValue, getValue or
 * setEnabled, which use those components. setValue copies the unit and suffix from a given
 * Quantity and clamps its number into the type's bounds, while getValue commits the typed text and
 * wraps the model's number with the stored unit container.
 */
package norvavex.adminkit.fieldpanels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

import norvavex.adminkit.types.QuantityFieldType;

import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;

/**
 * Specialised quantity panel which embeds the measure unit suffix
 * in the panel.
 *
 */
public class QuantityFieldPanel extends FieldPanel<QuantityFieldType>
{
    /**
     * Name set on the suffix label when setFieldType creates it.
     */
    public static final String SUFFIX_LABEL_NAME = "suffixLabel";
    
    private QuantityFieldType fieldType;
    private SpinnerNumberModel spinnerModel;
    private JSpinner spinner;
    private JTextField textField;
    private JLabel suffixLabel;
    
    private MeasureUnitContainer measureUnitContainer;
    /**
     * Last value set or read back; getValue overwrites it only after the editor text commits
     * successfully.
     */
    private Quantity value;
    
    public QuantityFieldPanel()
    {
        setLayout(new BorderLayout());
    }
    
    @Override
    public QuantityFieldType getFieldType()
    {
        return fieldType;
    }
    
    @Override
    public Quantity getValue()
    {
        updateSpinner();
        return this.value;
    }
    
    public MeasureUnitContainer getCurrentMeasureUnitContainer()
    {
        return measureUnitContainer;
    }
    
    /**
     * Commits the editor's text to the model, then rebuilds value from the model's number and
     * measureUnitContainer. If the text does not parse, value keeps whatever it held before, so
     * getValue returns the previous quantity.
     */
    private void updateSpinner()
    {
        try
        {
            spinner.commitEdit();
            value = new Quantity(measureUnitContainer, 
                                 spinnerModel.getNumber().doubleValue(), 
                                 false);
            
        } catch (ParseException e)
        {
            // If the edited text is not valid, reset the editor to the model's last valid value
            spinner.setValue(spinnerModel.getValue());
        }
    }
    
    public void setValue(Object o)
    {
        this.value = (Quantity) o;
        double val = 0;
        if (value != null)
        {
            val = value.doubleValue();
            // Adopts the incoming quantity's unit, container and quantity per container, so later
            // getValue results carry the same unit; a null value leaves the unit and suffix as
            // they were.
            this.measureUnitContainer = 
                new MeasureUnitContainer((MeasureUnit) value.getMeasureUnit(),
                                         value.getMeasureContainer(), 
                                         value.getQtyPerContainer());
            suffixLabel.setText(value.getSuffix());
        }
        Quantity max = fieldType.getMaxValue();
        Quantity min = fieldType.getMinValue();
        // Clamps into the type's bounds, checking the minimum first: with min 5 and max 10, a
        // value of 12 becomes 10, and a null value (taken as 0) becomes 5.
        if (min!=null && val < min.doubleValue())
        {
            val = min.doubleValue();
        }
        else if (max != null && val > max.doubleValue())
        {
            val = max.doubleValue();
        }
        
         spinner.setValue(new Double(val));
    }
    
    public void setFieldType(QuantityFieldType fType)
    {
        fieldType = fType;
        
        Quantity minObj = fieldType.getMinValue();
        Quantity maxObj = fieldType.getMaxValue();
        Quantity defObj = fieldType.getDefaultValue();
        
        if (defObj != null)
        {
            this.measureUnitContainer = 
                new MeasureUnitContainer(
                        (MeasureUnit) defObj.getMeasureUnit(),
                        defObj.getMeasureContainer(), 
                        defObj.getQtyPerContainer());
        }
        else
        {
            this.measureUnitContainer = 
                new MeasureUnitContainer(
                        MeasureUnitHelper.getMeasureUnitForName("units"));
            
        }
        // A missing bound falls back to plus or minus ten million.
        double min = (minObj != null)? minObj.doubleValue() : -1e7;
        double max = (maxObj != null)? maxObj.doubleValue() : 1e7;
        // With no default the spinner starts at 0 clamped into min and max, since the model
        // constructor throws on a start value outside the range.
        double def = (defObj != null)? defObj.doubleValue() : Math.max(min, Math.min(max, 0.0));
        
        
        
        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new BorderLayout());
        if (spinner != null)
        {
            innerPanel.remove(spinner);
        }
        // Each arrow press steps by 1; all four arguments widen to double, so the model holds
        // Double values.
        spinnerModel = new SpinnerNumberModel(def, min, max, 1);
        spinner = new JSpinner(spinnerModel);
        
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
        textField = editor.getTextField();
        textField.setColumns(20);
        textField.addFocusListener(new InnerPrimaryFocusListener());
        
        JPanel northPanel = new JPanel(new BorderLayout());
        // The label starts with the suffix of any value already set; setValue updates it later.
        suffixLabel = new JLabel(value != null ? value.getSuffix() : "");
        suffixLabel.setName(SUFFIX_LABEL_NAME);
        spinner.setPreferredSize(new Dimension(70,20));
        northPanel.add(suffixLabel, BorderLayout.EAST);
        northPanel.add(spinner, BorderLayout.CENTER);
        innerPanel.add(northPanel, BorderLayout.NORTH);
        add(innerPanel, BorderLayout.NORTH);
        
        // Registered after textField is assigned, since getPrimaryComponent returns that field.
        this.getPrimaryComponent().addKeyListener(new ControlKeyListener());
    }
    
    public JComponent getPrimaryComponent()
    {
        return textField;
    }
    
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        spinner.setEnabled(b);
        textField.setEnabled(b);
        suffixLabel.setEnabled(b);
    }
    
    public void addChangeListenerToComponent(ChangeListener cl)
    {
        spinner.addChangeListener(cl);
    }
    
    public void addFocusListenerToComponent(FocusListener fl)
    {
        textField.addFocusListener(fl);
    }
    
    public JComponent getSpinnerComponent()
    {
        return spinner;
    }
}
