/*
 * Edits the advanced system properties as two columns of bound controls, each created in init by a
 * setup helper keyed by a SystemProperty property. The constructor disables every control unless
 * the visibility string is exactly "ENABLED". Two controls also trigger actions. The Clear IDs
 * button runs ClearMasterIdsExecutable on a background thread. The message server combo enables
 * Nudge when NUDGE is chosen and disables it when NUDGE is deselected.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.OrderMate;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.MessageServerType;
import ordermate.gui.FieldPanelBuilder;
import ordermate.integration.cloudback.nudge.NudgeHelper;
import ordermate.misc.logging.ErrorTrackingProvider;
import ordermate.services.database.ClearMasterIdsExecutable;

import org.jdesktop.beansbinding.AutoBinding;

public class AdvancedSystemPropertyEditor extends AbstractObjectEditor implements ActionListener, ItemListener {

	/**
	 * Shared column count for every text and long field built in this editor.
	 */
	private final int textCols = 26;

	private JButton clearMasterIdsBut;

	private JComboBox<MessageServerType> messageServerTypeJComboBox;

	private JCheckBox showACCIDcheckBox;

	private JCheckBox traningModecheckBox;

	private JCheckBox stockControlcheckBox;

	private JComboBox errorTrackingcheckBox;

	private JTextField supportMessage1TextField;

	private JTextField supportMessage2TextField;

	private JSpinner messageServerSpinner;

	private JTextField updatedmateScriptTextField;

	private JFormattedTextField workflowTextField;

	private JComboBox baseTaxCodecheckBox;

	private JTextField dbIntegrityCheckCronTextField;

	public AdvancedSystemPropertyEditor(String editable) {

		// Any value other than "ENABLED" turns all thirteen controls off; a null editable would
		// throw here because equals is called on it.
		if (!editable.equals("ENABLED")) {

			messageServerTypeJComboBox.setEnabled(false);
			clearMasterIdsBut.setEnabled(false);
			showACCIDcheckBox.setEnabled(false);
			traningModecheckBox.setEnabled(false);
			stockControlcheckBox.setEnabled(false);
			errorTrackingcheckBox.setEnabled(false);
			supportMessage1TextField.setEnabled(false);
			supportMessage2TextField.setEnabled(false);
			messageServerSpinner.setEnabled(false);
			updatedmateScriptTextField.setEnabled(false);
			workflowTextField.setEnabled(false);
			baseTaxCodecheckBox.setEnabled(false);
			dbIntegrityCheckCronTextField.setEnabled(false);
		}

	}

	@Override
	public void init() {
		super.init();

		// Set before any setup helper runs, so every binding created below is read-write and edits
		// are written back to the property object rather than only displayed.
		this.getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

		FieldPanelBuilder leftBuilder = new FieldPanelBuilder();
		FieldPanelBuilder rightBuilder = new FieldPanelBuilder();

		// The combo offers every MessageServerType constant, wrapped in a GlazedLists event list.
		messageServerTypeJComboBox = setupComboBox(SystemProperty.Properties.MESSAGE_SERVER_TYPE, GlazedLists.eventListOf(MessageServerType.values()));
		clearMasterIdsBut = new JButton("Clear IDs");

		showACCIDcheckBox = setupCheckBox(SystemProperty.Properties.SHOW_ACC_ID);
		traningModecheckBox = setupCheckBox(SystemProperty.Properties.TRAINING_MODE_ENABLED);

		stockControlcheckBox = setupCheckBox(SystemProperty.Properties.STOCK_CONTROL_ENABLED);
		errorTrackingcheckBox = setupComboBox(SystemProperty.Properties.ERROR_TRACKING_PROVIDER, GlazedLists.eventListOf(ErrorTrackingProvider.values()));

		supportMessage1TextField = setupTextField(SystemProperty.Properties.SUPPORT_MESSAGE1, textCols);
		supportMessage2TextField = setupTextField(SystemProperty.Properties.SUPPORT_MESSAGE2, textCols);
		
		messageServerSpinner = setupIntSpinner(SystemProperty.Properties.MESSAGE_SERVER_POLL_TIME, 10, 10, 2400, 60, 5);
		
		updatedmateScriptTextField = setupTextField(SystemProperty.Properties.UPDATEMATE_SCRIPT_DIR, textCols);

		workflowTextField = setupLongField(SystemProperty.Properties.WORKFLOW_FREQUENCY, textCols, 500L, 10000L);

		// The choices are a list built from TaxCode.getInventoryTaxCodes at the moment init runs.
		baseTaxCodecheckBox = setupComboBox(SystemProperty.Properties.BASE_TAX_CODE, GlazedLists.eventList(TaxCode.getInventoryTaxCodes()));
		
		dbIntegrityCheckCronTextField = setupTextField(SystemProperty.Properties.DB_CHECK_SCHEDULE, textCols);
		
		leftBuilder.addRow("Show account ID", showACCIDcheckBox);
		leftBuilder.addRow("Training Mode", traningModecheckBox);
		leftBuilder.addRow("Message Server", messageServerTypeJComboBox);

		leftBuilder.addRow("Stock Control Enabled", stockControlcheckBox);
		leftBuilder.addRow("Clear Master IDs", clearMasterIdsBut);
		leftBuilder.addRow("Error Tracking Provider", errorTrackingcheckBox);

		rightBuilder.addRow("Support Message 1", supportMessage1TextField);
		rightBuilder.addRow("Support Message 2", supportMessage2TextField);
		rightBuilder.addRow("Msg Server Update time sec", messageServerSpinner);
		rightBuilder.addRow("UpdateMate Script Directory", updatedmateScriptTextField);
		rightBuilder.addRow("Workflow frequency", workflowTextField, "Custom polling rate for Workflows");
		rightBuilder.addRow("Base Tax Code", baseTaxCodecheckBox);
		rightBuilder.addRow("Database Integrity Check Cron Schedule", dbIntegrityCheckCronTextField);
		
		// The string constraints "West" and "East" place the flag and choice controls on the left
		// and the text settings on the right.
		setLayout(new BorderLayout());
		add("West", leftBuilder.getPanel());
		add("East", rightBuilder.getPanel());

		// The combo gets both listeners because selecting NUDGE is handled by the action event
		// while leaving NUDGE needs the item event, which carries the item that was replaced.
		clearMasterIdsBut.addActionListener(this);
		messageServerTypeJComboBox.addActionListener(this);
		messageServerTypeJComboBox.addItemListener(this);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatch is by source identity because this one listener serves both the button and the
		// combo.
		if (e.getSource() == clearMasterIdsBut) {
			clearMasterIds();
		} else if (e.getSource() == messageServerTypeJComboBox) {
			MessageServerType messageServerType = (MessageServerType) messageServerTypeJComboBox.getSelectedItem();
			// Only NUDGE triggers anything here; choosing any other type does nothing in this
			// handler, and moving away from NUDGE is handled in itemStateChanged.
			if (MessageServerType.NUDGE.equals(messageServerType)) {
				enableNudge(true);
			}
		}
	}

	private void clearMasterIds() {

		// The executable runs through runSync on a new thread, so the dialog below appears while
		// clearing is still under way rather than after it.
		final Executable<Boolean> exec = new ClearMasterIdsExecutable();

		final Thread executingThread = new Thread(new Runnable() {

			@Override
			public void run() {
				PersistenceManager.getServerConnection().runSync(exec);
			}

		});

		// As a daemon thread it does not keep the JVM alive if the application exits before the
		// clear finishes.
		executingThread.setDaemon(true);
		executingThread.start();

		// This dialog only announces the start; nothing here waits for completion or reads the
		// Boolean result of the executable.
		JOptionPane.showMessageDialog(this, "Clearing Master Ids - This may take a short while.", "Generating Report", JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Switching from NUDGE to another type fires DESELECTED for NUDGE and SELECTED for the new
		// item; only the DESELECTED event is used, and only when the item left behind is NUDGE.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			MessageServerType deSelectedType = (MessageServerType) e.getItem();
			if (MessageServerType.NUDGE.equals(deSelectedType)) {
				enableNudge(false);
			}
		}
	}

	private void enableNudge(boolean enable) {
		// Logs the requested state before a freshly created NudgeHelper applies it; each call
		// builds its own helper.
		OrderMate.LOG.info("enable Nudge : " + enable);
		new NudgeHelper().enableNudge(enable);
	}
}
