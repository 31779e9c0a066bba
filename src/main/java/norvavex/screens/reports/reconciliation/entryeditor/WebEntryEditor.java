/*
 * Shows one text field for each web finance unit, labelled with the unit's label and type, and
 * binds each field to that unit's web entry on the current cash drawer reconciliation. The
 * constructor builds the fields and records them in a unit-to-field map. Setting a reconciliation
 * unbinds the previous bindings and binds every mapped field again, using a price-to-string
 * converter. Saving runs the superclass save and then pushes each field's text back through its
 * binding, so a reconciliation must be set before saveObject has any bindings to save.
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
import ordermate.database.finance.reconciliation.entries.WebEntry;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.converter.Converters;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;

public class WebEntryEditor extends AbstractEntryEditor
{
	/**
	 * Filled only by getEntryField during construction; its keys decide which web entries get
	 * bound.
	 */
	private HashMap<FinanceUnit, JTextComponent>	unitTypeFieldMap	= new HashMap<FinanceUnit, JTextComponent>();
	/**
	 * Holds the live bindings for the current reconciliation so they can be unbound on the next
	 * set and saved on save.
	 */
	private List<Binding>											unitBindings			= new ArrayList<Binding>();

	public WebEntryEditor()
	{
		FieldPanelBuilder builder = getFieldPanelBuilder();
		List<FinanceUnit> units = FinanceUnit.getWebUnits();
		for (Iterator<FinanceUnit> unitIt = units.iterator(); unitIt.hasNext();)
		{
			FinanceUnit currentUnit = unitIt.next();
			builder.addRow(currentUnit.getLabel() + " (" + currentUnit.getType() + ")", getEntryField(currentUnit));
		}

		add(builder.getPanel());
	}

	@Override
	protected PropertiedObject.Property getKeyProperty()
	{
		return CashdrawerReconciliation.Properties.WEB_TOTAL;
	}

	@Override
	public void setCashdrawerReconciliation(CashdrawerReconciliation recon)
	{
		super.setCashdrawerReconciliation(recon);

		// Old bindings are unbound first, or the fields would stay tied to the previous
		// reconciliation's entries.
		for (Iterator<Binding> bindIt = unitBindings.iterator(); bindIt.hasNext();)
		{
			Binding binding = bindIt.next();
			binding.unbind();
		}
		unitBindings.clear();

		for (FinanceUnit key : unitTypeFieldMap.keySet())
		{
			WebEntry entry = getCashDrawerReconciliation().getWebEntry(key);
			JTextComponent field = unitTypeFieldMap.get(key);

			// READ_WRITE keeps the entry's value and the field text in step in both directions,
			// and the converter turns the price into text and back.
			Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entry, BeanProperty.create(WebEntry.Properties.VALUE.getName()), field, BeanProperty.create("text"));
			binding.setConverter(Converters.PRICE_TO_STRING);
			binding.bind();

			unitBindings.add(binding);
		}
	}

	@Override
	public void saveObject()
	{
		super.saveObject();

		for (Iterator<Binding> it = unitBindings.iterator(); it.hasNext();)
		{
			Binding binding = it.next();
			// Binding.save copies each field's current text, through the converter, into its
			// entry's value.
			binding.save();
		}
	}

	private Component getEntryField(FinanceUnit financeUnit)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// The field is ten columns wide, named after the unit label, and wrapped in a BorderLayout
		// panel so it fills that panel.
		JTextField field = new JTextField(10);
		field.setName(financeUnit.getLabel());
		unitTypeFieldMap.put(financeUnit, field);
		panel.add(field);
		return panel;
	}
}
