/*
 * Editor for a drawer's electronic payment amounts: one text field for each electronic
 * FinanceUnit, each bound two-way to the reconciliation's CreditEntry for that unit. The fields
 * are built once in the constructor and kept in a map keyed by unit. setCashdrawerReconciliation
 * rebinds the fields to the new reconciliation's entries, and saveObject copies field text into
 * those entries.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.persistence.PropertiedObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.entries.CreditEntry;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.converter.Converters;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;

public class CreditEntryEditor extends AbstractEntryEditor {

	/**
	 * The keys of this map decide which credit entries are bound in setCashdrawerReconciliation.
	 */
	private HashMap<FinanceUnit, JTextComponent> unitTypeFieldMap = new HashMap<FinanceUnit, JTextComponent>();
	/**
	 * Bindings to the current reconciliation, kept so that the next call can unbind them and
	 * saveObject can save them.
	 */
	private List<Binding> unitBindings = new ArrayList<Binding>();

	public CreditEntryEditor() {
		{
			FieldPanelBuilder builder = getFieldPanelBuilder();
			List units = FinanceUnit.getElectronicUnits();
			for (Iterator unitIt = units.iterator(); unitIt.hasNext();) {
				FinanceUnit currentUnit = (FinanceUnit) unitIt.next();
				// A unit labelled X of type Y gets a row labelled "X (Y)".
				builder.addRow(currentUnit.getLabel() + " (" + currentUnit.getType() + ")", getEntryField(currentUnit));
			}
			add(builder.getPanel());
		}
	}

	@Override
	protected PropertiedObject.Property getKeyProperty() {
		return CashdrawerReconciliation.Properties.CREDIT_TOTAL;
	}

	@Override
	public void setCashdrawerReconciliation(CashdrawerReconciliation recon) {
		super.setCashdrawerReconciliation(recon);
		// Unbinding first stops the fields from still writing into the previous reconciliation's
		// entries.
		for (Iterator bindIt = unitBindings.iterator(); bindIt.hasNext();) {
			Binding binding = (Binding) bindIt.next();
			binding.unbind();
		}
		unitBindings.clear();
		// HashMap iteration order is unspecified; each binding stands alone, so the order does not
		// change the result.
		for (FinanceUnit key : unitTypeFieldMap.keySet()) {
			CreditEntry entry = getCashDrawerReconciliation().getCreditEntry(key);
			JTextComponent field = unitTypeFieldMap.get(key);
			Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entry, BeanProperty.create(CreditEntry.Properties.VALUE.getName()), field, BeanProperty.create("text"));
			binding.setConverter(Converters.PRICE_TO_STRING);
			binding.bind();
			unitBindings.add(binding);
		}
	}

	@Override
	public void saveObject() {
		super.saveObject();
		// After the base save, each binding's save copies its field's text, converted to a price,
		// into the bound entry's value.
		for (Iterator it = unitBindings.iterator(); it.hasNext();) {
			((Binding) it.next()).save();
		}
	}

	private Component getEntryField(FinanceUnit financeUnit) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JTextField field = new JTextField(10);
		field.setName(financeUnit.getLabel());
		unitTypeFieldMap.put(financeUnit, field);

		// A component added without a constraint goes to the BorderLayout centre, so the field
		// stretches to the panel's width.
		panel.add(field);
		return panel;
	}
}
