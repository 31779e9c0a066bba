/*
 * Describes a field whose value is a java.awt.Color: new objects start as blue, tables edit it
 * through a ColorCellEditor, and forms edit it through a ColorFieldPanel that is given this type.
 */
package norvavex.adminkit.types;

import java.awt.Color;
import java.util.List;

import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.ColorFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.components.tableformat.renderers.ColorCellEditor;

public class ColorFieldType implements FieldType {

	/**
	 * @see FieldType#getCellEditor(List)
	 */
	public TableCellEditor getCellEditor(List objectList) {
		return new ColorCellEditor();
	}

	/**
	 * @see FieldType#getDefaultInitValue()
	 */
	public Object getDefaultInitValue() {
		return Color.BLUE;
	}

	/**
	 * @see FieldType#getJavaClass()
	 */
	public Class getJavaClass() {
		return Color.class;
	}

	/**
	 * @see FieldType#getPanel(ObjectManager)
	 */
	public FieldPanel getPanel(ObjectManager manager) {
		// Each call builds a new panel and hands it this type through setFieldType after
		// construction.
		FieldPanel<ColorFieldType> entryPoint = new ColorFieldPanel(manager);
		entryPoint.setFieldType(this);
		return entryPoint;
	}

	/**
	 * @see FieldType#isValidValue(Object)
	 */
	public boolean isValidValue(Object o) {
		// Null fails this test, so a valid value is always a Color instance.
		return o!=null && o instanceof Color;
	}

}
