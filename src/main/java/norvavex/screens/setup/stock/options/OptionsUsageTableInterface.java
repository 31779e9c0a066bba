package norvavex.screens.setup.stock.options;

import java.util.List;

import javax.swing.JTable;

import ordermate.database.inventory.InventoryOption;

/**
 * Interface for using OptionUsageTables
 */
public interface OptionsUsageTableInterface {
	/** Emit itemsAdded signals */
	public void onItemsAdded();
	
	/** Gets the selected option. */
	public InventoryOption getCurrentOption();
	
	/** Gets all the visible options */
	public List getCurrentlyVisibleOptions();
	
	/** Gets the option group name of the selected row. */
	public String getCurrentOptionGroupName();

	/** Gets all the visible option group names */
	public List getCurrentlyVisibleOptionGroupNames();
	
	/**
	 * Returns the Swing table the popup menu is attached to.
	 */
	public JTable getJTable();
}
