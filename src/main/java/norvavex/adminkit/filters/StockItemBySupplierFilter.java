package norvavex.adminkit.filters;

import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;

/**
 * A filter that only accepts stock items  
 * matching the specified stock supplier.
 *
 */
public class StockItemBySupplierFilter extends DefaultObjectFilter
{
    private StockSupplier filterSupplier;
    
    public StockItemBySupplierFilter(StockSupplier supplier) 
    { 
        this.filterSupplier = supplier;
    }
    
    /**
     * Returns true if and only if the specified object
     * is a stock item and its supplier list
     * contains the specified stock supplier.
     */
    public boolean accept(Object o)
    {
        // Child filters run first; the object must also be a non-null StockItem.
        if (super.accept(o) && o != null && o instanceof StockItem)
        {
            // With no supplier given, every stock item is accepted.
            if (filterSupplier != null)
            {
                StockItem item = (StockItem) o;
                return item.hasSupplier(filterSupplier);
            }
            return true;
        }
        
        return false;
    }
}
