/*
 * Extends TriggerTemplate with one string entry, "Table Name", stored in the tableName property.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.StringFieldType;

import ordermate.database.inventory.triggers.TableNameTrigger;

public class TableNameTriggerTemplate extends TriggerTemplate{
	/**
	 * Help text listing the accepted forms: comma-separated names, and bracketed number lists or
	 * ranges with an optional prefix. Commas act as separators, so they cannot appear inside a
	 * table name.
	 */
	private static final String INSTRUCTIONS = "Enter all tables in a list seperated by commas."
			+ "eg. inside1,inside2. Or use number range eg."
			+ "[1 5 8],[70-100],inside[5-30],inside[55 90]."
			+ "Commas are not allowed in table names.";

	public TableNameTriggerTemplate() {
		super("Table Name Trigger", TableNameTrigger.class);
		addEntry("Table Name",
				new StringFieldType("", true), "tableName", TableNameTriggerTemplate.INSTRUCTIONS);

	}
}
