/*
 * Deprecated composite SMS state that keeps lazily created scheduled, activated-number and history
 * states, and registers a Send SMS action. On its first click the action creates one SmsSendPanel,
 * parented to the window ancestor of the application frame, and opens its send dialog. Later
 * clicks reuse the same panel.
 */
package norvavex.screens.messaging.sms;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

@Deprecated
public class SmsMessagingState extends CompositeGuiState
{
	private SmsScheduledTableState scheduledSmsState;
	private SmsActivatedPhoneNumbersState activatedPhoneNumbersState;
	private SmsHistoryState smsHistoryState;
	private JDialog sendDialog;
	private SmsSendPanel sendPanel;
	private BasicAction sendSmsAction;

	public SmsMessagingState()
	{
		super("SMS Messaging", AllPermissions.MESSAGING, "Send and schedule SMS.");
		initActions();
	}
	
	/**
	 * Called from the constructor, so an override runs before a subclass's own field initialisers.
	 */
	protected void initActions()
	{
		sendSmsAction = new BasicAction("Send SMS", IconLoader.get("/norvavex/images/pda_blue.png"), "Send an instant SMS.")
		{

			public void actionPerformed(ActionEvent e)
			{
				getSmsSendPanel().openSendDialog();
			}
		};
		addAction(sendSmsAction);
	}

	/**
	 * Each of these getters creates its state on the first call and returns that same instance
	 * afterwards.
	 */
	private SmsScheduledTableState getSmsScheduledState()
	{
		if (scheduledSmsState == null)
		{
			scheduledSmsState = new SmsScheduledTableState();
		}
		return scheduledSmsState;
	}

	private SmsActivatedPhoneNumbersState getSmsActivatedPhoneNumbersState()
	{
		if (activatedPhoneNumbersState == null)
		{
			activatedPhoneNumbersState = new SmsActivatedPhoneNumbersState();
		}
		return activatedPhoneNumbersState;
	}

	private SmsHistoryState getSmsHistoryState()
	{
		if (smsHistoryState == null)
		{
			smsHistoryState = new SmsHistoryState();
		}
		return smsHistoryState;
	}

	private SmsSendPanel getSmsSendPanel()
	{
		if (sendPanel == null)
		{
			// The parent window is looked up only once, when the panel is first needed.
			sendPanel = new SmsSendPanel(SwingUtilities.getWindowAncestor(GuiApp.getAppComplex().getApplicationFrame().getFrame()));
		}
		return sendPanel;
	}
}
