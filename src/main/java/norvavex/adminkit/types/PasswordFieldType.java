package norvavex.adminkit.types;

import javax.swing.JPasswordField;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.FieldPanel;

public class PasswordFieldType extends StringFieldType {

    public PasswordFieldType(boolean allowsEmpty) {
        // Passwords always default to the empty string rather than a caller-chosen default.
        super("", allowsEmpty);
    }


    protected static class NullPasswordField extends JPasswordField {
        public void setText(String s) {
	    // Accepts null from the model and shows it as an empty field, since the superclass expects
	    // text.
	    if (s == null) s = "";
	    super.setText(s);
        }
        public char[] getPassword() {
            char[] text = super.getPassword();

            // An empty entry is reported as null rather than a zero-length array, so "no password"
            // matches how a null value is handled elsewhere.
            if (text.length == 0) text = null;
	    return text;
        }
    }

    /**
     * Obtain the editor used to display the edit field when the cell is in edit mode. The field editor returned is just a
     * password field. It must immediately be in edit mode when it appears, to avoid needing
     * two actions to select and then edit.
     * @param parentObjectManager The object manager of the objectPanel that houses this field
     * @return an editor to get the object from user.
     */
    public javax.swing.table.TableCellEditor getCellEditor(ObjectManager parentObjectManager) {

		// Starts editing without a click, and the NullPasswordField maps between null values and
		// an empty field.
		return new StringFieldType.EditImmediatelyCellEditor(new NullPasswordField());
    }

    public String toString() {
        return "Password";
    }

    public norvavex.adminkit.fieldpanels.FieldPanel getPanel(norvavex.adminkit.ObjectManager objectManager) {
        FieldPanel panel = new norvavex.adminkit.fieldpanels.PasswordFieldPanel(objectManager);
        panel.setFieldType(this);
        return panel;
    }
}
