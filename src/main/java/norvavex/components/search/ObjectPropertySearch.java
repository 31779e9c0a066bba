package norvavex.components.search;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.DateRangePanel;
import au.com.ordermate.search.filter.EventListFilter;
import au.com.ordermate.search.pager.Pageable;
import au.com.ordermate.search.pager.Pager;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.SearchGuiField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.matchers.CompositeMatcherEditor;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.controls.ComboDateRangePanel;
import norvavex.components.search.refreshstrategy.LimitObjectQueryStrategy;
import norvavex.components.search.refreshstrategy.PageableRefreshStrategy;
import norvavex.components.search.refreshstrategy.PagedObjectQueryStrategy;
import norvavex.components.search.refreshstrategy.SearcherRefreshStrategy;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.screens.reports.saleshistory.ComboDateRangeSearchField;

import ordermate.OrderMate;

/**
 * A property search is an NorvaVex object search that utilises an ObjectQuerySearcher for the actual search implementation. This
 * implementation respects the system state of the type being searched.
 */
public class ObjectPropertySearch<T extends PersistentObjectI> extends AbstractObjectSearch<T> {

    /**
     * Upper bound on result objects for a search; the strategies shown here are built with their
     * own limit of 100, not with this value.
     */
    private static final int MAX_OBJECT_COUNT = 10000;

    protected SearchBarPanel searchGui;

    private final Class<T> persistentClass;
    // -------------------------------
    // BEGIN search parameter variables
    // -------------------------------
    protected JPanel customPanel;

    protected final List<SearchGuiField> searchFields = new ArrayList<SearchGuiField>();

    /** Contains the list of fields that are associated with an event list filter. */
    private final List<SearchGuiField> filterFields = new ArrayList<SearchGuiField>();

    protected final List<JComponent> customComps = new ArrayList<JComponent>();

    private CompositeMatcherEditor<T> compositeFilter;

    private FilterList<T> filteredList;
    private ObjectQuerySearcher<T> searcher;
    /**
     * Shared by every search instance; each call to resolveObjectQuery runs its query on a pooled
     * thread while the caller blocks on the result.
     */
    private static ExecutorService databaseAccessService = Executors.newCachedThreadPool();

    private AbstractRefreshStrategy refreshStrategy;

    ///////////////////////////////////////////////
    // DATE VALIDATION VALUES
    ///////////////////////////////////////////////
    private Calendar currentStartTradingDayTime;
    private Calendar currentEndTradingDayTime;
    private Date currentStartTime;
    private Date currentEndTime;
    private boolean wasOnOpenTradingDay;

    public ObjectPropertySearch(final Class<T> objClassToSearch) {
        this(objClassToSearch, new BasicEventList<T>());
    }

    public ObjectPropertySearch(final Class<T> objClassToSearch, EventList<T> eventObjectList) {
        super(eventObjectList);
        persistentClass = objClassToSearch;
        // Results are always read through this filter, so filter fields narrow the backing list
        // without a new query. The list is passed in by the caller and never copied.
        filteredList = new FilterList<T>(super.getObjectList());
        customPanel = new JPanel();
        customPanel.setLayout(new BoxLayout(customPanel, BoxLayout.X_AXIS));
        customPanel.setEnabled(false);
        // The default strategy caps a query at 100 results. Swap it with one of the
        // use...RefreshStrategy methods.
        refreshStrategy = new  LimitObjectQueryStrategy(this, 100);

    }

    /**
     *
     * @param objClassToSearch
     * @param newSearcher
     * @param eventObjectList the event list that is used for the results of the search. Note that the filtered list will be on this list.
     */
    public ObjectPropertySearch(final Class<T> objClassToSearch, ObjectQuerySearcher<T> newSearcher, EventList<T> eventObjectList) {
        this(objClassToSearch, eventObjectList);
        searcher = newSearcher;
    }

    List<SearchGuiField> getSearchFields() {
        return searchFields;
    }

    ExecutorService getDatabaseAccessService() {
        return databaseAccessService;
    }

    public void addSearchField(final SearchGuiField field) {
        // All three lists change under the searchFields lock, including filterFields. Any code
        // that reads filterFields must take the same lock.
        synchronized (searchFields) {
            // A field whose property is an EventListFilter narrows the loaded list in memory and
            // is never sent to the query. Removal must test the same condition, or the field stays
            // in the other list.
            if (field.getSearchProperty() instanceof EventListFilter) {
                filterFields.add(field);
            } else {
                searchFields.add(field);
            }
        }
    }

