package norvavex.adminkit.types;

import norvavex.adminkit.fieldpanels.FieldPanel;

public class StringFieldType implements FieldType
{

    private String defString = null;
    private boolean allowEmpty = true;


    /**
     * creates a string type that allows empty strings
     */
    public StringFieldType()
    {

    }

    /**
     * creates a string type with the given default and whether empty strings are allowed.
     */
    public StringFieldType(String defaultString, boolean allowsEmpty)
    {
        defString = defaultString;
        allowEmpty = allowsEmpty;
    }


    /**
     * Returns the class of the objects held by the field
     *@return The Java class
     */
    public Class getJavaClass() {
        return String.class;
    }


    public Object getDefaultInitValue()
    {
        // Never returns null: with no default given, a new value starts as the empty string.
        return defString != null ? defString : "";
    }

/**
 *@return boolean if it is allowed to be empty (i.e. empty or null)
 */
   public boolean isEmptyAllowed()
   {
       return allowEmpty;
   }

    /**
     * A subclass of JTextField that returns null when empty,
     * and sets the field blank when null.
     */
    protected static class NullTextField extends javax.swing.JTextField {
	public void setText(String s) {
	    if (s == null) s = "";
	    super.setText(s);
	}
	public String getText() {
	    String t = super.getText();
	    // An empty field reads back as null, so an untouched cell stores null rather than "".
	    if (t.length() == 0) t = null;
            return t;
	}
    }

    /**
     * A component editor that always starts edit
     */

    protected static class EditImmediatelyCellEditor extends javax.swing.DefaultCellEditor{
	public EditImmediatelyCellEditor(javax.swing.JTextField component) {
	    super(component);
	    // Zero clicks means editing starts at once, for example on the first key press in the
	    // cell.
	    this.clickCountToStart = 0; //Start immediately
	}
    }

    /**
     * Obtain the editor used to display the edit field when the cell is in edit mode. The field editor returned is just a
     * text field. Text fields are used as the editor, but they must immediately be in edit mode when they appear, to avoid needing
     * two actions to searchFor and then openObject.
     * @param element The list of objects the field type can take as values.
     * @return an editor to get the object from user.
     */
    public javax.swing.table.TableCellEditor getCellEditor(java.util.List element)
    {

        return new EditImmediatelyCellEditor(new NullTextField());
    }


    public String toString()
    {
        return "Text";
    }

    public norvavex.adminkit.fieldpanels.FieldPanel getPanel(norvavex.adminkit.ObjectManager manager) {
        FieldPanel panel = new norvavex.adminkit.fieldpanels.StringFieldPanel(manager);
        panel.setFieldType(this);
        return panel;
    }

	public boolean isValidValue(Object value) {
		boolean valid = false;
		// Any non-String value is invalid; null is handled with the empty string, so both count as
		// empty.
		if (value == null || value instanceof String) {
			String string = (String) value;
			boolean isEmptyOrNull = (string == null || string.length() == 0);
			// A value with text is always valid, and an empty or null value is valid only when
			// empty values are allowed.
			valid = !isEmptyOrNull || allowEmpty;
		}
		return valid;
	}

}
