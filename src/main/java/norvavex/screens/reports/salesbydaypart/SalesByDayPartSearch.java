/*
 * Search panel for a day-part report, with a date range, sales locations and a tax-inclusive
 * checkbox, all writing into the given searcher. On refresh it copies the picker dates into the
 * filter and sets the tax flag. It then publishes the resulting parameters on the shared helper
 * bus. Every subscriber, this search included, receives them in notified and sets its own controls
 * to match, so open day-part reports stay on the same dates and tax setting.
 */
package norvavex.screens.reports.salesbydaypart;

import au.com.ordermate.notify.Notifiable;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import norvavex.components.search.AbstractObjectSearch;
import norvavex.components.search.SearchBarPanel;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportHelper;
import ordermate.database.reports.sales.bydaypart.SalesByDayPartReportParams;
import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;

public class SalesByDayPartSearch extends AbstractObjectSearch<String>
    implements ActionListener, Notifiable<SalesByDayPartReportParams> {

  private final RefreshAction refresh;
  private final AbstractSalesByDayPartSearcher searcher;
  private DateRangeSearchField dateRangeField;
  private MultiSelectComboSearchField salesLocationsField;

  private JCheckBox includeTaxField;

  public SalesByDayPartSearch(
      AbstractSalesByDayPartSearcher searcher, RefreshAction refresh) {
    super(new BasicEventList<String>());
    this.searcher = searcher;
    this.refresh = refresh;
  }

  @Override
  public void addToSearchPanel(JComponent comp) {
    getSearchPanel().add(comp);
  }

  @Override
  public void resetSearch() {}

  @Override
  public void reaquireSearchOptions() {}

  @Override
  protected JPanel createSearchPanel() {

    final SearchBarPanel search = new SearchBarPanel();

    dateRangeField =
        new DateRangeSearchField(" ", searcher.getDateRangeFilter(), new Date(), refresh);
    dateRangeField.useFixedDates();
    // Building the names from the searcher's sales object name gives each report's pickers
    // distinct component names, e.g. "SBDP_" plus that name plus "_startDate".
    dateRangeField.getDateRangePanel().getStartPicker().setName("SBDP_" + searcher.getSalesObjectName() + "_startDate");
    dateRangeField.getDateRangePanel().getEndPicker().setName("SBDP_" + searcher.getSalesObjectName() + "_endDate");

    salesLocationsField =
        new MultiSelectComboSearchField(
            "Sales Location",
            searcher.getSalesLocationFilter(),
            refresh,
            GlazedLists.eventList(SalesLocation.getSalesLocations()));

    includeTaxField = new JCheckBox("Tax Inclusive", false);
    includeTaxField.setHorizontalTextPosition(SwingConstants.LEFT);
    includeTaxField.setSelected(false);
    // This search is the listener; actionPerformed checks the source before acting.
    includeTaxField.addActionListener(this);

    search.addSearchField(dateRangeField);
    search.addSearchField(salesLocationsField);
    search.addSearchField("", includeTaxField);

    return search;
  }

  @Override
  protected void doRefresh() {

    // The panel's dates are written into the filter first, so the parameters read back below carry
    // what the pickers show.
    dateRangeField.getSearchProperty().setStart(dateRangeField.getDateRangePanel().getStartDate());
    dateRangeField.getSearchProperty().setEnd(dateRangeField.getDateRangePanel().getEndDate());

    // Setting the tax flag from the checkbox here keeps the published parameters right even when
    // no checkbox action has fired.
    searcher.setIncludeTax(includeTaxField.isSelected());

    SalesByDayPartReportParams params =
        new SalesByDayPartReportParams(
            searcher.getDateRangeFilter().getStart(),
            searcher.getDateRangeFilter().getEnd(),
            searcher.isIncludeTax());

    // Subscribers include this search, so it receives its own parameters back through notified.
    SalesByDayPartReportHelper.INSTANCE.getBus().notifySubscribers(params);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == includeTaxField) {
      searcher.setIncludeTax(includeTaxField.isSelected());
      // The searcher is updated before the refresh so that the refresh uses the new tax flag.
      refresh.doRefresh();
    }
  }

  /**
   * This relies on createSearchPanel having built the fields. Null dates leave the pickers
   * unchanged, but the tax flag is always overwritten. JCheckBox.setSelected fires no ActionEvent,
   * so this does not loop back into actionPerformed. The filter itself takes the new dates only at
   * the next doRefresh.
   */
  @Override
  public void notified(SalesByDayPartReportParams params) {
    if (params.getStartDate() != null) {
      dateRangeField.getDateRangePanel().setStartDate(params.getStartDate());
    }
    if (params.getEndDate() != null) {
      dateRangeField.getDateRangePanel().setEndDate(params.getEndDate());
    }
    includeTaxField.setSelected(params.isTaxInclusive());
  }

}
