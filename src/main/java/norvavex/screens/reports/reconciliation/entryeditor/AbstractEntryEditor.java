/*
 * Base class for the entry editors opened from the reconciliation table. It holds the
 * reconciliation being edited and starts a shared field panel with terminal and cash drawer rows.
 * It also offers a helper that adds a price text field bound to an entry's VALUE. Subclasses add
 * their own rows and bindings and name the summary property they stand for. save persists through
 * the reconciliation.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.persistence.PropertiedObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;
import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;
import ordermate.gui.binding.converter.PriceToStringConverter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Binding;

public abstract class AbstractEntryEditor extends AbstractObjectEditor implements EntryEditor {

	/**
	 * Width, in columns, of the value text fields made by addValueField.
	 */
	protected static final int DEFAULT_FIELD_SIZE = 21;
	private CashdrawerReconciliation cashdrawerReconciliation;
	JLabel terminal = new JLabel("");
	JLabel cashdrawer = new JLabel("");
	/**
	 * Field initializers run in declaration order, so terminal and cashdrawer must stay declared
	 * above this line; otherwise addRow would receive null labels.
	 */
	private FieldPanelBuilder builder = constructFieldPanelBuilder();

	public AbstractEntryEditor() {
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
	}

	protected abstract PropertiedObject.Property getKeyProperty();

	@Override
	public JButton getDefaultButton() {
		// Returning null means doEditDlg leaves the dialog's own default button unchanged.
		return null;
	}

	@Override
	public void setCashdrawerReconciliation(CashdrawerReconciliation reconciliation) {
		this.cashdrawerReconciliation = reconciliation;
		// The reconciliation must have a cash drawer with a host; both header labels are rewritten
		// each time a reconciliation is set.
		terminal.setText(cashdrawerReconciliation.getCashDrawer().getHost().getName());
		cashdrawer.setText(cashdrawerReconciliation.getCashDrawer().getLabel());
	}

	@Override
	public CashdrawerReconciliation getCashDrawerReconciliation() {
		return cashdrawerReconciliation;
	}

	private FieldPanelBuilder constructFieldPanelBuilder() {
		FieldPanelBuilder newBuilder = new FieldPanelBuilder(0);
		newBuilder.addRow("Terminal Name :", terminal);
		newBuilder.addRow("Cashdrawer : ", cashdrawer);
		return newBuilder;
	}

	public FieldPanelBuilder getFieldPanelBuilder() {
		return builder; 
	}

	protected void addValueField(String valueName) {
		addValueField(valueName, getFieldPanelBuilder(), getBindings());
	}

	protected void addValueField(String valueName, FieldPanelBuilder theBuilder, BindingHelper bindings) {
		JTextField valueField = new JTextField(DEFAULT_FIELD_SIZE);
		Binding valueBinding = bindings.createBinding(AbstractReconciliationEntry.Properties.VALUE, valueField, "text");
		// The field shows the entry's VALUE as a price with a 0.01 unit, and text typed into the
		// field is converted back the same way.
		valueBinding.setConverter(new PriceToStringConverter(0.01));
		theBuilder.addRow(valueName, valueField);
	}

	@Override
	public void save() {
		// Saves through the owning reconciliation rather than through the individual entry.
		getCashDrawerReconciliation().save();
	}
}
