/*
 * Combo-sales variant of the day-part report: it supplies a ComboSalesByDayPartSearcher, which the
 * base class wraps in its compiler and search panel.
 */
package norvavex.screens.reports.salesbydaypart;

import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.ComboSalesByDayPartSearcher;

public class ComboSalesByDayPartReportState extends AbstractSalesByDayPartReportState {

  public ComboSalesByDayPartReportState() {
    super("Combo Sales");
  }

  @Override
  protected AbstractSalesByDayPartSearcher createSearcher() {
    return new ComboSalesByDayPartSearcher();
  }

}
