/*
 * Groups the surcharge report screens under one state, matching the discount grouping. Sub-states
 * are added in this order: configurable, daily, weekly, monthly, quarterly, yearly. A
 * BuilderException from any constructor stops the sequence at that point, leaves the earlier
 * sub-states in place and is logged as a warning rather than rethrown.
 */
package norvavex.screens.reports.adjustments;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.OrderMateLog;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.reports.adjustments.configurable.ConfigurableSurchargeReportState;
import norvavex.screens.reports.adjustments.periods.DailySurchargesReportState;
import norvavex.screens.reports.adjustments.periods.MonthlySurchargesReportState;
import norvavex.screens.reports.adjustments.periods.QuarterlySurchargesReportState;
import norvavex.screens.reports.adjustments.periods.WeeklySurchargesReportState;
import norvavex.screens.reports.adjustments.periods.YearlySurchargesReportState;

public class SurchargesReportState extends BasicNorvaVexState {

    public SurchargesReportState() {
        super("Surcharges Reports", null, "Surcharges Reports for periods.");

        createSurchargeStates();
    }

    private void createSurchargeStates() {
        try {
            addSubState(new ConfigurableSurchargeReportState());
            addSubState(new DailySurchargesReportState());
            addSubState(new WeeklySurchargesReportState());
            addSubState(new MonthlySurchargesReportState());
            addSubState(new QuarterlySurchargesReportState());
            addSubState(new YearlySurchargesReportState());
        } catch (BuilderException ex) {
            // Construction of this state still succeeds after the warning, possibly with fewer
            // than six sub-states.
            OrderMateLog.LOG.warn("Couldn't create a SurchargesReportState.", ex);
        }
    }
}