    public void addSearchField(final int index, final SearchGuiField field) {
        synchronized (searchFields) {
            if (field.getSearchProperty() instanceof EventListFilter) {
                // The index is taken within whichever list the field lands in, not across both
                // lists. It throws IndexOutOfBoundsException if it is past the end of that list.
                filterFields.add(index, field);
            } else {
                searchFields.add(index, field);
            }
        }
    }

    public void removeSearchField(final SearchGuiField field) {
        synchronized (searchFields) {
            if (field.getSearchProperty() instanceof EventListFilter) {
                filterFields.remove(field);
            } else {
                searchFields.remove(field);
            }
        }
    }

    protected void layoutSearchPanel() {
        // Clears and rebuilds everything, so calling this again does not duplicate components.
        // Order is query fields, then filter fields, with custom components kept in their own
        // panel.
        searchGui.clearFieldPanel();
        customPanel.removeAll();
        addSearchFields();
        addFilterFields();
        addCustomFields();
        searchGui.refreshLayout(true);
    }

    protected void addSearchFields() {
        synchronized (searchFields) {
            for (Object element : searchFields) {
                final SearchGuiField field = (SearchGuiField) element;
                addToSearchGui(searchGui, field);
            }
        }
    }

    protected void addFilterFields() {

        // With no filter fields, the filtered list keeps any earlier matcher editor, or none. In
        // that case getEventListFilter returns null until filter fields exist.
        if (filterFields.size() > 0) {
            // A new editor is made on each layout, so filters attached by an earlier layout no
            // longer drive the list. Every filter must match (AND) for a row to stay.
            compositeFilter = new CompositeMatcherEditor<T>();
            compositeFilter.setMode(CompositeMatcherEditor.AND);

            for (final SearchGuiField field : filterFields) {
                searchGui.addSearchField(field.getLabel(), field.getGuiComponent());

                EventListFilter eventlistFilter = (EventListFilter) field.getSearchProperty();
                eventlistFilter.addMatcherEditor(compositeFilter);
            }
            filteredList.setMatcherEditor(compositeFilter);
        }
    }

    protected void addCustomFields() {
        // and add all of the custom fields
        if (!customComps.isEmpty()) {
            customPanel.setEnabled(true);
            for (final JComponent custComp : customComps) {
                customPanel.add(custComp);
            }
        }
    }

    /**
     * Allows subclasses to vary how logical search fields are added to the search panel.
     *
     * @param searchGui
     * @param field
     */
    protected void addToSearchGui(SearchBarPanel searchGui, SearchGuiField field) {

        // A date range spans two pickers, so it gets two labelled slots in place of one.
        if (field instanceof DateRangeSearchField) {
            DateRangePanel panel = ((DateRangeSearchField)field).getDateRangePanel();
            searchGui.addSearchField("Start Date:", panel.getStartPicker());
            searchGui.addSearchField("End Date:", panel.getEndPicker());

        } else if (field instanceof ComboDateRangeSearchField) {
            // Relies on the field's GUI component being a ComboDateRangePanel, or the cast throws
            // ClassCastException.
            ComboDateRangePanel comboField = (ComboDateRangePanel) field.getGuiComponent();
            searchGui.addSearchField("Start "+comboField.getUnitString()+":", comboField.getStartSearchField().getGuiComponent());
            searchGui.addSearchField("End "+comboField.getUnitString()+":", comboField.getEndSearchField().getGuiComponent());
        } else {
            searchGui.addSearchField(field);
        }
    }

    /** {@inheritDoc} */
    @Override
    public JPanel createSearchPanel() {
        searchGui = new SearchBarPanel();
        // The custom panel must be in place before layout, because layoutSearchPanel fills it.
        searchGui.add(customPanel, BorderLayout.EAST);
        layoutSearchPanel();
        return searchGui;
    }

    public CompositeMatcherEditor getEventListFilter() {
        return compositeFilter;
    }

    protected List<SearchGuiField> getEventListGuiFields() {
        return Collections.unmodifiableList(filterFields);
    }

    /** {@inheritDoc} */
    @Override
    public FilterList<T> getObjectList() {
        return filteredList;
    }

    /**
     * Returns the object property searcher, constructing it on first use.
     *
     * @return the object property searcher.
     */
    protected ObjectQuerySearcher<T> getPropertySearcher() {
        // Built lazily so that subclasses overriding constructPropertySearcher can use state set
        // up after this constructor has run.
        if (searcher == null) {
            searcher = constructPropertySearcher();
        }
        // prevent errors in searches until the startup search has been done
        if (!NorvaVex.isStartingUp()) {
            synchronized (searchFields) {
                for (Object element : searchFields) {
                    final SearchGuiField searchField = (SearchGuiField) element;
                    if (searchField.getGuiComponent().isEnabled()) {
                        // Only the side effect of reading the property is needed here; the
                        // returned value is discarded.
                        searchField.getSearchProperty();
                    }
                }
            }
        }
        return searcher;
    }

