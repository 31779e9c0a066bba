/*
 * Edits the tips entries of a cash drawer reconciliation as a list of deletable rows, with a
 * control panel for adding more. When a reconciliation is set, each of its existing tips entries
 * becomes a deletable row. The control panel holds a unit combo and an amount field, wired through
 * a read-write binding helper, and an add button whose action is registered with that same helper.
 * The editor is keyed to the reconciliation's tips total.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.persistence.PropertiedObject;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;
import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.entries.TipsEntry;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

import org.jdesktop.beansbinding.AutoBinding;

public class TipsEntryEditor extends DeletableEntryEditor
{
	private JButton addButton;
	
	@Override
	public void setCashdrawerReconciliation(CashdrawerReconciliation recon)
	{
		super.setCashdrawerReconciliation(recon);
		// Each tips entry already on the incoming reconciliation is listed as its own deletable
		// row.
		for (AbstractReconciliationEntry tips : recon.getTipsEntries())
			addDeletableEntry(tips);
		createNewEntry();
	}

	@SuppressWarnings({ "serial", "unchecked" })
	@Override
	public JComponent createControlPanel()
	{
		FieldPanelBuilder	builder		= new FieldPanelBuilder();
		// A new READ_WRITE helper is made each time the panel is built, so values flow both ways
		// between these widgets and the bound entry's properties.
		controlBindingHelper = new BindingHelper(AutoBinding.UpdateStrategy.READ_WRITE);
		
		@SuppressWarnings("rawtypes")
		JComboBox unitTypeCombo = new JComboBox(FinanceUnit.getTipableUnits().toArray());
		controlBindingHelper.createBinding(TipsEntry.Properties.FINANCE_UNIT, unitTypeCombo, "selectedItem");
		builder.addRow("Unit", unitTypeCombo);
		
		addValueField("Amount", builder, controlBindingHelper);
		
		AddAction action = new AddAction();
		// Registering the add action with the helper ties it to the same bindings that the unit
		// and amount fields use.
		controlBindingHelper.addValidatedAction(action);
		// Kept in a field because getDefaultButton hands this button back as the editor's default
		// button.
		addButton = new JButton(action);
		
		builder.addRow("", addButton);
		return builder.getPanel();
	}

	@Override
	protected PropertiedObject.Property getKeyProperty()
	{
		return CashdrawerReconciliation.Properties.TIPS_TOTAL;
	}

	@Override
	protected AbstractReconciliationEntry createNewEntry()
	{
		// New tips entries start on the default cash unit, whichever units the combo offers.
		return new TipsEntry(FinanceUnit.getDefaultUnitFor(FinanceUnit.CASH_TYPE));
	}

	@Override
	public JButton getDefaultButton()
	{
		return addButton;
	}
}
