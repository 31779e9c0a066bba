// Stand-in for the POS server's transmission of EFTPOS reports to the store group: the store
// group service is not part of this project, so the transmission fails.
package ordermate.integration.storegroup.eftpos;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import au.com.ordermate.persistence.Executable;

public class EftposReportTransmitExecutable extends Executable<Boolean> {

    private final StoreGroupEmailingReportTask task;
    private final Date day;
    private final List<String> emails;

    public EftposReportTransmitExecutable(StoreGroupEmailingReportTask task, Date day, List<String> emails) {
        this.task = task;
        this.day = day;
        this.emails = emails;
    }

    @Override
    public Boolean execute() throws IOException {
        throw new IOException(task.getReportName() + " for " + day + " not sent to " + emails
                + ": the store group reporting service is not available");
    }
}
