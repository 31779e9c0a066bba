/*
 * Parent state that groups the sales history reports into five period sub-states, added in order
 * from daily to yearly. A BuilderException while building them is logged, and construction still
 * completes.
 */
package norvavex.screens.reports.saleshistory;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.reports.saleshistory.substates.DailySalesHistoryReportCompositeState;
import norvavex.screens.reports.saleshistory.substates.MonthlySalesHistoryReportCompositeState;
import norvavex.screens.reports.saleshistory.substates.QuarterlySalesHistoryReportCompositeState;
import norvavex.screens.reports.saleshistory.substates.WeeklySalesHistoryReportCompositeState;
import norvavex.screens.reports.saleshistory.substates.YearlySalesHistoryReportCompositeState;

import ordermate.OrderMate;

public class SalesHistoryReportState extends BasicNorvaVexState {

  public SalesHistoryReportState() {
    super(
        "Sales History Reports",
        null,
        "Summary of daily, weekly, monthly, quarterly or yearly sales across any given period.");
    // If one sub-state throws, the sub-states added before it stay and the later ones are not
    // added.
    try {
      addPeriodReports();
    } catch (BuilderException e) {
      OrderMate.LOG.error("Unable to create Sales History Report State", e);
    }
  }

  private void addPeriodReports() throws BuilderException {
    addSubState(new DailySalesHistoryReportCompositeState());
    addSubState(new WeeklySalesHistoryReportCompositeState());
    addSubState(new MonthlySalesHistoryReportCompositeState());
    addSubState(new QuarterlySalesHistoryReportCompositeState());
    addSubState(new YearlySalesHistoryReportCompositeState());
  }

}
