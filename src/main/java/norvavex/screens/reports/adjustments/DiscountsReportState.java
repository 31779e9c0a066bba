/*
 * Groups the discount report screens under one state. It adds a configurable report and then
 * daily, weekly, monthly, quarterly and yearly reports as sub-states, in that order. All six are
 * built inside one try block. If any constructor throws BuilderException, the error is logged as a
 * warning, the sub-states added before it stay, and the later ones are not created.
 */
package norvavex.screens.reports.adjustments;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.OrderMateLog;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.reports.adjustments.configurable.ConfigurableDiscountReportState;
import norvavex.screens.reports.adjustments.periods.DailyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.MonthlyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.QuarterlyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.WeeklyDiscountsReportState;
import norvavex.screens.reports.adjustments.periods.YearlyDiscountsReportState;

public class DiscountsReportState extends BasicNorvaVexState {

    public DiscountsReportState() {
        super("Discounts Reports", null, "Discounts Reports for periods.");
        
        createDiscountStates();
    }

    private void createDiscountStates() {
        try {
            addSubState(new ConfigurableDiscountReportState());
            addSubState(new DailyDiscountsReportState());
            addSubState(new WeeklyDiscountsReportState());
            addSubState(new MonthlyDiscountsReportState());
            addSubState(new QuarterlyDiscountsReportState());
            addSubState(new YearlyDiscountsReportState());
        } catch (BuilderException ex) {
            // The failure is only logged, so the Discounts screen still opens with whichever
            // reports were built.
            OrderMateLog.LOG.warn("Couldn't create a DiscountsReportState.", ex);
        }
    }
}
