/*
 * Defines a base class for editable column formats. The parent holds the column name and class,
 * and this class adds a cell editor slot whose setter returns this for chaining.
 */
package norvavex.components.tableformat;

import javax.swing.table.TableCellEditor;

import ordermate.reports.table.AbstractColumnFormat;

public abstract class AbstractEditableColumnFormat extends AbstractColumnFormat implements EditableColumnFormat{

	private TableCellEditor customEditor;
	
	public AbstractEditableColumnFormat(String name, Class colClass) {
		super(name, colClass);
	}
	
	public TableCellEditor getCustomEditor() {
		return customEditor;
	}
	
	public AbstractEditableColumnFormat setCustomEditor(TableCellEditor editor) {
		this.customEditor = editor;
		return this;
	}

	
	
}
