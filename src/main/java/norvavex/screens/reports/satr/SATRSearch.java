/*
 * Search bar for the sales and takings table that drives a report compiler directly rather than
 * filling a result list. The compiler starts out covering the current month. The sales location
 * field writes into the compiler's own filter. Each refresh copies the chosen date range into the
 * compiler, clears its cache and reruns the report. Other tabs reach the same compiler through
 * getCompiler.
 */
package norvavex.screens.reports.satr;

import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.components.search.AbstractObjectSearch;
import norvavex.components.search.SearchBarPanel;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.filters.OptimisedDateRangeSearchFilter;
import ordermate.database.reports.sata.SATAReport;
import ordermate.database.reports.sata.SATAReportBySIQCompiler;
import ordermate.database.sales.SalesItemQuantity;

class SATRSearch extends AbstractObjectSearch<SATAReport>
{
    /**
     * Created once in the constructor and handed to other states, so replacing it later would
     * leave them holding the old instance.
     */
    private SATAReportBySIQCompiler compiler;
    
    private DateRangeSearchField customDateField;
    private MultiSelectComboSearchField terminalLocationField;
    private MultiSelectComboSearchField salesLocationField;
    private RefreshAction refresh;


    public SATRSearch(RefreshAction yourRefresh)
    {
        // The shown code never adds to this list; results come from the compiler instead.
        super(new BasicEventList<SATAReport>());
        compiler = SATAReportBySIQCompiler.getMonthCompiler(new Date());
        refresh = yourRefresh;
        
    }
    
    public SATAReportBySIQCompiler getCompiler()
    {
        return compiler;
    }
    
    @Override
    public void addToSearchPanel(JComponent comp)
    {
        ((SearchBarPanel)getSearchPanel()).add(comp);
    }

    @Override
    public void resetSearch()
    {
    }

    @Override
    public void reaquireSearchOptions()
    {
    }

    @Override
    protected JPanel createSearchPanel()
    {
        SearchBarPanel searchBar = new SearchBarPanel();
        
        // The filter given to this field is not the compiler's. doRefresh reads only the field's
        // start and end and pushes them into the compiler. The default start passed here is one
        // month ago.
        customDateField =  new DateRangeSearchField("Range",(IRangedQuerySearchFilter) new OptimisedDateRangeSearchFilter(SalesItemQuantity.Properties.CREATION_TIME,SQLDateType.TIMESTAMP),DateTimeUtils.getOneMonthAgoCal().getTime(),refresh);
        customDateField.useFixedDates();
        
        searchBar.addSearchField("",customDateField.getGuiComponent());
              
        // Uses the compiler's own sales location filter, so selections reach the report without
        // being copied in doRefresh.
        salesLocationField = new MultiSelectComboSearchField("Sales Location",compiler.getSalesLocationFilter(),refresh,GlazedLists.eventList(SalesLocation.getSalesLocations()));
        
        searchBar.addSearchField(salesLocationField);
        
        return searchBar;
    }

    /**
     * customDateField exists only after createSearchPanel has run, so this relies on the panel
     * having been built first.
     */
    @Override
    protected void doRefresh()
    {
        //short circuit the underlying searcher to push out the appropriate compiler filter
        compiler.setDateRange(customDateField.getSearchProperty().getStart(),customDateField.getSearchProperty().getEnd());
        // The cache is cleared before performReport so the run uses the range just set.
        compiler.clearCache();
        compiler.performReport(); //forces the query to run
    }


    
}
