package norvavex.screens.setup.stock.units;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.reports.ItemIngredients;

/**
 * A table model that provides a listing of items and ingredients
 */
public class UnitsUsageTableModel 
extends AbstractTableModel 
{
	private static final int COL_GROUP_NAME = 0;
	private static final int COL_ITEM_NAME = 1;
	private static final int COL_SIZE = 2;
	private static final int COL_PORTION = 3;
	private static final int COL_USAGE = 4;

    private static final int COLUMN_COUNT = 5;    

	private List itemIngredients = null;
    
	public UnitsUsageTableModel(InventoryGroup group, InventoryProfile profile)
	{
        update(group, profile, false);
	}
    
    public UnitsUsageTableModel(List itemIngredientsData)
    {
        // Only the first element is type-checked. A null or empty list leaves the data null, so
        // the table shows no rows.
        if (itemIngredientsData != null && itemIngredientsData.size() > 0)
        {
            if (!(itemIngredientsData.get(0) instanceof ItemIngredients))
            {
                throw new IllegalArgumentException("List items should be instance of ItemIngredients");
            }
            
            itemIngredients = itemIngredientsData;
        }
    }
    
    public List getData()
    {
        return itemIngredients;
    }
    
    public void update(InventoryGroup newGroup, InventoryProfile newProfile, boolean hideProfitable)
    {
        // Replaces the data with a fresh report; a listener must refresh after save so edits show.
        itemIngredients = ItemIngredients.getItemIngredientsReport(newGroup, newProfile);
        
        if (hideProfitable)
        {
            filterProfitable();
        }
        
        fireTableDataChanged();
    }
    
    private void filterProfitable()
    {
        ItemIngredients currentItem;
        
        // Walks backwards so removing an entry does not shift indexes still to be visited.
        for (int index = itemIngredients.size() -1; index >= 0; index--)
        {
            currentItem = (ItemIngredients)itemIngredients.get(index);
                    
            if (currentItem.isItemProfitable())
            {
                itemIngredients.remove(index);
            }
        }
    }
    
    /**
     * Checks wether the cost of the table row is configured. If an item has ingredients
     * assigned to it, cost is assumed to be configured. If no ingredients assigned but
     * cost > 0 then still okay.
     */
    public boolean isRowCostConfigured(int row)
    {
        ItemIngredients currentItem = getItemIngredientForRow(row);
        
        // Cost is read as a double; a zero or negative cost with no ingredients counts as not
        // configured.
        if (currentItem.getIngredientCount() > 0 || currentItem.getCost().doubleValue() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * @return Whether the row is showing a profitable item
     */
    public boolean isRowProfitable(int row)
    {
        return getItemIngredientForRow(row).isItemProfitable();
    }

	public int getColumnCount() { return COLUMN_COUNT; }

	public int getRowCount() 
    {
    	if (itemIngredients != null)
    	{
    		return itemIngredients.size();
    	}
    	else
    	{
    		return 0;
    	}
    }
    
    /**
     * Searches the model to see which row matches that of an inventory item unit
     */
    public int getRowFromObject(InventoryItemUnit itemToFind)
    {
        // Compares by integer ID against ItemIngredients IDs; -1 means no row matches.
        int itemID = itemToFind.getID().intValue();
        ItemIngredients currentItem;
        
        for (int index = 0; index < getRowCount(); index++)
        {
            currentItem = (ItemIngredients)itemIngredients.get(index);
            
            if (currentItem.getID().intValue() == itemID)
            {
                return index;
            }
        }
        
        return -1;
    }
    
    /**
     * Retrieves the itemIngredient for the row index provided
     * @param rowIndex Index of the table row
     * 
     * @throws IndexOutOfBoundsException if an invalid row index is provided
     */
    protected ItemIngredients getItemIngredientForRow(int rowIndex)
            throws IndexOutOfBoundsException
    {
        // Throws on a null data list too (NullPointerException), so callers must check getRowCount
        // first.
        if (rowIndex >= 0 && rowIndex < itemIngredients.size())
        {
            return (ItemIngredients)itemIngredients.get(rowIndex);
        }
        else
        {
            throw new IndexOutOfBoundsException("rowIndex out of bounds :" + rowIndex);
        }
    }
    
    /**
     * Retrieves the InventoryitemUnit for the row index provided
     * @param rowIndex Index of the table row
     * 
     * @throws IndexOutOfBoundsException if an invalid row index is provided
     */
    public InventoryItemUnit getItemIngredientUnitForRow(int rowIndex) { 
    	return getItemIngredientForRow(rowIndex).getInventoryItemUnit();
    }
    
    public PropertiedObject.Property getPropertyForColumn(int columnIndex)
    {
        switch (columnIndex)
        {
            case COL_GROUP_NAME: return ItemIngredients.Properties.GROUP_NAME;
            case COL_ITEM_NAME: return ItemIngredients.Properties.ITEM_NAME;
            // Column order here differs from the declared constants order; the cases map by
            // constant, so order does not matter.
            case COL_PORTION: return ItemIngredients.Properties.ITEM_PORTION;
            case COL_SIZE: return ItemIngredients.Properties.ITEM_SIZE;
            case COL_USAGE: return ItemIngredients.Properties.USAGE_QUANTITY;
            
            default:
                throw new IndexOutOfBoundsException("Unknown column index : " + columnIndex);
        }
    }

	public Object getValueAt(int rowIndex, int columnIndex) 
    {
        ItemIngredients currentItem = getItemIngredientForRow(rowIndex);
        
        switch (columnIndex)
        {
            case COL_GROUP_NAME: return currentItem.getGroupName();
            case COL_ITEM_NAME: return currentItem.getItemName();            
            case COL_PORTION: return currentItem.getItemPortion();
            case COL_SIZE: return currentItem.getItemSize();
            case COL_USAGE: return currentItem.getLinkedStockUsage();
            
            default:
                throw new IndexOutOfBoundsException("Unknown column index : " + columnIndex);
        }
    }
    
    public String getColumnName(int column) 
    {
        return ItemIngredients.Properties.getFieldLabel(getPropertyForColumn(column));
    }
}
