/*
 * Defines the General maintenance state, passing its name, a null second argument and the
 * description "General Maintenance" to the base state.
 */
package norvavex.screens.maintenance.general;

import norvavex.adminkit.state.BasicNorvaVexState;

public class GeneralSetupState extends BasicNorvaVexState
{
	private static final String STATE_NAME = "General";

	public GeneralSetupState()
	{
		super(STATE_NAME, null, "General Maintenance");
	}
}
