/*
 * Table cell editor that edits integers in one shared IntFieldPanel configured with the given
 * FieldType. The panel is refilled and resized to the cell each time editing starts, and its
 * current value becomes the edited result.
 */
package norvavex.adminkit;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import norvavex.adminkit.fieldpanels.IntFieldPanel;
import norvavex.adminkit.types.FieldType;

/**
 * A cell editor for integer values
 */
public class IntCellEditor extends AbstractCellEditor
		implements TableCellEditor
{
	/**
	 * One panel is reused for every cell this editor edits.
	 */
	private IntFieldPanel intPanel;

	public IntCellEditor( FieldType type )
	{
		intPanel = new IntFieldPanel();
		intPanel.setFieldType(type);
	}

	public Component getTableCellEditorComponent( JTable table,
			Object value,
			boolean isSelected,
			int row,
			int column )
	{
		// A null cell value leaves whatever value the panel last held.
		if ( value != null )
		{
			intPanel.setValue( value );
		}

		// The spinner's preferred, minimum and maximum sizes are all fixed to the cell's size. For
		// example, a 120-pixel column with 18-pixel rows gives 120x18.
		int width = table.getColumnModel().getColumn(column).getWidth();
		int height = table.getRowHeight();
		intPanel.getSpinner().setPreferredSize(new Dimension(width, height));
		intPanel.getSpinner().setMinimumSize(new Dimension(width, height));
		intPanel.getSpinner().setMaximumSize(new Dimension(width, height));
		return intPanel;
	}

	public Object getCellEditorValue()
	{
		return intPanel.getValue();
	}
}
