package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.Price;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.PriceFieldType;

/**
 * Field panel that edits a Price as text. The value is kept within the field type's minimum and
 * maximum; text that does not parse gives back the last valid price.
 */
public class PriceFieldPanel extends FieldPanel {

    private PriceFieldType fieldType;
    private final JTextField textField = new JTextField(10);
    private Price value;

    public PriceFieldPanel(ObjectManager manager) {
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        add(textField);
        textField.addFocusListener(new InnerPrimaryFocusListener());
        textField.addKeyListener(new ControlKeyListener());
    }

    @Override
    public FieldType getFieldType() {
        return fieldType;
    }

    @Override
    public void setFieldType(FieldType fType) {
        fieldType = (PriceFieldType) fType;
        setValue(fieldType.getDefaultInitValue());
    }

    @Override
    public Object getValue() {
        try {
            setValue(Price.parsePrice(textField.getText().trim()));
        } catch (RuntimeException e) {
            setValue(value);
        }
        return value;
    }

    @Override
    public void setValue(Object o) {
        Price price = o instanceof Price ? (Price) o : new Price(o == null ? 0.0 : ((Number) o).doubleValue());
        if (fieldType != null) {
            Price min = fieldType.getMinValue();
            Price max = fieldType.getMaxValue();
            if (min != null && price.doubleValue() < min.doubleValue()) {
                price = min;
            } else if (max != null && price.doubleValue() > max.doubleValue()) {
                price = max;
            }
        }
        value = price;
        textField.setText(price.toString());
    }

    @Override
    public JComponent getPrimaryComponent() {
        return textField;
    }

    @Override
    public void setEnabled(boolean enabled) {
        textField.setEnabled(enabled);
    }
}
