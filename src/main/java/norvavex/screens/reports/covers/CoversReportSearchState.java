/*
 * Search tab of the covers report: a table of provider-defined columns with the search bar placed
 * above it. The searcher comes from the provider, and the anonymous ObjectPropertySearch returns
 * that same instance from constructPropertySearcher, so the fields' filters and the panel's
 * searches use one searcher. The fields cover date, customer, customer category, sales location
 * and time of day, and all trigger one shared refreshAction. Each start of the state runs a
 * refresh after the superclass start.
 */
package norvavex.screens.reports.covers;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.objectsearch.CustomerSearcherGui;
import norvavex.components.search.searchfield.ObjectSearchField;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.reports.CoversReport;
import ordermate.database.reports.covers.CoversReportProvider;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.searchers.reports.CoversReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.table.PropertyColumnFormat;

public class CoversReportSearchState extends AbstractTableState implements SearchGuiState
{

    /**
     * One RefreshAction is shared by every search field on the panel.
     */
    private final RefreshAction refreshAction = new RefreshAction(this);
    /**
     * Categories are loaded once, when the state is constructed, and the same list feeds both the
     * customer picker and the category combo.
     */
    private final EventList customerCategories = GlazedLists.eventList(CustomerCategory.getAllCategories());
    private final CoversReportSearcher searcher;
	private final CoversReportProvider provider;
    
    public CoversReportSearchState(CoversReportProvider reportProvider, String stateName, Permission permission, String description)
    {
        super(stateName, permission, description);
        // The provider must be non-null here, since its searcher is fetched immediately.
        searcher = reportProvider.getSearcher();
        provider = reportProvider;
    }

    @Override
    protected TableStateCentralArea createCentralArea()
    {
        // The provider must return at least five titles and five properties, because indices 0 to
        // 4 are read below; fewer would throw ArrayIndexOutOfBoundsException.
        String [] titles = provider.getColumnTitles();
        PropertiedObject.Property [] props = provider.getColumnProperties();
        // Columns are shown in the order 0, 1, 3, 2, 4, so the third and fourth provider columns
        // appear swapped.
        PersistentObjectTable centralTable = new PersistentObjectTable<CoversReport>(getObjectList(),
            new ColumnTableFormat(new PropertyColumnFormat[]
        {
            new PropertyColumnFormat(titles[0], props[0]),
            new PropertyColumnFormat(titles[1], props[1]),
            new PropertyColumnFormat(titles[3], props[3]),
            new PropertyColumnFormat(titles[2], props[2]),
            new PropertyColumnFormat(titles[4], props[4]),
        }
        ));
        // The search panel sits at the north edge of the table component, so the central area
        // holds both the search bar and the results.
        centralTable.add(getSearchFactory().getSearchPanel(), BorderLayout.NORTH);
        return centralTable;
    }

    @Override
    protected NorvaVexObjectSearch createSearchPanelFactory()
    {
        // Overriding constructPropertySearcher makes the panel use the provider's searcher instead
        // of building its own.
        ObjectPropertySearch<CoversReport> guiSearch = new ObjectPropertySearch<CoversReport>(getDisplayingType(), new BasicEventList<CoversReport>())
        {

            @Override
            protected ObjectQuerySearcher constructPropertySearcher()
            {
                return searcher;
            }

        };
        // The date range starts one month before the current time.
        guiSearch.addSearchField(new DateRangeSearchField("Date", searcher.getTradingDayDateRangeFilter(),
            DateTimeUtils.getOneMonthAgoCal().getTime(), refreshAction));
        // The customer picker's own search is built on the shared customer category list.
        guiSearch.addSearchField(new ObjectSearchField(searcher.getCustomerFilter(),
            new CustomerSearcherGui(customerCategories), CustomerSearcherGui.DEFAULT_TABLE_FORMAT, "Customer", refreshAction));
        guiSearch.addSearchField(new ComboSearchField("Customer Category", searcher.getCustomerCategoryFilter(), true,
            refreshAction, customerCategories));

        // Sales locations are read once, when the panel is created, into a new event list.
        guiSearch.addSearchField(new MultiSelectComboSearchField("Sales Location", searcher.getSalesLocationFilter(), refreshAction,
            GlazedLists.eventList(SalesLocation.getSalesLocations())));
        guiSearch.addSearchField(new TimeRangeSearchField(searcher.getTimeSearchFilter(), refreshAction));
        return guiSearch;
    }

    @Override
    protected Class getDisplayingType()
    {
        return CoversReport.class;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The refresh comes after super.onStart, so results are reloaded each time this tab
        // starts.
        refresh();
    }

    @Override
    public ObjectQuerySearcher getSearcher() {
        // This is the same searcher the search panel uses.
        return searcher;
    }
}
