/*
 * Editable table screen, limited to AllPermissions.GOD_ONLY, for custom parameter records shown as
 * category, name and value columns. The table is built over the state's object list, and saving
 * goes through a deferred save strategy.
 */
package norvavex.screens.setup.configuration.advanced.customparameters;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.misc.CustomParameter;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

/**
 * Screen to edit the custom parameters.
 */
public class CustomParametersState extends AbstractEditableTableState<CustomParameter> {
    public CustomParametersState() {
        super("Custom Parameters", AllPermissions.GOD_ONLY, "View, create and modify custom parameters.");
        // Saving for this screen is handed to the deferred strategy that the factory builds for
        // this state.
        setSaveStrategy(SaveStrategyFactory.<CustomParameter>getDeferredSaveStrategy(this));
    }

    /**
     * No separate editor is returned; rows are changed through the editable columns of the table.
     */
    @Override
    public ObjectEditor<CustomParameter> createObjectEditor() {

        return null;
    }

    public String getTypeName() {
        return "Custom Parameters";
    }

    @Override
    public Class<CustomParameter> getDisplayingType() {
        return CustomParameter.class;
    }

    @Override
    public TableStateCentralArea<CustomParameter> createCentralArea() {
        // Only the category column gets an explicit header; the name and value columns use
        // whatever heading their column format gives the property.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
                new EditablePropertyColumnFormat("Parameter Category", CustomParameter.Properties.CATEGORY),
                new EditablePropertyColumnFormat(CustomParameter.Properties.NAME),
                new EditablePropertyColumnFormat(CustomParameter.Properties.VALUE)});

        PersistentObjectTable<CustomParameter> table = new PersistentObjectTable<CustomParameter>(getObjectList(), format);
        // The system-state filter of the search factory is switched on at the moment the table is
        // created.
        getSearchFactory().setSystemStateFilterActive(true);
        return table;
    }

    /**
     * Adds nothing beyond the base class handling of a deleted row.
     */
    @Override
    public void gotObjectDeleted(CustomParameter deletedObject) {
        super.gotObjectDeleted(deletedObject);
    }
}
