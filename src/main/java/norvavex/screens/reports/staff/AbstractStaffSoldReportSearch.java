/*
 * Shared search panel for staff sold reports. It holds a period selector, a date control, and
 * shift, time, user and sales location fields, plus fields added by subclasses, all writing into
 * the searcher's filters. The constructor builds everything through init and then switches to
 * search-driven refreshing. Choosing a period swaps the date control: a period with a
 * configuration shows a combo of start dates feeding the fixed range filter, and otherwise the
 * free date range is shown. Listeners learn of the change through periodSignal.
 */
package norvavex.screens.reports.staff;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.reports.PeriodAdaptable;
import norvavex.components.search.reports.PeriodAdaptableSelector;
import norvavex.components.search.reports.PeriodReportConfiguration;
import norvavex.components.search.reports.PeriodReportConfigurationFactory;
import norvavex.components.search.searchfield.TimeRangeSearchField;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.misc.ConfigShift;
import ordermate.database.reports.sales.staff.AbstractStaffSoldReport;
import ordermate.database.searchers.reports.sales.staff.AbstractStaffSoldReportSearcher;
import ordermate.database.users.User;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public abstract class AbstractStaffSoldReportSearch<T extends AbstractStaffSoldReport> extends ObjectPropertySearch<T> implements PeriodAdaptable {

    /**
     * Emits the chosen adapter, which may be the null first entry, after the search panel has been
     * rebuilt for it.
     */
    public final Signal<PeriodReportAdapter, ?, ?, ?, ?> periodSignal =
            Signals.createSignal(PeriodReportAdapter.class, "newPeriod");
    private PeriodAdaptableSelector periodSelector;
    private ComboSearchField dateComboField;
    private DateRangeSearchField dateRangeField;
    private TimeRangeSearchField timeField;
    private MultiSelectComboSearchField userField;
    private MultiSelectComboSearchField salesLocationsField;
    private EventList<User> users;
    private PeriodReportConfiguration configuration;

    public AbstractStaffSoldReportSearch(Class<T> objClassToSearch, ObjectQuerySearcher<T> newSearcher, EventList<T> eventObjectList) {
        super(objClassToSearch, newSearcher, eventObjectList);
        // init runs inside this constructor, so a subclass's addCustomSearchFields executes before
        // that subclass's own field initialisers have run.
        init();
        useSearchRefreshStrategy();
    }

    public AbstractStaffSoldReportSearcher<T> getSearcher(){
        return (AbstractStaffSoldReportSearcher<T>)getPropertySearcher();
    }
    protected void init(){
        // Refresh is disabled while fields are created so that building the panel does not trigger
        // searches; it is enabled again once every field is in place.
        RefreshAction refresh = new RefreshAction(this);
        refresh.setEnabled(false);
        
        periodSelector = new PeriodAdaptableSelector(getPeriods());
        periodSelector.setPeriodAdaptable(this);
        JPanel holder =new JPanel();
        holder.add(periodSelector);
        addToSearchPanel(holder);

        AbstractStaffSoldReportSearcher searcher = getSearcher();
        dateRangeField = new DateRangeSearchField("Date Range", searcher.getTradingDayDateRangeFilter(), new Date(), refresh);
        addSearchField(dateRangeField);
        // Created but not added here; adaptToPeriod places it when a period with a configuration
        // is chosen.
        dateComboField = new ComboSearchField("Start Date", searcher.getFixedRangeFilter(),false, refresh, GlazedLists.eventList(Collections.singletonList(new Date())));
        addSearchField(new MultiSelectComboSearchField("Shift", refresh,
                GlazedLists.eventList(ConfigShift.getAllConfigShifts()), null,
                searcher.getShiftFilter(),
                new JCheckBoxCellRenderer()));
        timeField = new TimeRangeSearchField(searcher.getTimeFilter(), refresh);
        addSearchField(timeField);
        refresh.setEnabled(false);
        
        users = GlazedLists.eventList(User.getUsers());
        userField = new MultiSelectComboSearchField("User", refresh, users,
                 null, searcher.getUserFilter(), new JCheckBoxCellRenderer());
        addSearchField(userField);

        addSearchField(salesLocationsField = new MultiSelectComboSearchField("Sales Location",searcher.getSalesLocationFilter(),refresh,GlazedLists.eventList(SalesLocation.getSalesLocations())));

        addCustomSearchFields(refresh);
        refresh.setEnabled(true);
    }
    /**
     * Puts null ahead of the standard periods as the selector's first option; for example, three
     * standard periods give a four-entry array with null at index 0.
     */
    private PeriodReportAdapter[] getPeriods(){
        List<PeriodReportAdapter> adapters =new ArrayList<PeriodReportAdapter>();
        Collections.addAll(adapters, PeriodReportAdapter.getStandardPeriods());
        adapters.add(0,null);
        return adapters.toArray(new PeriodReportAdapter[0]);
    }
    protected abstract void addCustomSearchFields(RefreshAction refresh);

    /**
     * Rebuilds the date control for the chosen period. Both range filters are cleared and both
     * date fields removed before one is re-added at position 0. This way only one date control is
     * shown, and a value left from the other mode cannot keep filtering the search.
     */
    @Override
    public void adaptToPeriod(PeriodReportAdapter adapter) {
        dateComboField.reset();
        configuration = PeriodReportConfigurationFactory.getConfigurationFor(adapter);
        dateComboField.setVisible(configuration != null);
        
        getSearcher().getFixedRangeFilter().clearSearch();
        getSearcher().getTradingDayDateRangeFilter().clearSearch();
        removeSearchField(dateRangeField);
        removeSearchField(dateComboField);
        if(configuration != null){
            addSearchField(0,dateComboField);
            EventList<Date> dates = configuration.getComboDates();
            dateComboField.setListData(dates);
            // Assumes the configuration returns at least one date. The first date becomes both the
            // shown selection and the fixed filter's value, with the configuration's offset
            // function set on that filter.
            dateComboField.setSelectedObject(dates.get(0));
            dateComboField.setFormat(configuration.constructFormatter());
            getSearcher().getFixedRangeFilter().setOffsetFunction(configuration.getDateOffset());
            getSearcher().getFixedRangeFilter().setSearchValue(dates.get(0));
        }else{
            addSearchField(0, dateRangeField);
        }
        // Fields were removed and added after the panel was shown, so it must be laid out,
        // validated and repainted to display the change.
        layoutSearchPanel();
        getSearchPanel().validate();
        getSearchPanel().repaint();
        periodSignal.emit(adapter);
    }
}
