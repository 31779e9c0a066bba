/*
 * Editor form for a DocketGrouping. It has a label field, five group rows that each pick a
 * property through a PropertySelector, five header-type combos, and a default-sorting combo.
 * setObject first reloads every DocketSorting row into the shared sortings list, then hands the
 * grouping to the base editor, so the sorting combo already holds the current choices when
 * bindings read the object. Each group row is bound read-write to the selector's "value", and
 * objectEdited is connected to saveObject.
 */
package norvavex.screens.setup.configuration.docket.grouping;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessorVendor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComponent;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.setup.configuration.docket.PropertySelector;

import ordermate.database.hardware.DocketGrouping;
import ordermate.database.hardware.DocketSorting;
import ordermate.database.hardware.GroupingHeaderType;
import ordermate.database.misc.action.ConfigAction;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;

class DocketGroupingEditor extends AbstractObjectEditor<DocketGrouping> {

    private EventList<DocketSorting> sortings;

    DocketGroupingEditor() {
        setupComponents();
    }

    private void setupComponents() {
        // Starts empty and is filled by setObject. The same list instance feeds the
        // default-sorting combo, so reloading it refreshes the choices.
        sortings = new BasicEventList();
        
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Label", setupTextField(ConfigAction.Properties.LABEL, 20, new NotEmptyValidator()));
        builder.addRow("Group 1", createGroupingCombo(DocketGrouping.Properties.GROUP_1));
        builder.addRow("Group 2", createGroupingCombo(DocketGrouping.Properties.GROUP_2));
        builder.addRow("Group 3", createGroupingCombo(DocketGrouping.Properties.GROUP_3));
        builder.addRow("Group 4", createGroupingCombo(DocketGrouping.Properties.GROUP_4));
        builder.addRow("Group 5", createGroupingCombo(DocketGrouping.Properties.GROUP_5));

        // A single list of every GroupingHeaderType value is shared by all five header combos.
        EventList<GroupingHeaderType> types = GlazedLists.eventListOf(GroupingHeaderType.values());
        builder.addRow("Header 1", setupComboBox(DocketGrouping.Properties.HEADER_1, types));
        builder.addRow("Header 2", setupComboBox(DocketGrouping.Properties.HEADER_2, types));
        builder.addRow("Header 3", setupComboBox(DocketGrouping.Properties.HEADER_3, types));
        builder.addRow("Header 4", setupComboBox(DocketGrouping.Properties.HEADER_4, types));
        builder.addRow("Header 5", setupComboBox(DocketGrouping.Properties.HEADER_5, types));

        builder.addRow("Default Sorting", setupComboBox(DocketGrouping.Properties.DEFAULT_SORTING, sortings));

        // Connected by method name as a string, so renaming saveObject must keep this string in
        // step.
        objectEdited.connect(this, "saveObject");
        add(builder.getPanel());
    }

    @Override
    public void setObject(DocketGrouping grouping) {
        // Must run before super.setObject, so the grouping's stored default sorting is already
        // among the combo items when it is bound.
        GlazedListUtils.setAsList(sortings, PersistenceManager.getObjectList(DocketSorting.class,
                Query.select(DocketSorting.class).toString()));
        super.setObject(grouping);
    }

    @Override
    public void saveObject() {
        super.saveObject();
    }

    private JComponent createGroupingCombo(PropertiedObject.Property prop) {
        PropertyAccessorVendor vendor = DocketGrouping.getVendor();
        PropertySelector selector = new PropertySelector(vendor);
        // The grouping property named by prop is bound read-write to the selector's "value", so
        // the property holds the vendor's string form and picks up each change the selector fires.
        getBindings().createBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                BeanProperty.create(prop.getName()), selector,
                BeanProperty.create("value"));
        return selector;
    }

}
