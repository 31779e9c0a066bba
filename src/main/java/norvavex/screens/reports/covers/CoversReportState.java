/*
 * Top-level "Dollars per head" state with no access permission of its own. Four report sub-states
 * are added in a fixed order: daily, day of week, weekly and monthly. Each construction can throw
 * BuilderException and is caught on its own, so a failed build only leaves out that one report,
 * unless debug mode turns the failure into an exception.
 */
package norvavex.screens.reports.covers;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.configuration.Config;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.reports.covers.substates.DailyCoversReportState;
import norvavex.screens.reports.covers.substates.DayOfWeekCoversReportState;
import norvavex.screens.reports.covers.substates.MonthlyCoversReportState;
import norvavex.screens.reports.covers.substates.WeeklyCoversReportState;

import ordermate.OrderMate;

public class CoversReportState extends BasicNorvaVexState {

    public CoversReportState() {
        super("Dollars per head", null, "View and search for dollars per head report");
        addDailyCoversReport();
        addDayOfWeekReport();
        addWeeklyReport();
        addMonthlyReport();
    }

    private void addDayOfWeekReport() {
        try {
            addSubState(new DayOfWeekCoversReportState());
        } catch (BuilderException ex) {
            handleException(ex, "day of week");
        }
    }

    private void addDailyCoversReport() {
        try {
            addSubState(new DailyCoversReportState());
        } catch (BuilderException ex) {
            handleException(ex, "Daily covers report");
        }
    }

    private void addWeeklyReport() {
        try {
            addSubState(new WeeklyCoversReportState());
        } catch (BuilderException ex) {
            handleException(ex, "weekly covers report");
        }
    }

    private void handleException(BuilderException ex, String desc) {
        // Example: a failed weekly build gives "Could not build : weekly covers report this report
        // will not be available".
        String msg = "Could not build : " + desc + " this report will not be available";
        // In debug mode the failure is rethrown unchecked, which aborts the constructor; otherwise
        // it is only logged and that sub-state is left out.
        if(Config.isDebuging()) {
            throw new RuntimeException(msg, ex);
        }
        OrderMate.LOG.error(msg, ex);
    }

    private void addMonthlyReport() {
        try {
            addSubState(new MonthlyCoversReportState());
        } catch (BuilderException ex) {
            handleException(ex, "Monthly covers report");
        }
    }
}
