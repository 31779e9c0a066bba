/*
 * Edits the UpdateMate ID of SystemCurrentInfo and shows its RedBack ID, both as read-write bound
 * long fields. The RedBack ID field cannot be typed into. Its button takes the UpdateMate ID on
 * screen, asks a RedBackClient for the matching RedBack ID and writes the result into that field.
 * The constructor disables all three controls unless the visibility string is exactly "ENABLED".
 */
package norvavex.screens.setup.configuration.advanced;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.misc.SystemCurrentInfo;
import ordermate.gui.FieldPanelBuilder;
import ordermate.integration.cloudback.redback.RedBackClient;

import org.jdesktop.beansbinding.AutoBinding;

public class CurrentInfoSetupEditor extends AbstractObjectEditor<SystemCurrentInfo> implements ActionListener {

	private JButton updateRedbackIdBut;
	private JFormattedTextField updatemateIdField;
	private JFormattedTextField redbackIdField;

	public CurrentInfoSetupEditor(String editable) {
		if (!editable.equals("ENABLED")) {
			
			updateRedbackIdBut.setEnabled(false);
			updatemateIdField.setEnabled(false);
			redbackIdField.setEnabled(false);
		}
	}

	@Override
	protected void init() {

		super.init();
		this.getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

		FieldPanelBuilder leftBuilder = new FieldPanelBuilder();
		FieldPanelBuilder rightBuilder = new FieldPanelBuilder();
		
		updatemateIdField = setupLongField(SystemCurrentInfo.Properties.UPDATEMATE_ID, 10, null, null);
		leftBuilder.addRow("UpdateMate ID", updatemateIdField, "Set the UpdateMate ID for the store.");
		
		updateRedbackIdBut = new JButton("Update RedBack ID");
		leftBuilder.addRow("", updateRedbackIdBut, "Fetches the RedBack ID from RedBack using the UpdateMate ID in the field above.");

		redbackIdField = setupLongField(SystemCurrentInfo.Properties.REDBACK_ID, 10, null, null);
		// setEditable(false) blocks typing but leaves the field enabled, so it still displays the
		// bound value and accepts values set through setValue.
		redbackIdField.setEditable(false);
		leftBuilder.addRow("RedBack ID", redbackIdField, "The RedBack ID for the store. This field is not editable, you can only update it by clicking the button above, or editing the database directly.");
		
		
		this.setLayout(new BorderLayout());

		this.add(BorderLayout.WEST, leftBuilder.getPanel());
		this.add(BorderLayout.EAST, rightBuilder.getPanel());
		
		updateRedbackIdBut.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == updateRedbackIdBut) {
			updateRedbackId();
		}
	}
	
	private void updateRedbackId() {
		
		RedBackClient rbClient = new RedBackClient();
		// Reads the raw text shown in the field; that same text is parsed below and quoted back in
		// the failure dialog.
		String udpatemateId = updatemateIdField.getText();
		Long id = null;
		try {
			// Long.valueOf throws NumberFormatException for text such as "" or "abc", leaving id
			// null; a numeric ID for which getRedBackId returns null ends up in the same state.
			id = rbClient.getRedBackId(Long.valueOf(udpatemateId));
		} catch (NumberFormatException e) {
			// not a number; reported below
		}
		// Both failures show one info dialog quoting the text that was tried; on success, for
		// example text "1234" that RedBack resolves to an ID, setValue puts that ID in the
		// read-only field.
		if(id == null){
			Dialogs.showInfoDialog("Get RedBack ID info", "Could not retrieve RedBack ID from RedBack using UpdateMate ID: '" + udpatemateId + "'. Remember, it has to be a number!");
		} else {
			redbackIdField.setValue(id);
		}		
	}
}
