/*
 * Describes a table group for administration with one string entry labelled by
 * TableGroup.Properties.LABEL, added through the three-argument addEntry form that takes a label,
 * field type and help text.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.tables.TableGroup;

public class TableGroupTemplate extends ObjectTemplate{
		public static final String SEQUENCE = "Sequence";
	public static final String COURSE_NAME = "Course Name";

	public TableGroupTemplate() {
		super("Table Group", TableGroup.class);
		addEntry(TableGroup.Properties.LABEL, new StringFieldType(), "Set the name of TableGroup");
	

	}
}
