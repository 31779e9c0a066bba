/*
 * Search tab for KTS docket reports. The constructor keeps only the active print devices whose
 * type is the KTS printer type and offers them as choices in the KTS filter. The search panel
 * connects date, KTS, time and sales-location fields to filters on the shared KTSReportSearcher,
 * and every field re-runs the search through one RefreshAction. The kind of date field depends on
 * the searcher's period. Results show in a table whose Time column uses a minutes:seconds
 * formatter.
 */
package norvavex.screens.reports.kts;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.saleshistory.ComboDateRangeSearchField;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.hardware.physical.PhysicalPrintDevice;
import ordermate.database.hardware.physical.PhysicalPrintDeviceType;
import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.reports.kts.KTSReport;
import ordermate.database.searchers.reports.KTSReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class KTSReportSearchState extends AbstractTableState<KTSReport> implements SearchGuiState<KTSReport> {

    private final KTSReportSearcher searcher;
    private final EventList ktsList;
    /**
     * Divides the integer by 1000, then splits the rest into whole minutes and seconds. For
     * example, 125000 becomes 125, which prints as "02:05". Minutes do not roll over into hours:
     * 3725000 becomes 3725, which is 62 minutes and 5 seconds and prints as "62:05".
     */
    private static final Format timeFormatter = new Format() {

        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            // Unboxing requires an Integer: any other type throws ClassCastException, and null
            // throws NullPointerException.
            int time = (Integer) obj;
            time = time / 1000;
            int minutes = time / 60;
            // Padding only ensures at least two digits, so 100 or more minutes print in full.
            if (minutes < 10) {
                toAppendTo.append("0");
            }
            toAppendTo.append(minutes);
            toAppendTo.append(":");
            int seconds = time % 60;
            // Seconds are always below 60 after the modulo, so this padding yields exactly two
            // digits.
            if (seconds < 10) {
                toAppendTo.append("0");
            }
            toAppendTo.append(seconds);
            return toAppendTo;
        }

        public Object parseObject(String source, ParsePosition pos) {
            return null;
        }
    };

    public KTSReportSearchState(KTSReportSearcher rrSearcher) {
        // Title "Search" with a null permission.
        super("Search", null, "Select Refunds to report on");
        List<PhysicalPrintDevice> physPrinters = KTSDocketPrinter.getAllActivePrintDevices();
        List<PhysicalPrintDevice> onlyKTSPrinters = new ArrayList<PhysicalPrintDevice>();
        for (PhysicalPrintDevice ppd : physPrinters) {
            // Only devices whose type equals the KTS printer type are kept; other active printers
            // are left out of the choices.
            if (ppd.getPrintDeviceType().equals(PhysicalPrintDeviceType.ktsPrinter)) {
                onlyKTSPrinters.add(ppd);
            }
        }
        // The KTS choice list is built once, here, so it stays the same for the life of this
        // state.
        ktsList = GlazedLists.eventList(onlyKTSPrinters);
        searcher = rrSearcher;
    }

    public KTSReportSearcher getSearcher() {
        return searcher;
    }

    @Override
    protected TableStateCentralArea<KTSReport> createCentralArea() {
        // The table reads getObjectList(), which comes from AbstractTableState.
        return new PersistentObjectTable<KTSReport>(getObjectList(), new ColumnTableFormat(
                new ColumnFormat[]{
                    new PropertyColumnFormat("Date/Time", KTSReport.Properties.DATE_TIME),
                    new PropertyColumnFormat("KTS Name",KTSReport.Properties.KTS_NAME),
                    new PropertyColumnFormat("Account Number", KTSReport.Properties.ACCOUNT_NUMBER),
                    new PropertyColumnFormat("Account Description", KTSReport.Properties.ACCOUNT_DESCRIPTION),
                    new PropertyColumnFormat("Time", KTSReport.Properties.TIME, timeFormatter)
                }));
    }

    @Override
    protected Class<KTSReport> getDisplayingType() {
        return KTSReport.class;
    }

    @Override
    protected NorvaVexObjectSearch createSearchPanelFactory() {
        // The search gets a fresh BasicEventList, not ktsList, because ktsList only holds the KTS
        // filter choices.
        ObjectPropertySearch<KTSReport> search = new ObjectPropertySearch<KTSReport>(KTSReport.class, (ObjectQuerySearcher) getSearcher(), new BasicEventList<KTSReport>());
        search.useSearchRefreshStrategy();
        // One RefreshAction around the search is shared by all four fields, so a change to any
        // field triggers the same refresh.
        RefreshAction refreshAction = new RefreshAction(search);
        PeriodReportAdapter periodAdapter = searcher.getPeriod();
        // A null period, from the no-argument composite, or DAILY gets a date range defaulting to
        // now; every other period, such as MONTHLY, gets a combo field driven by that period
        // adapter.
        if (periodAdapter == null || periodAdapter == PeriodReportAdapter.DAILY) {
            search.addSearchField(new DateRangeSearchField("Dates", searcher.getDateRangeFilter(), Calendar.getInstance().getTime(), refreshAction));
        } else {
            search.addSearchField(new ComboDateRangeSearchField(searcher.getDateRangeFilter(), periodAdapter, refreshAction));
        }
        search.addSearchField(new MultiSelectComboSearchField("KTS", refreshAction, ktsList, null, searcher.getKTSSearchFilter(), new JCheckBoxCellRenderer()));
        search.addSearchField(new TimeRangeSearchField(getSearcher().getTimeFilter(), refreshAction));
        // Sales locations are read when the search panel is created, not when this state is
        // constructed.
        search.addSearchField(new MultiSelectComboSearchField("Sales Location", searcher.getSalesLocationFilter(), refreshAction, GlazedLists.eventList(SalesLocation.getSalesLocations())));
        return search;
    }
}
