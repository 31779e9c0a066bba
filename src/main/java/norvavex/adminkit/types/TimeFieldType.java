package norvavex.adminkit.types;

import java.sql.Time;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.FieldPanel;

/**
 * fieldType for times
 */

public class TimeFieldType implements FieldType
{

    /**
     * Obtain the editor for this field type
     * @param element The list of objects the field type can take as values.
     * @return a default editor.
     */
    public javax.swing.table.TableCellEditor getCellEditor(java.util.List element)
    {
        return new javax.swing.DefaultCellEditor(new javax.swing.JTextField());
    }


    public Object getDefaultInitValue()
    {
        // The default is the time of the call, so each new value picks up the current clock time,
        // not a fixed time.
        return new Time(System.currentTimeMillis());
    }


    /**
     * Returns the class of the objects held by the field
     *@return The Java class
     */
     public Class getJavaClass()
     {
        return Time.class;
     }


    public FieldPanel getPanel(ObjectManager objectManager)
    {
        FieldPanel panel = new norvavex.adminkit.fieldpanels.TimeFieldPanel(objectManager);
        panel.setFieldType(this);

        return panel;
    }

	public boolean isValidValue(Object value) {
		// Null is never valid, so a time must always be supplied.
		return value != null && value instanceof Time;
	}

}
