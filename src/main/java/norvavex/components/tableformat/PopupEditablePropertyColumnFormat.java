/*
 * Builds a column whose cell editor opens an ObjectEditor in a modal dialog on the current cell
 * value. On OK it saves and returns the edited object; on cancel it reverts and returns null.
 */
package norvavex.components.tableformat;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.EditorDialog;
import norvavex.components.tableformat.renderers.AbstractDialogCellEditor;

public class PopupEditablePropertyColumnFormat extends EditablePropertyColumnFormat {


    private ObjectEditor editor;
    private BasicNorvaVexState state;

    public PopupEditablePropertyColumnFormat(PropertiedObject.Property prop, ObjectEditor newEditor, BasicNorvaVexState parentState) {
        super(prop);
        this.editor = newEditor;
        setCustomEditor(new PropertyObjectEditor());
        state = parentState;
    }



    class PropertyObjectEditor extends AbstractDialogCellEditor {

        @Override
		public Object doDialog() {
        	
            EditorDialog dialog = new EditorDialog(editor);
            // No resolution is applied, so the editor receives the cell value as given.
            editor.setObject(getCurrentValue());
            dialog.doModal();

			Object toReturn = null;
        	if (dialog.getOkClicked()) {
                editor.saveObject();
    			// After OK, a null object is mapped to NULL_OBJECT, so null is returned only on
    			// cancel.
    			toReturn = editor.getObject() == null ? NULL_OBJECT :editor.getObject();                
            }
            else{
            	editor.revertObject();
            }
        	
			return toReturn;
        }

    }

}
