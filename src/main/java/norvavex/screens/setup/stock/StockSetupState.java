package norvavex.screens.setup.stock;

import norvavex.adminkit.state.BasicNorvaVexState;

/**
 * Container for various Stock Control setting screens.
 */
public class StockSetupState extends BasicNorvaVexState {

	/**
	 * Menu container with no permission of its own and no data, so it never reports updates and
	 * has nothing to refresh.
	 */
	public StockSetupState() {
		super("Stock", null, "Setup your site to use stock control");
	}

	@Override
	public boolean checkUpdate() {
		return false;
	}

	@Override
	public void refresh() {
		//no-op
	}

}
