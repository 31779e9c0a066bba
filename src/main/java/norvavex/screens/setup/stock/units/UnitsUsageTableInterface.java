/*
 * Gives the shared stock popup menu a table's selected unit, loaded units, Swing table and
 * post-link hook.
 */
package norvavex.screens.setup.stock.units;

import java.util.List;

import javax.swing.JTable;

import ordermate.database.inventory.InventoryItemUnit;

public interface UnitsUsageTableInterface
{
    public InventoryItemUnit getCurrentUnit();
    public List getCurrentlyVisibleUnits();
    public JTable getJTable();
    public void onItemsAdded();
}
