/*
 * Top-level Reports screen state, built with no permission, that always answers false to the
 * update check.
 */
package norvavex.screens.reports;

import norvavex.adminkit.state.BasicNorvaVexState;

public class ReportsState extends BasicNorvaVexState {

    public ReportsState() {
        super("Reports", null, "View and print system reports");
    }

    public boolean doCheckUpdate() {
        return false;
    }
}
