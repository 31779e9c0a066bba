// Stand-in for the POS server's store group report task: the Weekly EFTPOS Detailed Report.
package ordermate.integration.storegroup.eftpos;

public class WeeklyEftposDetailedReportTask extends StoreGroupEmailingReportTask {

    @Override
    public String getReportName() {
        return "Weekly EFTPOS Detailed Report";
    }
}
