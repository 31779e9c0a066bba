/*
 * Builds the editing form for a docket sorting record: a required label text field and five
 * selector rows, each bound both ways to one of the record's five sort properties through the
 * editor's binding group. The form is assembled once at construction, and the edit signal is wired
 * to saveObject, which defers entirely to the base editor.
 */
package norvavex.screens.setup.configuration.docket.sorting;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessorVendor;

import javax.swing.JComponent;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.setup.configuration.docket.PropertySelector;

import ordermate.database.hardware.DocketSorting;
import ordermate.database.misc.action.ConfigAction;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;

class DocketSortingEditor extends AbstractObjectEditor<DocketSorting>
{

	DocketSortingEditor()
	{
		setupComponents();
	}

	private void setupComponents()
	{
		FieldPanelBuilder builder = new FieldPanelBuilder();
		builder.addRow("Label", setupTextField(ConfigAction.Properties.LABEL, 20, new NotEmptyValidator()));

		builder.addRow("sort 1", createSortingCombo(DocketSorting.Properties.SORT_1));
		builder.addRow("sort 2", createSortingCombo(DocketSorting.Properties.SORT_2));
		builder.addRow("sort 3", createSortingCombo(DocketSorting.Properties.SORT_3));
		builder.addRow("sort 4", createSortingCombo(DocketSorting.Properties.SORT_4));
		builder.addRow("sort 5", createSortingCombo(DocketSorting.Properties.SORT_5));

		// The target method is named by a string, so saveObject must keep that exact name for this
		// connection to find it.
		objectEdited.connect(this, "saveObject");


		add(builder.getPanel());
	}



	@Override
	public void saveObject()
	{
		super.saveObject();
	}



	private JComponent createSortingCombo(PropertiedObject.Property prop)
	{
		PropertyAccessorVendor vendor = DocketSorting.getVendor();
		PropertySelector selector = new PropertySelector(vendor);

		// READ_WRITE keeps the selector's value and the edited record's property in step in both
		// directions; the record side is looked up by the name string taken from prop.
		getBindings().createBinding(AutoBinding.UpdateStrategy.READ_WRITE, BeanProperty.create(prop.getName()), selector, BeanProperty.create("value"));


		return selector;
	}
}
