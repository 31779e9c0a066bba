/*
 * Searches kiosk pages ordered by sequence, with a single filter on the page's path property.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.search.abstracts.SingleValueSearchFilter;

import ordermate.database.kiosk.KioskPath;
import ordermate.database.kiosk.pages.KioskPage;

public class KioskPageSearcher extends PropertySearcher<KioskPage>
{
    private ObjectSearchFilter<KioskPath> pathFilter;


    public KioskPageSearcher()
    {
        super(KioskPage.class);
        // Registered with the base searcher, so a value set on this filter narrows the results to
        // pages of that path.
        pathFilter = new ObjectSearchFilter<>(KioskPage.Properties.PATH);
        addSearchFilter(pathFilter);
    }






    public ObjectQuery getBaseQuery()
    {
        return Query.select(KioskPage.class).orderBy(KioskPage.Properties.SEQUENCE);
    }






    /**
     * Returns the same filter instance that is registered, so setting its value, for example from
     * a combo, changes the search.
     */
    public SingleValueSearchFilter<KioskPath> getPathFilter()
    {
        return pathFilter;
    }
}
