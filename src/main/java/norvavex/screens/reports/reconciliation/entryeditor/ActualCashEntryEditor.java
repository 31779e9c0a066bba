/*
 * Editor for the actual cash counted in a drawer. Each denomination gets a row with a unit field
 * and a total field, which TotalToUnitDenominationConverter keeps in step. Below them are
 * read-only Total, Float and Total less Float fields. The constructor builds the rows and
 * remembers each denomination's total field. setCashdrawerReconciliation then binds those total
 * fields two-way to the reconciliation's actual cash entries and the float field one-way to its
 * float entry. Every denomination sync recomputes the totals, so values appear only after a
 * reconciliation is set.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.Price;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ordermate.database.finance.Denomination;
import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.entries.ActualCashEntry;
import ordermate.database.finance.reconciliation.entries.FloatEntry;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.converter.PriceToStringConverter;
import ordermate.gui.binding.converter.TotalToUnitDenominationConverter;
import ordermate.gui.binding.validators.DenominationValidator;
import ordermate.internationalization.Internationalization;

import org.jdesktop.beansbinding.AbstractBindingListener;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;

public class ActualCashEntryEditor extends AbstractEntryEditor {

	/**
	 * Maps each Denomination to its total field; getEntryField fills it in the constructor, and
	 * setCashdrawerReconciliation reads it when binding entries.
	 */
	private HashMap denominationTextFields = new HashMap();
	private JTextField grandTotalField;
	private JTextField floatField;
	private JTextField totalLessFloatField;

	public ActualCashEntryEditor() {
		{
			FieldPanelBuilder builder = getFieldPanelBuilder();
			Denomination[] denominations = Denomination.getDenominations();
			for (int i = 0; i < denominations.length; i++) {
				// Rows follow the order of Denomination.getDenominations().
				builder.addRow(denominations[i].getLabel(), getEntryField(denominations[i]));
			}
			builder.addSeparator("Total");
			JPanel thePanel = new JPanel(new BorderLayout());
			thePanel.add(builder.getPanel(), BorderLayout.CENTER);
			thePanel.add(constructTotalPanel(), BorderLayout.SOUTH);
			add(thePanel);
		}
	}

	private JPanel constructTotalPanel() {
		grandTotalField = new JTextField(7);
		grandTotalField.setEditable(false);
		grandTotalField.setName("grandTotalField");
		JLabel totalLabel = new JLabel("Total: ");
		totalLabel.setLabelFor(grandTotalField);

		floatField = new JTextField(7);
		floatField.setEditable(false);
		JLabel floatLabel = new JLabel("Float: ");
		floatLabel.setLabelFor(floatField);

		totalLessFloatField = new JTextField(7);
		totalLessFloatField.setEditable(false);
		JLabel totalLessFloatLabel = new JLabel("<HTML>Total <BR>less Float :</HTML");
		totalLessFloatLabel.setLabelFor(totalLessFloatField);


		JPanel totalPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		totalPanel.add(totalLabel);
		totalPanel.add(grandTotalField);
		totalPanel.add(floatLabel);
		totalPanel.add(floatField);
		totalPanel.add(totalLessFloatLabel);
		totalPanel.add(totalLessFloatField);
		return totalPanel;
	}

	@Override
	public void setCashdrawerReconciliation(CashdrawerReconciliation recon) {
		super.setCashdrawerReconciliation(recon);
		Denomination[] allDenoms = Denomination.getDenominations();
		// Empties the shared binding list so that it holds only bindings made for this
		// reconciliation.
		getBindings().clear();
		// Read-only binding along a nested path from the reconciliation's float entry to that
		// entry's value, so the float is only displayed here.
		final Binding floatBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, recon, BeanProperty.create(CashdrawerReconciliation.Properties.FLOAT_ENTRY.getName() + "." + FloatEntry.Properties.VALUE.getName()), floatField, BeanProperty.create("text"));
		floatBinding.setConverter(new PriceToStringConverter(0.01));
		floatBinding.bind();
		getBindings().addBinding(floatBinding);

		// Entries in denomination order, shared with the listener below so that each sync sums all
		// of them again.
		final List actualCashEntries = new ArrayList();

		// Recomputes the grand total and total-less-float whenever a denomination entry syncs
		AbstractBindingListener listener = new AbstractBindingListener() {

			@Override
			public void synced(Binding binding) {
				// Sums every entry starting from zero: entries of 50.00, 20.00 and 5.00 give a
				// Total of 75.00, and with a float of 30.00, Total less Float shows 45.00. The
				// float binding is refreshed just before the subtraction.
				Price total = new Price(0.0, 0.01);
				for (Iterator it = actualCashEntries.iterator(); it.hasNext();) {
					total = total.add(((ActualCashEntry) (it.next())).getValue());
				}
				grandTotalField.setText(total.toString());
				floatBinding.refresh();
				totalLessFloatField.setText(total.subtract((Price) floatBinding.getTargetValueForSource().getValue()).toString());
			}
		};
		for (int i = 0; i < allDenoms.length; i++) {
			// Each entry is added to the list before its binding is bound, so a sync fired while
			// binding already counts it.
			ActualCashEntry currentEntry = recon.getActualCashEntry(allDenoms[i]);
			actualCashEntries.add(currentEntry);
			// Two-way binding between this denomination's entry value and the total field the
			// constructor made for the same denomination; DenominationValidator checks input
			// against that denomination.
			Binding newBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, currentEntry, BeanProperty.create(ActualCashEntry.Properties.VALUE.getName()), denominationTextFields.get(allDenoms[i]), BeanProperty.create("text"));
			newBinding.setConverter(new PriceToStringConverter(0.01));
			newBinding.setValidator(new DenominationValidator(allDenoms[i]));
			newBinding.addBindingListener(listener);
			newBinding.bind();
			getBindings().addBinding(newBinding);

		}
	}

	@Override
	protected PropertiedObject.Property getKeyProperty() {
		// Names the actual cash total as the summary property this editor stands for.
		return CashdrawerReconciliation.Properties.ACTUAL_CASH_TOTAL;
	}

	private JPanel getEntryField(Denomination denom) {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		JTextField field = new JTextField(10);
		field.setName(denom.getLabel());
		JLabel label = new JLabel("Total " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
		JTextField totalField = new JTextField(10);
		totalField.setName(denom.getLabel() + "_total");
		label.setLabelFor(totalField);
		panel.add(field);
		panel.add(label);
		panel.add(totalField);
		denominationTextFields.put(denom, totalField);
		// This field-to-field binding is made once per denomination in the constructor and stays
		// across reconciliations, while the entry binding on totalField is rebuilt for each
		// reconciliation.
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, field, BeanProperty.create("text"), totalField, BeanProperty.create("text"));
		binding.setConverter(new TotalToUnitDenominationConverter(denom));
		binding.bind();
		return panel;
	}
}
