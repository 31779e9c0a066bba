/*
 * Chooses the shift for a shift reconciliation through a combo bound to its shift property. On
 * each setObject the options are rebuilt from the shifts that still lack a reconciliation, plus
 * the reconciliation's own shift.
 */
package norvavex.screens.reports.reconciliation;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.Shift;
import ordermate.database.finance.reconciliation.ShiftReconciliation;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.ObjectValidator;

import org.jdesktop.beansbinding.BeanProperty;

public class ShiftReconciliationEditPanel extends AbstractObjectEditor{
	/**
	 * Backing list of the combo binding; it is refilled in place so the binding keeps the same
	 * list instance.
	 */
	private List shifts = new ArrayList();
	public ShiftReconciliationEditPanel() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
		JComboBox shiftBox = new JComboBox();
		// The validator rejects a missing shift, so OK needs a chosen shift.
		getBindings().createJComboBoxBinding(BeanProperty.create("shift"),shiftBox, shifts).setValidator(new ObjectValidator(Shift.class,false));
		builder.addRow("Shift :",shiftBox);
		ComponentUtils.setupComboBox(shiftBox);
		add(builder.getPanel());
	}
	public void setObject(Object toEdit) {
        ShiftReconciliation shiftRecon = (ShiftReconciliation)toEdit;
        // A LinkedHashSet drops duplicates and keeps the query order; the current shift is
        // appended last unless it is already listed.
        LinkedHashSet set = new LinkedHashSet();
        set.addAll(ShiftReconciliation.Reports.getShiftsWithoutReconciliation());
        if(shiftRecon.getShift()!=null) {
            set.add(shiftRecon.getShift());
        }
        shifts.clear();
        shifts.addAll(set);
        // Called after the options are refilled, so the binding can select the current shift among
        // them.
        super.setObject(toEdit);
	}
}
