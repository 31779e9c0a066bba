/*
 * Provides a search panel that filters SalesUnknown records by label, type and source, plus sync
 * state in the linked view. Every field shares one refresh action. The searcher's linked filter is
 * set once from the constructor flag and has no field of its own, so the user cannot change it.
 */
package norvavex.screens.maintenance.advanced.unknown;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.GlazedLists;

import java.util.Arrays;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TriStateSearchField;

import ordermate.database.sales.unknown.SalesUnknown;
import ordermate.database.sales.unknown.SalesUnknownType;
import ordermate.database.searchers.unknown.SalesUnknownSearcher;

public class SalesUnknownSearch extends ObjectPropertySearch<SalesUnknown> {

    private final SalesUnknownSearcher searcher;
    private final StringSearchField labelFilter;
    private final StringSearchField sourceFilter;
    private final ComboSearchField typeFilter;
    private final ComboSearchField syncedField;

    public SalesUnknownSearch(boolean showLinked) {
        super(SalesUnknown.class);
        RefreshAction refresh = new RefreshAction(this);
        // Relies on getPropertySearcher returning the object built by constructPropertySearcher;
        // if it returned anything else, this cast would throw ClassCastException.
        searcher = (SalesUnknownSearcher) (Object) getPropertySearcher();

        searcher.getLinkedFilter().setSearchValue(showLinked);
        sourceFilter = new StringSearchField("Source contains:", searcher.getSourceFilter(), refresh);
        labelFilter = new StringSearchField("Label contains:", searcher.getLabelFilter(), refresh);
        // The choices are every SalesUnknownType value, wrapped in a GlazedLists event list.
        typeFilter = new ComboSearchField("Type:", searcher.getTypeFilter(), true, refresh,
            GlazedLists.eventList(Arrays.asList(SalesUnknownType.values())));

        // Fields are added in label, type, source order, which is not the order in which they were
        // built.
        addSearchField(labelFilter);
        addSearchField(typeFilter);
        addSearchField(sourceFilter);

        // The tri-state sync field (Synced, Not Synced, Either) exists only in the linked view.
        // Otherwise syncedField stays null, so any later use of it must check for null.
        if (showLinked) {
            syncedField = TriStateSearchField
                .createField("Sync", searcher.getSyncFilter(), refresh, "Synced", "Not Synced", "Either");
            addSearchField(syncedField);
        } else {
            syncedField = null;
        }

        useSearchRefreshStrategy();
    }

    @Override
    protected ObjectQuerySearcher<SalesUnknown> constructPropertySearcher() {
        // The raw cast fits SalesUnknownSearcher to the declared generic return type, and the
        // constructor casts it back.
        return (ObjectQuerySearcher) new SalesUnknownSearcher();
    }
}
