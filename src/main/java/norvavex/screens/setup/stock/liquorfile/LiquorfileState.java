/*
 * Defines the LiquorFile screen state with its title and description.
 */
package norvavex.screens.setup.stock.liquorfile;

import norvavex.adminkit.state.BasicNorvaVexState;

public class LiquorfileState extends BasicNorvaVexState {

	public LiquorfileState() {
		super("LiquorFile", null, "LMGM Liquor File management");
	}
}
