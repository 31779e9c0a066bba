/*
 * Base form for editing one report column. It binds the shared column properties to fields and
 * lets subclasses add type-specific rows through addChildComponents, which init calls after the
 * shared rows and a separator. The unique key lives in a plain text field outside the bindings:
 * setObject loads it from the column, and saveObject hands it to the column's report after the
 * bound fields are written, then signals that the report's columns changed. setObject writes to
 * keyField, so init must have run before it.
 */
package norvavex.screens.setup.configuration.report.custom;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.gui.FieldPanelBuilder;
import ordermate.internationalization.Internationalization;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Validator;

/**
 * Abstract base class for directly editing a CustomReportColumn
 */
abstract class CustomReportColumnEditor extends AbstractObjectEditor<CustomReportColumn> {
	private JTextField keyField;
	
	/**
	 * @see norvavex.components.AbstractObjectEditor#init()
	 */
	protected void init() {
		super.init();
		// READ keeps edits in the fields until saveObject writes them, so a cancelled dialog leaves
		// the column as it was.
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ);
		FieldPanelBuilder builder = new FieldPanelBuilder();
		// The label field is checked by BadJasperNameValidator before it can be written back.
		builder.addRow("Title", setupTextField(CustomReportColumn.Properties.LABEL, 20, new BadJasperNameValidator()));
		builder.addRow("Unique Key", keyField = new JTextField(20));
		builder.addRow("Sequence", setupIntSpinner(CustomReportColumn.Properties.SEQUENCE, 1, 0, Integer.MAX_VALUE, 1, 10));
		builder.addRow("Visible", setupCheckBox(CustomReportColumn.Properties.VISIBLE));
		// The list begins with an empty entry, and the currency pattern is built from the
		// localized dollar-sign literal; the box is made editable so any other pattern can be
		// typed in.
		EventList<String> formats = GlazedLists.eventListOf("", "#,##0", Internationalization.getLiteralFor("DOLLAR_SIGN") + "#,##0.00", "0.00%", "0.#%");
		JComboBox formatBox = setupComboBox(CustomReportColumn.Properties.FORMAT, formats);
		formatBox.setEditable(true);
		builder.addRow("Format", formatBox);
		builder.addRow("Default Value", setupTextField(CustomReportColumn.Properties.DEFAULT_VALUE, 20, null));
		builder.addRow("In Total", setupCheckBox(CustomReportColumn.Properties.IN_TOTAL));
		builder.addRow("In Average", setupCheckBox(CustomReportColumn.Properties.IN_AVERAGE));
		builder.addRow("Ignore Zeros In Average", setupCheckBox(CustomReportColumn.Properties.IGNORE_ZEROS_IN_AVERAGE));
		builder.addRow("Width", setupIntegerField(CustomReportColumn.Properties.WIDTH, 10, null));
		builder.addRow("Background", setupColorSelection(CustomReportColumn.Properties.BACKGROUND));
		builder.addRow("Header Background", setupColorSelection(CustomReportColumn.Properties.HEADER_BACKGROUND));
		builder.addSeparator("");
		addChildComponents(builder);
		add(builder.getPanel(), BorderLayout.CENTER);
	}

	/**
	 * @see norvavex.components.AbstractObjectEditor#saveObject()
	 */
	public void saveObject() {
		// Bound values are written first so that columnsUpdated, called last, sees both them and
		// the new key.
		super.saveObject();
		// The key is passed through the report together with the column rather than set on the
		// column directly.
		getObject().getReport().setKey(keyField.getText(), getObject());
		getObject().getReport().columnsUpdated();
	}
	
	/**
	 * @see norvavex.components.AbstractObjectEditor#setObject(java.lang.Object)
	 */
	public void setObject(CustomReportColumn value) {
		super.setObject(value);
		// Loads the key by hand because keyField has no binding.
		keyField.setText(value.getUniqueKey());
	}
	
	/**
	 * Add all of the child components to this thing
	 * @param builder the field panel builder
	 */
	protected abstract void addChildComponents(FieldPanelBuilder builder);
	
	/**
	 * Checks the label for bad jasper names
	 */
	class BadJasperNameValidator extends Validator {

		/**
		 * @see org.jdesktop.beansbinding.Validator#validate(java.lang.Object)
		 */
		public Result validate(Object input) {
			// A null label is rejected with the same message as a blank one.
			if (input == null) {
				return new Result(input, "Cannot have an empty label");
			}
			// Trimming means " $Total" is checked as "$Total" and rejected, while "Total %" passes
			// because only the first character is tested; returning null marks the value as valid.
			String value = String.valueOf(input).trim();
			if (value.isEmpty()) {
				return new Result(value, "Cannot have an empty label");
			}
			if (value.startsWith(Internationalization.getLiteralFor("DOLLAR_SIGN")) || value.startsWith("%")) {
				return new Result(value, "Cannot start with % or " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
			}
			return null;
		}
		
	}
}
