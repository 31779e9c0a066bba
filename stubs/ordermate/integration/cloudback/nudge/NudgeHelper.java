// Stand-in for registering this site with the cloud email service ("Nudge"): the service cannot
// be reached, so enabling only logs that it was not done.
package ordermate.integration.cloudback.nudge;

import ordermate.OrderMate;

public class NudgeHelper {

    public void enableNudge(boolean enable) {
        OrderMate.LOG.warn("Cloud email service not " + (enable ? "enabled" : "disabled") + ": not connected");
    }
}
