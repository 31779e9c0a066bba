/*
 * Option-sales variant of the day-part report: it supplies an OptionSalesByDayPartSearcher, which
 * the base class compiles and searches with.
 */
package norvavex.screens.reports.salesbydaypart;

import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.OptionSalesByDayPartSearcher;

public class OptionSalesByDayPartReportState extends AbstractSalesByDayPartReportState {

  public OptionSalesByDayPartReportState() {
    super("Option Sales");
  }

  @Override
  protected AbstractSalesByDayPartSearcher createSearcher() {
    return new OptionSalesByDayPartSearcher();
  }

}
