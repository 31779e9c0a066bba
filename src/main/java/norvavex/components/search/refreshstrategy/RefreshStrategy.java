package norvavex.components.search.refreshstrategy;

/**
 * A Strategy For implementing the Refresh method.
 */
public interface RefreshStrategy
{
	/**
	 * Entry point for callers; performRefreshStrategy does the strategy-specific loading.
	 */
	public void doRefresh();
	
	abstract void performRefreshStrategy();
}