    /**
     * Constructs the object query that will be used as the basis for the search and will be used to locate the results. The subclass may
     * further constrain this query to only return the searches of interest to it. For instance a product search may only
     * return stock items.
     *
     * When setting the base query, unless you purposly want to do a search for both active and inactive objects
     * you must retain the system state criteria in the base query.
     * @return
     */
    protected ObjectQuerySearcher<T> constructPropertySearcher() {
        DefaultPropertySearcher<T> newSearcher = new DefaultPropertySearcher<T>(persistentClass);
        // set default system state if it is relevant
        if (isSystemStateFilterActive()) {
            // Limits results to the configured system states. Replacing the base query in a
            // subclass without this criterion returns both active and inactive objects.
            newSearcher.setBaseQuery(newSearcher.getBaseQuery().wherePropertyIn(new PropertiedObject.Property(persistentClass, "systemState"), getFilterSystemStateSet()));
        }
        return newSearcher;
    }

    /**
     * Resets each of the search fields to their default value.
     * Executes a refresh after resetting each field.
     */
    @Override
    public void resetSearch() {
        synchronized (searchFields) {
            for (Object element : searchFields) {
                final SearchGuiField field = (SearchGuiField) element;
                field.reset();
            }
        }
        refresh();
    }

    @Override
    public void doRefresh() {

        // Also clears the interrupt flag. A refresh that was cancelled before it started leaves
        // the current list untouched.
        if (Thread.interrupted()) {
            return;
        }
        clearObjectList();
        // The overlap warning must be checked before the strategy runs the query.
        validateDateTimeFilters();
        refreshStrategy.doRefresh();
    }

    /**
     * Resolves the result list of the specified object query, and waits for completion.
     * Derived search implementations requiring multiple simultaneous queries in separate threads pass their own ObjectQuery extracted from the getPropertySearcher
     * In general mixing multiple queries for the same type between threads violates the Hibernate threading model and should be avoided or
     * explicitly synchronized.
     */
    protected List<T> resolveObjectQuery(final ObjectQuery query, final Class<T> clazz) {
        // The query runs on the shared pool, never on the calling thread, so the caller can be
        // interrupted while it waits.
        Future<List<T>> task = databaseAccessService.submit(
                new Callable<List<T>>() {

                    public List<T> call() throws Exception {
                        return PersistenceManager.getObjectList(clazz, query.toString());
                    }
                });
        try {
            return task.get(); // wait for complete
        } catch (ExecutionException e) {
            String queryString = null;
            try {
                // The query text is only built for the error message, and building it may fail
                // again; that second failure must not hide the original cause.
                queryString = query.toString();
            } catch (Throwable ex) { //catch all Throwable
                OrderMate.LOG.warn("Error resolving query for log message " + ex.toString());
            }
            throw new RuntimeException("Error resolving object query in search: " + queryString, e);
        } catch (InterruptedException ie) {
            // An interrupted wait yields an empty list, not an exception, and the interrupt flag
            // stays cleared.
            return new ArrayList<T>();
        }
    }

    @Override
    public void reaquireSearchOptions() {
        return; //doesn't require any.
    }
    
    public void usePageableRefreshStrategy(Pageable pageable, Pager pager) {
        // Throws IllegalArgumentException if there is no searcher. This call also constructs the
        // default searcher as a side effect.
        validateSearcher();
        refreshStrategy = new PageableRefreshStrategy(this, pageable, pager);
    }

    public void usePagedObjectQueryRefreshStrategy(Pager pager) {
        validateSearcher();
        refreshStrategy = new PagedObjectQueryStrategy(this, pager);
    }

    public void useLimitedObjectQueryRefreshStrategy() {
        validateSearcher();
        refreshStrategy = new LimitObjectQueryStrategy(this, 100);
    }

    private void validateSearcher() {
        if (getPropertySearcher() == null) {
            throw new IllegalArgumentException("Cannot use a strategy in a search that doesn't use a query searcher");
        }
    }

