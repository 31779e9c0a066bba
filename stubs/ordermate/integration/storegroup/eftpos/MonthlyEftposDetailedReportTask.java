// Stand-in for the POS server's store group report task: the Monthly EFTPOS Detailed Report.
package ordermate.integration.storegroup.eftpos;

public class MonthlyEftposDetailedReportTask extends StoreGroupEmailingReportTask {

    @Override
    public String getReportName() {
        return "Monthly EFTPOS Detailed Report";
    }
}
