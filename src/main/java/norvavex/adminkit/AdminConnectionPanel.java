package norvavex.adminkit;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.guicore.task.CompositeTask;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.serverconnection.ConnectionManagerScreen;

/**
 * A panel to display while trying to reconnect to the server.
 */
@SuppressWarnings("serial")
public class AdminConnectionPanel extends JPanel implements ActionListener,
		ConnectionManagerScreen {

	private JButton exitButton;
	private JLabel retryLabel;

	// This is the JDialog that displays the JPanel
	private JDialog dialog;

	// Is this panel currently showing. This is used to make sure we don't
	// try to show the same panel twice
	private boolean showing;

	private boolean allTasksStarted = false;

	public AdminConnectionPanel() {

		setLayout(new GraphPaperLayout(20, 20));

		JLabel messageLabel = new JLabel("Connecting to server. . .");
		Font currentFont = messageLabel.getFont();
		messageLabel.setFont(currentFont.deriveFont((float) (currentFont
				.getSize() + 4)));

		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		add(messageLabel, new Rectangle(1, 1, 18, 2));

		JLabel messageLabel2 = new JLabel(
				"Norvavex is trying to reconnect ...");
		messageLabel2.setHorizontalAlignment(JLabel.CENTER);
		add(messageLabel2, new Rectangle(1, 4, 18, 1));

		retryLabel = new JLabel();
		retryLabel.setHorizontalAlignment(JLabel.CENTER);
		add(retryLabel, new Rectangle(1, 12, 18, 1));

		JLabel imageLabel = new JLabel(new ImageIcon(this.getClass()
				.getResource("/ordermate/images/reconnect.gif")));
		add(imageLabel, new Rectangle(4, 8, 12, 4));

		exitButton = new JButton("Exit");
		exitButton.setIcon(new ImageIcon(this.getClass().getResource(
				"/ordermate/images/exit.png")));
		exitButton.addActionListener(this);
		add(exitButton, new Rectangle(7, 16, 6, 3));

		setSize(400, 400);
		// The dialog is suppressed until CompositeTask reports that all tasks have started.
		CompositeTask.allTasksStarted.connect(this, "setAllTasksStarted");
	}

	private void setAllTasksStarted() {
		allTasksStarted = true;
	}

	/**
	 * Sets the retry label
	 * 
	 * @param server
	 * @param numRetry
	 */
	public void setNumRetries(String server, int numRetry) {
		// Example: server "db1" with numRetry 1 gives "Tried to connect to db1 1 time"; any other
		// count uses "times".
		String text = "Tried to connect to " + server + " " + numRetry;
		if (numRetry == 1) {
			text += " time";
		} else {
			text += " times";
		}

		retryLabel.setText(text);
	}

	public void showConnectionInterface() {
		// The showing flag stops a second dialog from opening while one is up.
		if (!showing && allTasksStarted) {
			showing = true;
			// A modal dialog with no owner: setVisible blocks this caller until
			// hideConnectionInterface hides it.
			dialog = new JDialog((JFrame) null,
					"Disconnected from server...", true);

			dialog.getContentPane().add(this);
			dialog.pack();
			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);
		}
	}

	public void hideConnectionInterface() {
		if (showing) {
			OrderMate.LOG.info("Hide connection interface");
			dialog.setVisible(false);
			dialog.dispose();
			showing = false;
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(exitButton)) {
			OrderMate.LOG
					.warn("Reconnection failed, exiting NorvaVex at user request.");

			// Application security's exit is tried first; any exception from it falls back to
			// NorvaVex.exit(-1).
			try {
				// Try and run the exit method for the security used in this
				// complex
				GuiApp.getAppComplex().getApplicationSecurity().exit();
			} catch (Exception ex) {
				// If this fails, then use system.exit to kill the JVM
				OrderMate.LOG
						.error("Exiting norvavex failed, exiting JVM with system.exit");
				NorvaVex.exit(-1);
			}
		}
	}

	public void displayVersionWarningDialog(String remoteVersion) {
		Dialogs.showErrorDialog("Server version mismatch", "Server version "
				+ remoteVersion + " does not match the version "
				+ OrderMate.VERSION);
	}

	/**
	 * Puts the application into failover mode whenever the connection is a redundant one.
	 */
	public void connectedToServer(boolean isRedundant, String serverName) {
		NorvaVex.getInstance().setFailoverMode(isRedundant);
	}
}
