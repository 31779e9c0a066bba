// Stand-in for the cloud email service ("Nudge"): it is never configured here, and a send is
// refused, so callers fall back to the SMTP settings.
package ordermate.integration.cloudback.nudge;

import au.com.ordermate.message.Email;
import ordermate.integration.cloudback.OMOutgoingServiceResponse;

public class NudgeManager {

    private static final NudgeManager INSTANCE = new NudgeManager();

    public static NudgeManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNudgeConfigured() {
        return false;
    }

    public OMOutgoingServiceResponse sendEmail(Email email) {
        return new OMOutgoingServiceResponse(false, "Not connected to the cloud email service");
    }
}
