/*
 * Builds the top-level Messaging state, which holds the SMS messaging state as its one sub-state
 * and then calls init.
 */
package norvavex.screens.messaging;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.messaging.sms.SmsMessagingState;

public class MessagingState extends BasicNorvaVexState
{
	private SmsMessagingState smsState;

	public MessagingState()
	{
		super("Messaging", null, "Managing scheduled SMS and E-mails");

		addSubState(getSMSState());
		// init is called only after the sub-state has been added.
		init();
	}

	private SmsMessagingState getSMSState()
	{
		if (smsState == null)
		{
			smsState = new SmsMessagingState();
		}
		return smsState;
	}
}
