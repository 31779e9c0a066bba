/*
 * A top-level maintenance screen grouping the tasks for creating and managing menu, stock and
 * business components; refreshing it has no effect.
 */
package norvavex.screens.maintainstock;

import norvavex.adminkit.state.BasicNorvaVexState;

public class MaintenanceState extends BasicNorvaVexState
{
	public MaintenanceState()
	{
		super("Maintenance", null, "Perform tasks to create and manage the various menu/stock/business components");
	}
	
	/**
	 * Intentionally does nothing.
	 */	
	@Override
	public void refresh()
	{
		
	}
}
