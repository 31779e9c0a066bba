/*
 * Combines the e-mail server table and the SMS provider editor as tabs of one GOD_ONLY Messaging
 * screen, with the mail tab added first.
 */
package norvavex.screens.setup.configuration.advanced.messaging;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

public class MessagingState extends CompositeGuiState {

    public MessagingState() {
        super("Messaging", AllPermissions.GOD_ONLY, "Configure messaging parameters (SMS, e-mail, etc.)");
        addTabbedSubState(new MailState());
        addTabbedSubState(new SmsState());
    }
}
