/*
 * Searches stock items by name prefix: one string field drives a prefix filter on the item label,
 * results show the label in a Name column, and each reset queues focus back onto that field.
 */
package norvavex.components.search.objectsearch;

import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.filter.implementation.PrefixTextEventListFilter;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.stock.StockItem;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class StockItemSearchState extends ObjectPropertySearch<StockItem>
{
    private StringSearchField nameSearch;
    
    public StockItemSearchState()
    {
        super(StockItem.class);
        
        final PrefixTextEventListFilter filter = new PrefixTextEventListFilter(StockItem.Properties.LABEL);
        // The field gets its own refresh action targeting this search and is stored for
        // getNameSearch.
        addSearchField(nameSearch = new StringSearchField("Name", (ISingleValueSearchFilter) filter, new RefreshAction(this)));
        setSystemStateFilterActive( true );
        getSearchPanel().setName("Find Stock Item");
    }
    
    /**
     * Builds a new one-column format on every call.
     */
    public  ColumnTableFormat getTableColumnFormat()
    {
        return new ColumnTableFormat(new ColumnFormat[]{ new PropertyColumnFormat( "Name", StockItem.Properties.LABEL ) });
    }
    
    public StringSearchField getNameSearch()
    {
        return this.nameSearch;
    }
    
    public JPanel createSearchPanel()
    {
        JPanel result = super.createSearchPanel();
        getNameSearch().getGuiComponent();        
        return result;
    }
    
    public void resetSearch()
    {
        
        
            // invokeLater runs the focus request after the current event finishes, so it comes
            // after super.resetSearch below has run.
            SwingUtilities.invokeLater( new Runnable()
            {
                       public void run()
                       {
                           getNameSearch().getGuiComponent().requestFocus();
                       }
            });
        super.resetSearch();
    }
}
