/*
 * Lists experimental feature flags in a table where the name column is read-only and the value
 * column is edited in place, so no separate object editor is created. Adding a feature prompts for
 * a name. It then reuses any feature already stored under that name, or saves a new one with a
 * null value, and returns it to the table state.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.gui.ObjectEditor;

import javax.swing.JOptionPane;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.config.ExperimentalFeature;
import ordermate.reports.table.PropertyColumnFormat;

public class ExperimentalFeatureState extends AbstractEditableTableState<ExperimentalFeature> {

    @Override
    protected ObjectEditor<ExperimentalFeature> createObjectEditor() {
        return null; //actually edited by table
    }

    @Override
    public String getTypeName() {
        return "Experimental Feature";
    }

    @Override
    protected ExperimentalFeature createNewObject() {
        // prompt for str value
        String input = JOptionPane.showInputDialog("Please enter the feature name:");
        // A null input means the dialog was cancelled, and the method then returns null so nothing
        // is added.
        if (input != null) {
            // Trimming runs before the emptiness test, so input of only spaces is rejected and "
            // beta " is looked up as "beta".
            input = input.trim();
            if (!input.isEmpty()) {
                // Looking the name up first stops a second feature being created under a name that
                // already exists; the existing one is returned unchanged.
                ExperimentalFeature feature = ExperimentalFeature.find(input);
                if (feature == null) {
                    feature = new ExperimentalFeature(input, null);
                    // The new feature is saved immediately with a null value, before it reaches
                    // the table, so it persists even if the table edit is never made.
                    feature.save();
                }
                return feature;
            }
        }
        return null;
    }

    @Override
    protected TableStateCentralArea<ExperimentalFeature> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat();
        format.addColumn(new PropertyColumnFormat(ExperimentalFeature.Properties.NAME));
        format.addColumn(new EditablePropertyColumnFormat(ExperimentalFeature.Properties.VALUE));

        final PersistentObjectTable<ExperimentalFeature> table = new PersistentObjectTable<ExperimentalFeature>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<ExperimentalFeature> getDisplayingType() {
        return ExperimentalFeature.class;
    }
}
