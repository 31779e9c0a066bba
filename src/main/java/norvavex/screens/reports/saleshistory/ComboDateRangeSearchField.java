/*
 * Search field that wraps a ComboDateRangePanel bound to a ranged date filter. Its start date is
 * the filter's existing start when one is set, otherwise the start of the current period from the
 * period's date offset; its end date is now. Disabling the field sets both filter bounds to null,
 * and so does getSearchProperty while the component is disabled.
 */
package norvavex.screens.reports.saleshistory;

import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.offset.DateOffsetFunction;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.awt.Component;
import java.util.Date;

import javax.swing.Action;

import norvavex.components.controls.ComboDateRangePanel;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class ComboDateRangeSearchField extends SearchGuiField {

  /** The combo date range panel */
  private ComboDateRangePanel comboDateRangePanel;

  private IRangedQuerySearchFilter<Date> filter;
  /** The offset. */
  private DateOffsetFunction offset;

  /**
   * Constructor.
   *
   * @param filter iRangedQuerySearchField This can not be null.
   * @param period PeriodReportAdapter This can not be null.
   * @param refreshAction RefreshAction
   */
  public ComboDateRangeSearchField(
      IRangedQuerySearchFilter<Date> filter, PeriodReportAdapter period, RefreshAction refreshAction) {
    super("Dates", refreshAction);
    // Both arguments are required; if either is null, an IllegalArgumentException is thrown and no
    // panel is built.
    if (filter != null && period != null) {
      this.filter = filter;
      this.offset = period.getDateOffset();

      Date start = getStartOfCurrentPeriod();

      comboDateRangePanel =
          new ComboDateRangePanel(start, new Date(), period, filter, refreshAction);
      comboDateRangePanel.addAction(refreshAction);
    } else {
      throw new IllegalArgumentException("The filter and period must not be null");
    }
  }

  private Date getStartOfCurrentPeriod() {
    Date start;
    // The filter's start is used only when the filter has a search value and a non-null start;
    // otherwise the start is computed from today through the period offset.
    if (filter.hasSearchValue() && filter.getStart() != null) {
      start = new Date();
      start = filter.getStart();
    } else {
      start = offset.calcStart(new Date());
    }
    return start;
  }

  @Override
  public Component getGuiComponent() {
    return comboDateRangePanel;
  }

  public void addAction(Action action) {
    if (comboDateRangePanel != null) {
      comboDateRangePanel.addAction(action);
    }
  }

  @Override
  public void reset() {
    // Because getStartOfCurrentPeriod prefers an existing filter start, a reset keeps that start
    // rather than going back to the period start; the end always becomes now.
    comboDateRangePanel.refresh();
    comboDateRangePanel.setStartDate(getStartOfCurrentPeriod());
    comboDateRangePanel.setEndDate(new Date());
  }

  @Override
  public SearchFilterI getSearchProperty() {
    // The panel is refreshed before the filter is returned; when the component is disabled, the
    // filter is returned with null start and end.
    comboDateRangePanel.refresh();
    if (!isEnabled()) {
      filter.setStart(null);
      filter.setEnd(null);
    }
    return filter;
  }

  public void setVisible(boolean flag) {
    getGuiComponent().setVisible(flag);
  }

  public boolean isVisible() {
    return getGuiComponent().isVisible();
  }

  public void setEnabled(boolean flag) {
    getGuiComponent().setEnabled(flag);
    // Enabling the field again does not restore the cleared bounds.
    if (!flag) {
      filter.setStart(null);
      filter.setEnd(null);
    }
  }

  public boolean isEnabled() {
    return getGuiComponent().isEnabled();
  }

}
