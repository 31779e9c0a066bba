/*
 * Defines the "Privilege Group" form for PermissionGroup, whose only entry is a text field bound
 * to the LABEL property. The object's display text is not set here.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.users.PermissionGroup;

public class PermissionGroupTemplate extends ObjectTemplate 
{
	public static final String NAME = "Name";

	public PermissionGroupTemplate()
	{
		super("Privilege Group", PermissionGroup.class);
		addEntry(PermissionGroup.Properties.LABEL,new StringFieldType("",false),"The name of the privilege group");
	}
}
