/*
 * Builds the edit form for a category: a name field bound to the label, a key-category check box
 * and an integer spinner for the sequence. The FieldPanelBuilder lays these out as labelled rows
 * before its panel is added.
 */
package norvavex.screens.setup.menu.categories;

import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.inventory.InventoryCategory;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.Binding;

public class CategoryEditPanel extends AbstractObjectEditor {

	private FieldPanelBuilder builder;

	public CategoryEditPanel() {
		this.builder = new FieldPanelBuilder();

		final JTextField name = new JTextField(20);
		// The NotEmptyValidator on this binding rejects an empty category name.
		final Binding labelBinding = this.getBindings().createBinding(InventoryCategory.Properties.LABEL, name, "text");

		labelBinding.setValidator(new NotEmptyValidator());

		this.builder.addRow("Category Name", name);
		this.builder.addRow("Key Category", this.setupCheckBox(InventoryCategory.Properties.KEY_CATEGORY));
		this.builder.addRow("Sequence", this.setupIntSpinner(InventoryCategory.Properties.SEQUENCE, Integer.valueOf(1), Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1), 5));

		// The panel is added only after all three rows are built, so every row appears in it.
		this.add(this.builder.getPanel());
	}

}
