/*
 * Shows a colour as the background of a single button, and getValue reads that background back, so
 * it returns the last Color set. setFieldType stores the type and applies its default colour.
 */
package norvavex.adminkit.fieldpanels;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.ColorFieldType;

public class ColorFieldPanel extends FieldPanel<ColorFieldType> {
    /**
     * Package-private, unlike the other fields.
     */
    JButton colorButton = new JButton();
    private ColorFieldType fieldType;

    public ColorFieldPanel(ObjectManager manager) {
        add(colorButton);
    }

    @Override
    public ColorFieldType getFieldType() {
        return fieldType;
    }

    @Override
    public JComponent getPrimaryComponent() {
        return colorButton;
    }

    @Override
    public Object getValue() {
        return colorButton.getBackground();
    }

    @Override
    public void setFieldType(ColorFieldType fieldType) {
        this.fieldType = fieldType;
        setValue(fieldType.getDefaultInitValue());

    }

    @Override
    public void setValue(Object obj) {
        // Any value that is not a Color is rejected with IllegalArgumentException.
        if (!(obj instanceof Color)) {
            throw new IllegalArgumentException("Expecting java.awt.Color, found " + obj.getClass().getName());
        }

        colorButton.setBackground((Color) obj);
    }
}
