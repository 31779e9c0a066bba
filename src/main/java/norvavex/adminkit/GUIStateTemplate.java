/*
 * Template named "State" for GUIStateI objects; setting the child property makes it a tree whose
 * children come from subStates.
 */
package norvavex.adminkit;

import au.com.ordermate.guicore.task.GUIStateI;

public class GUIStateTemplate extends ObjectTemplate
{

	public static final GUIStateTemplate instance = new GUIStateTemplate();

	public GUIStateTemplate()
	{
		super("State", GUIStateI.class);
		setChildProperty("subStates");
	}
}
