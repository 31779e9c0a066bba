/*
 * Menu-section variant of the day-part report: it supplies a MenuSectionSalesByDayPartSearcher,
 * which the base class wraps in its compiler and search panel.
 */
package norvavex.screens.reports.salesbydaypart;

import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.MenuSectionSalesByDayPartSearcher;

public class MenuSectionSalesByDayPartReportState extends AbstractSalesByDayPartReportState {

  public MenuSectionSalesByDayPartReportState() {
    super("Menu Section Sales");
  }

  @Override
  protected AbstractSalesByDayPartSearcher createSearcher() {
    return new MenuSectionSalesByDayPartSearcher();
  }

}
