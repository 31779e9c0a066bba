// Stand-in for sending email through the cloud email service ("Nudge"): not connected, so every send fails.
package ordermate.integration.cloudback.nudge;

import au.com.ordermate.message.Email;

public class NudgeUtil {

    public boolean sendEmail(Email email) {
        return NudgeManager.getInstance().sendEmail(email).isSuccessful();
    }
}
