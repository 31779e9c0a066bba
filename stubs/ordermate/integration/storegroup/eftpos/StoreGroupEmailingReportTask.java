// Stand-in for the POS server's store group report tasks (EFTPOS reports emailed to the store
// group), which are not part of this project; each subclass only names its report.
package ordermate.integration.storegroup.eftpos;

import java.io.Serializable;

public abstract class StoreGroupEmailingReportTask implements Serializable {

    public abstract String getReportName();
}
