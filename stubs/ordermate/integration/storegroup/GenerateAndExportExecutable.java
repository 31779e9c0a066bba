// Stand-in for the POS server's monthly store group report export: the store group service is
// not part of this project, so the export fails.
package ordermate.integration.storegroup;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import au.com.ordermate.persistence.Executable;

public class GenerateAndExportExecutable extends Executable<Boolean> {

    private final Date month;
    private final List<String> emails;

    public GenerateAndExportExecutable(Date month, List<String> emails) {
        this.month = month;
        this.emails = emails;
    }

    @Override
    public Boolean execute() throws IOException {
        throw new IOException("Monthly report for " + month + " not sent to " + emails
                + ": the store group reporting service is not available");
    }
}
