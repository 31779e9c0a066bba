/*
 * Builds a column that shows a property value and edits it in a modal ObjectEditor dialog opened
 * from a button in the cell. resolveColumnValue returns the row object unchanged, so both the
 * renderer and the editor receive the row. Each then reads the property through getPropValue. When
 * OK is pressed, the dialog's result is written back through the parent's setValue.
 */
package norvavex.components.tableformat;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;

import java.awt.Component;
import java.text.Format;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.EditorDialog;
import norvavex.components.ListPropertyObjectEditor;
import norvavex.components.tableformat.renderers.AbstractDialogCellEditor;

import ordermate.reports.table.AbstractColumnFormat;

public class PopupEditableColumnFormat extends EditablePropertyColumnFormat {


    /**
     * Optional Format applied to the property value before display; it stays null until
     * setFormatter is called.
     */
    private Format formater;
    private ObjectEditor editor;
    private BasicNorvaVexState state;

    public PopupEditableColumnFormat(PropertiedObject.Property listProp, ObjectEditor newEditor, BasicNorvaVexState parentState) {
        super(listProp);
        this.editor = newEditor;
        setCustomRenderer(new ListCellRenderer());
        setCustomEditor(new PopupCellEditor());
        state = parentState;
    }

    private Object getPropValue(Object baseObject) {
        // Calls the parent's resolution, because this class's own override returns the row
        // unchanged.
        Object value = super.resolveColumnValue(baseObject);
        if (formater != null) {
            value = formater.format(value);
        }
        return value;
    }

    /**
     * Yields an empty string for a null property value; otherwise the formatted value or the
     * value's toString.
     */
    public String getStringValue(Object baseObject) {
        Object value = getPropValue(baseObject);
        if (value == null) return "";
        return value.toString();
    }

    public AbstractColumnFormat setFormatter(Format newFormat) {
        this.formater = newFormat;
        return this;
    }

    /**
     * Passes the row through, so cell values are row objects rather than property values.
     */
    public Object resolveColumnValue(Object baseObject) {
        return baseObject;
    }

    /**
     * The dialog result, a GUI list or the edited object, goes through the parent's class check
     * before being stored.
     */
    public Object setValue(Object baseObject, Object editedValue) {
        super.setValue(baseObject, editedValue);
		return baseObject;
    }


    private class ListCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // value is the row object, so the label shows the resolved and formatted property.
            Object toDisplay = getPropValue(value);

            JLabel renderer = (JLabel) super.getTableCellRendererComponent(table, toDisplay, isSelected, hasFocus, row, column);
            return renderer;
        }
    }

    private class PopupCellEditor extends AbstractDialogCellEditor {


        public PopupCellEditor() {
            super(new JButton());
        }

        @Override
        public void setupButton(Object value, AbstractButton theButton) {
            super.setupButton(value, theButton);
            // Labels the button with the row's property text.
            theButton.setText(getStringValue(value));
        }

        @Override
        public Object doDialog() {
        	
            EditorDialog dialog = new EditorDialog(editor);
            // resolveColumnValue is the identity here, so the editor receives the current cell
            // value unchanged.
            editor.setObject(resolveColumnValue(getCurrentValue()));
            dialog.doModal();

			Object toReturn = null;
        	if (dialog.getOkClicked()) {
                editor.saveObject();
                // List editors report their GUI list as the result instead of the edited object.
                if (editor instanceof ListPropertyObjectEditor){
    				toReturn = ((ListPropertyObjectEditor)editor).getGuiList();
    			}
    			else{
    				toReturn = editor.getObject();
    			}
    			// Null is returned only on cancel; a null result after OK becomes NULL_OBJECT.
    			toReturn = toReturn == null ? NULL_OBJECT : toReturn;
                
            }
            else{
            	// Cancel discards the editor's changes, and null is returned.
            	editor.revertObject();
            }
        	
			return toReturn;
        }

    }
}
