// Stand-in for the POS server's store group report task: the Daily EFTPOS Detailed Report.
package ordermate.integration.storegroup.eftpos;

public class DailyEftposDetailedReportTask extends StoreGroupEmailingReportTask {

    @Override
    public String getReportName() {
        return "Daily EFTPOS Detailed Report";
    }
}
