/*
 * Item-sales variant of the day-part report: it supplies an ItemSalesByDayPartSearcher for the
 * base class to compile and search with.
 */
package norvavex.screens.reports.salesbydaypart;

import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.ItemSalesByDayPartSearcher;

public class ItemSalesByDayPartReportState extends AbstractSalesByDayPartReportState {

  public ItemSalesByDayPartReportState() {
    super("Item Sales");
  }

  @Override
  protected AbstractSalesByDayPartSearcher createSearcher() {
    return new ItemSalesByDayPartSearcher();
  }

}
