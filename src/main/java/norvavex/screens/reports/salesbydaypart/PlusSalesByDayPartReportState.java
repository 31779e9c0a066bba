/*
 * Plus-sales variant of the day-part report: it supplies a PlusSalesByDayPartSearcher for the base
 * class to compile and search with.
 */
package norvavex.screens.reports.salesbydaypart;

import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.PlusSalesByDayPartSearcher;

public class PlusSalesByDayPartReportState extends AbstractSalesByDayPartReportState {

  public PlusSalesByDayPartReportState() {
    super("Plus Sales");
  }

  @Override
  protected AbstractSalesByDayPartSearcher createSearcher() {
    return new PlusSalesByDayPartSearcher();
  }

}
