/*
 * Marks a column whose cells can be written back to the row object.
 */
package norvavex.components.tableformat;

import javax.swing.table.TableCellEditor;

import ordermate.reports.table.ColumnFormat;

public  interface EditableColumnFormat extends ColumnFormat {

	/**
	 * Applies the edited cell value to the row object.
	 */
	Object setValue(Object baseObject, Object editedValue);
	TableCellEditor getCustomEditor();
	
}
