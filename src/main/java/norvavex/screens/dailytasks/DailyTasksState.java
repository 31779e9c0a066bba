/*
 * Declares the Daily Tasks screen state by passing its name, a null second argument and a
 * description to the base state.
 */
package norvavex.screens.dailytasks;

import norvavex.adminkit.state.BasicNorvaVexState;

public class DailyTasksState extends BasicNorvaVexState
{

	private static final String STATE_NAME = "Daily Tasks";

	public DailyTasksState()
	{
		super(STATE_NAME, null, "Various tasks that are performed on a daily basis");
	}

}
