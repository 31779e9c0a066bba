/*
 * Table state that lists SalesHistoryReport rows, period start date and sales value, for the given
 * searcher. Its search panel holds a date field chosen by the searcher's period, plus shift,
 * customer, customer category and sales location filters. An include-empty-dates checkbox writes
 * straight to the searcher and triggers a refresh. The customer-category and shift event lists are
 * held as fields and refreshed in place when search options are reacquired, so the controls built
 * on them show the new entries.
 */
package norvavex.screens.reports.saleshistory;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.objectsearch.CustomerSearcherGui;
import norvavex.components.search.searchfield.ObjectSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.misc.ConfigShift;
import ordermate.database.reports.sales.time.SalesHistoryReport;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.searchers.reports.sales.time.SalesHistoryReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SalesHistoryReportSearchState extends AbstractTableState<SalesHistoryReport> implements
    SearchGuiState<SalesHistoryReport> {

  private SalesHistoryReportSearcher searcher;
  private RefreshAction refreshAction = new RefreshAction(this);
  /**
   * Passed to both the customer picker and the category combo; reaquireSearchOptions refreshes
   * this same list object rather than assigning a new one, so both controls keep working from it.
   */
  private EventList allCustomerCategories = GlazedLists.eventList(CustomerCategory
      .getAllCategories());
  private EventList<ConfigShift> shiftsList = GlazedLists.eventList(ConfigShift
      .getAllConfigShifts());

  private JCheckBox includeEmptyDates;

  public SalesHistoryReportSearchState(SalesHistoryReportSearcher searcher) {
    super("Search", AllPermissions.ACCESS_SALES_REPORT, "Find sales to report on.");
    this.searcher = searcher;
  }

  /**
   * Creates the central area.
   *
   * @return TableStateCentralArea<SalesHistoryReport>
   */
  @Override
  protected TableStateCentralArea<SalesHistoryReport> createCentralArea() {
    // The first column takes both its header and its date format from the searcher's period, so a
    // monthly searcher, for example, shows its own label and formatting.
    DateFormat dateFormat = searcher.getPeriod().getFormatter();
    return new PersistentObjectTable<SalesHistoryReport>(getObjectList(), //
        new ColumnTableFormat((new ColumnFormat[] { //
        new PropertyColumnFormat(searcher.getPeriod().getLabel(),
            SalesHistoryReport.Properties.PERIOD_START_DATE, dateFormat),
        new PropertyColumnFormat(SalesHistoryReport.Properties.SALES_VALUE) //
    })));
  }

  @Override
  protected Class<SalesHistoryReport> getDisplayingType() {
    return SalesHistoryReport.class;
  }

  @Override
  public ObjectQuerySearcher<SalesHistoryReport> getSearcher() {
    return (ObjectQuerySearcher) searcher;
  }

  @Override
  protected NorvaVexObjectSearch<SalesHistoryReport> createSearchPanelFactory() {
    ObjectPropertySearch<SalesHistoryReport> search =
        new ObjectPropertySearch<SalesHistoryReport>(SalesHistoryReport.class, (ObjectQuerySearcher) searcher,
            new BasicEventList()) {

          @Override
          public void reaquireSearchOptions() {
            super.reaquireSearchOptions();
            // After the base class reacquires its options, the category and shift lists are
            // reloaded from the current records.
            NorvaVexAdminGuiUtils.getInstance()
                .refreshList(allCustomerCategories, CustomerCategory.getAllCategories());
            NorvaVexAdminGuiUtils.getInstance().refreshList(shiftsList,
                ConfigShift.getAllConfigShifts());
          }
        };

    search.useSearchRefreshStrategy();

    PeriodReportAdapter period = searcher.getPeriod();
    // A null or DAILY period gets a plain date range starting today. Other periods use
    // ComboDateRangeSearchField, which rejects a null period, so null must be sent down this
    // branch.
    if (period == null || period == PeriodReportAdapter.DAILY) {
      search.addSearchField(new DateRangeSearchField("Dates",
          searcher.getTradingDayDateRangeFilter(), Calendar.getInstance().getTime(), refreshAction));
    } else {
      search.addSearchField(new ComboDateRangeSearchField(searcher
          .getTradingDayDateRangeFilter(), period, refreshAction));
    }

    search.addSearchField(new MultiSelectComboSearchField(//
        "Shift", //
        refreshAction, //
        shiftsList, //
        null, //
        searcher.getShiftFilter(), //
        new JCheckBoxCellRenderer()));

    // The customer picker is built on the same shared category list as the combo below.
    search.addSearchField(new ObjectSearchField(searcher.getCustomerFilter(), new CustomerSearcherGui(
        allCustomerCategories), CustomerSearcherGui.DEFAULT_TABLE_FORMAT, "Customer", refreshAction,
        true) //
        );
    search.addSearchField(new ComboSearchField("Customer Category", //
        searcher.getCustomerTypeFilter(), //
        true, //
        refreshAction, //
        allCustomerCategories));

    search.addSearchField(new MultiSelectComboSearchField(//
        "Sales Location", //
        searcher.getSalesLocationFilter(), //
        refreshAction, //
        GlazedLists.eventList(SalesLocation.getSalesLocations())));


    // The checkbox starts checked, but the searcher takes its value only from the listener, which
    // fires on user action and not on setSelected.
    includeEmptyDates = new JCheckBox("Include Empty Dates: ");
    includeEmptyDates.setHorizontalTextPosition(SwingConstants.LEFT);
    includeEmptyDates.setSelected(true);
    includeEmptyDates.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // The qualified references reach the enclosing state's searcher and checkbox from inside
        // the anonymous listener.
        SalesHistoryReportSearchState.this.searcher.setIncludeEmptyDates(SalesHistoryReportSearchState.this.includeEmptyDates.isSelected());
        refreshAction.doRefresh();
      }
    });
    // Added with the BorderLayout "East" constraint string instead of through addSearchField.
    search.getSearchPanel().add(includeEmptyDates, "East");

    return search;
  }

}