    /**
     * Validates that the period of time chosen for daily reports is not overlapping the trading day cutover.
     */
    private void validateDateTimeFilters() {
        DateRangeSearchField dateRangeSearch = null;
        TimeRangeSearchField timeRangeSearch = null;

        for (SearchGuiField field : searchFields) {
            // Matches the exact class only, so subclasses of these field types do not trigger the
            // check. When several fields match, the last one wins.
            if (DateRangeSearchField.class.equals(field.getClass())) {
                dateRangeSearch = (DateRangeSearchField) field;
            }
            if (TimeRangeSearchField.class.equals(field.getClass())) {
                timeRangeSearch = (TimeRangeSearchField) field;
            }
        }
        if (dateRangeSearch == null || timeRangeSearch == null) {
            return;
        }

        // work out if time range overlaps beginning or end of trading day
        Date currentTime = new Date();
        long currentTimeInMillis = currentTime.getTime();

        // Assumes the date range always has a start; only the end is allowed to be null.
        Calendar startTradingDayTime = DateTimeUtils.toCal(dateRangeSearch.getSearchProperty().getStart());
        Calendar endTradingDayTime = DateTimeUtils.toCal(dateRangeSearch.getSearchProperty().getEnd());

        Date startTimeRange = timeRangeSearch.getTimeRangePanel().getFromDate();
        Date endTimeRange = timeRangeSearch.getTimeRangePanel().getToDate();
        
        // Joins each chosen time of day to its bounding date, for example date 5 Mar with time
        // 02:00 gives 5 Mar 02:00.
        startTimeRange = DateTimeUtils.combineDateAndTime(startTradingDayTime.getTime(), startTimeRange);
        if (endTradingDayTime != null) {
            endTimeRange = DateTimeUtils.combineDateAndTime(endTradingDayTime.getTime(), endTimeRange);
        }
        
        
        // With no end date, the search is treated as not on an open trading day.
        boolean isOnOpenTradingDay = endTradingDayTime != null ? endTradingDayTime.getTime().after(currentTime) : false; 
                

        // The range starts before the trading day boundary, for example 02:00 on a day whose
        // trading day starts at 05:00.
        boolean startTradingDayOverlap = startTimeRange.before(startTradingDayTime.getTime());
        boolean endTradingDayOverlap =
            endTradingDayTime != null &&
            endTimeRange.after(endTradingDayTime.getTime())
                    && DateTimeUtils.timeIsBefore(startTimeRange, endTradingDayTime.getTime());

        // Is the search definition different to last time?
        boolean valuesHaveChanged =
            (!startTradingDayTime.equals(currentStartTradingDayTime))
                      || (
                          ((endTradingDayTime != null) && !endTradingDayTime.equals(currentEndTradingDayTime) )&& !isOnOpenTradingDay
                          ) ||
                              (!startTimeRange.equals(currentStartTime))
                      || (!endTimeRange.equals(currentEndTime))
                      || isOnOpenTradingDay != wasOnOpenTradingDay;

        // A null end date leaves endTradingDayOverlap false, but a start overlap can still reach
        // the message, which then leaves out the end date.
        if (!timeRangeSearch.getTimeRangePanel().getAllDay() && (startTradingDayOverlap || endTradingDayOverlap)
                      && valuesHaveChanged) {
            final String message = "<html>Your chosen time range or day part overlaps with a change of trading day.<br/>" +
                "Data before <b>" + DateTimeUtils.getDateTimeFormat().format(startTradingDayTime.getTime()) +
                "</b>" + (endTradingDayTime != null ? " or after <b>" + DateTimeUtils.getDateTimeFormat().format(endTradingDayTime.getTime()) + "</b>" : "") + " will not show in the report.</html>";

            // Dialogs must be shown on the event dispatch thread, and refreshes may run off it.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        Dialogs.showMessageDialog("Trading Day Overlap", message, 2, true, false);
                    }
                });
            } else {
            Dialogs.showMessageDialog("Trading Day Overlap", message, 2, true, false);
            }
        }

        // Update the current date time values

        currentStartTradingDayTime = startTradingDayTime;


        currentEndTradingDayTime = endTradingDayTime;


        currentStartTime = startTimeRange;


        currentEndTime = endTimeRange;
        wasOnOpenTradingDay = isOnOpenTradingDay;
    }
    
    
    /**
     * NorvaVex Specific.
     */
    public void useSearchRefreshStrategy() {
        refreshStrategy = new SearcherRefreshStrategy(this);
    }

    /**
     * {@inheritDoc}
     *
     * Adds the specified gui component into the custom panel on the right hand side of each search
     */
    @Override
    public void addToSearchPanel(JComponent comp) {

        // Takes effect only on the next layout of the search panel.
        customComps.add(comp);
    }

    public AbstractRefreshStrategy getRefreshStrategy() {
        return refreshStrategy;
    }

}
