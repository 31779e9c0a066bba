/*
 * Provides the search panel for street directory entries. It has text filters on suburb, postcode
 * and street name plus a zone combo, all wired to one RefreshAction. The zone choices live in one
 * event list: reaquireSearchOptions refills it, and getZones shares it with the zone editor in the
 * street zoning table.
 */
package norvavex.screens.setup.configuration.deliveryzones;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.delivery.DeliveryZone;
import ordermate.database.delivery.StreetDirectoryReference;
import ordermate.database.searchers.delivery.StreetDirectoryReferenceSearcher;

public class StreetDirectoryReferenceSearch extends ObjectPropertySearch<StreetDirectoryReference>
{
    /**
     * This list starts empty and is filled by reaquireSearchOptions; the zone combo field and
     * getZones both use this one object.
     */
    private EventList<DeliveryZone> zones = new BasicEventList<DeliveryZone>();

    private StreetDirectoryReferenceSearcher searcher;

    /**
     * Creates a new instance of StreetDirectoryReferenceSearch
     */
    public StreetDirectoryReferenceSearch()
    {
        super(StreetDirectoryReference.class);
        // The cast matches the searcher that constructPropertySearcher builds; the filter
        // accessors below need the concrete type.
        searcher = (StreetDirectoryReferenceSearcher) super.getPropertySearcher();

        setSystemStateFilterActive(true);

        RefreshAction action = new RefreshAction(this);
        addSearchField(new StringSearchField("Suburb", searcher.getSuburbFilter(), action));
        addSearchField(new StringSearchField("Post Code", searcher.getPostCodeFilter(), action));
        addSearchField(new StringSearchField("Street", searcher.getStreetNameFilter(), action));
        addSearchField(new ComboSearchField("Zone", searcher.getZoneFilter(), true, action, zones));
    }

    protected ObjectQuerySearcher<StreetDirectoryReference> constructPropertySearcher()
    {
        return new StreetDirectoryReferenceSearcher();
    }

    /**
     * Invoked by the framework so we can lookup search options when they are needed
     */
    public void reaquireSearchOptions()
    {
    	// Sorting through a TreeSet with DeliveryZoneComparator orders zones by label and keeps
    	// one zone per label; the ArrayList copy keeps that order for refreshList.
    	TreeSet<DeliveryZone> allDeliveryZones = new TreeSet<DeliveryZone>(new DeliveryZoneComparator());
    	allDeliveryZones.addAll(DeliveryZone.findAll());
    	List<DeliveryZone> sortedList = new ArrayList<DeliveryZone>(allDeliveryZones);
    	// The existing zones list is passed to refreshList instead of being replaced, so the combo
    	// field and the editor from getZones keep using the same list object.
    	NorvaVexAdminGuiUtils.getInstance().refreshList(zones, sortedList);
        super.reaquireSearchOptions();
    }

    public EventList getZones()
    {
        return zones;
    }
}
