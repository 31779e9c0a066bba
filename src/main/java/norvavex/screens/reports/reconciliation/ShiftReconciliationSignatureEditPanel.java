/*
 * Edits the signature details of a shift reconciliation: two text fields bound to banked-by and
 * approved-by, and a date picker bound to date banked. The values go back to the object only when
 * the caller calls saveObject.
 */
package norvavex.screens.reports.reconciliation;

import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.reconciliation.ShiftReconciliation;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.swingx.JXDatePicker;

public class ShiftReconciliationSignatureEditPanel extends AbstractObjectEditor{
	public ShiftReconciliationSignatureEditPanel() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
		JTextField bankedBy = new JTextField(20);
		getBindings().createBinding(ShiftReconciliation.Properties.BANKED_BY,bankedBy,"text");
		builder.addRow("Banked by: ",bankedBy);
		JTextField approvedBy = new JTextField(20);
		getBindings().createBinding(ShiftReconciliation.Properties.APPROVED_BY,approvedBy,"text");
		builder.addRow("Approved by: ",approvedBy);
		JXDatePicker dateBanked = new JXDatePicker();
		// The picker's date property is a java.util.Date, which is bound straight to DATE_BANKED.
		getBindings().createBinding(ShiftReconciliation.Properties.DATE_BANKED,dateBanked,"date");
		builder.addRow("Date banked: ",dateBanked);
		add(builder.getPanel());
	}
}
