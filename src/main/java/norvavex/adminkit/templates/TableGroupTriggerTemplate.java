/*
 * Extends TriggerTemplate for triggers tied to a table group. After the superclass setup, it adds
 * one entry, labelled by TableGroupTrigger.Properties.TABLE_GROUP, that references a TableGroup.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.ObjectRefFieldType;

import ordermate.database.inventory.triggers.TableGroupTrigger;
import ordermate.database.tables.TableGroup;

public class TableGroupTriggerTemplate extends TriggerTemplate {
	
	public TableGroupTriggerTemplate() {
		super("Table Group Trigger", TableGroupTrigger.class);
		
		addEntry(TableGroupTrigger.Properties.TABLE_GROUP, new ObjectRefFieldType(TableGroup.class,true,false,false,false), "The Table section / group the account must be in for the trigger to activate");
	}
}
