package norvavex.adminkit.fieldpanels;

import javax.swing.JComponent;
import javax.swing.JPasswordField;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.PasswordFieldType;

/**
 * Field panel that edits a password in a masked field.
 */
public class PasswordFieldPanel extends FieldPanel {

    private PasswordFieldType fieldType;
    private final JPasswordField passwordField = new JPasswordField(20);

    public PasswordFieldPanel(ObjectManager manager) {
        add(passwordField);
        passwordField.addFocusListener(new InnerPrimaryFocusListener());
        passwordField.addKeyListener(new ControlKeyListener());
    }

    @Override
    public FieldType getFieldType() {
        return fieldType;
    }

    @Override
    public void setFieldType(FieldType fType) {
        fieldType = (PasswordFieldType) fType;
    }

    @Override
    public Object getValue() {
        return new String(passwordField.getPassword());
    }

    @Override
    public void setValue(Object value) {
        passwordField.setText(value == null ? "" : value.toString());
    }

    @Override
    public JComponent getPrimaryComponent() {
        return passwordField;
    }

    @Override
    public void setEnabled(boolean enabled) {
        passwordField.setEnabled(enabled);
    }
}
