// Stand-in for the POS server's store group report task: the EFTPOS Summary Report.
package ordermate.integration.storegroup.eftpos;

public class EftposSummaryReportTask extends StoreGroupEmailingReportTask {

    @Override
    public String getReportName() {
        return "EFTPOS Summary Report";
    }
}
