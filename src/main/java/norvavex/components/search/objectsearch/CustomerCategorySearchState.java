/*
 * Searches customer categories held in the given event list, narrowing the inherited property
 * searcher's base query each time the searcher is requested before it is handed back.
 */
package norvavex.components.search.objectsearch;

import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;

import ca.odell.glazedlists.EventList;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.sales.CustomerCategory;

public class CustomerCategorySearchState extends ObjectPropertySearch<CustomerCategory>
{

    public CustomerCategorySearchState( EventList<CustomerCategory> eventObjectList )
    {
        super( CustomerCategory.class, eventObjectList );
    }

    @Override
    protected ObjectQuerySearcher<CustomerCategory> getPropertySearcher()
    {
        // The base query is rebuilt from the searcher's current base query, with the active
        // condition and MASTER_ID equal to 0.0 added on top.
        DefaultPropertySearcher<CustomerCategory> searcher = (DefaultPropertySearcher) (Object) super.getPropertySearcher();
        // only active categories that are not linked to a master category
        searcher.setBaseQuery( searcher.getBaseQuery().active( CustomerCategory.class )
                .equals( CustomerCategory.Properties.MASTER_ID, 0.0 ) );
        return searcher;
    }
}
