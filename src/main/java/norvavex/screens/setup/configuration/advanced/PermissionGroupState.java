/*
 * Lets holders of the permission passed in edit permission group alias labels in a table. ID,
 * label and level are shown read-only, and no groups can be created or deleted. The search uses a
 * property searcher whose base query orders groups by level, so rows are listed in level order.
 * Cell editing takes the place of a separate object editor.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;

import ca.odell.glazedlists.BasicEventList;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.users.Permission;
import ordermate.database.users.PermissionGroup;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class PermissionGroupState extends AbstractEditableTableState<PermissionGroup> {

    /**
     * The permission comes from the caller rather than being fixed here, so each place that builds
     * this screen decides who may open it.
     */
    public PermissionGroupState(Permission permission) {
        super("Permission Groups", permission, "Edit the labels of permissions.");
    }

    @Override
    protected ObjectEditor<PermissionGroup> createObjectEditor() {
        return null; //actually edited by table
    }

    @Override
    protected NorvaVexObjectSearch<PermissionGroup> createSearchPanelFactory() {
        DefaultPropertySearcher<PermissionGroup> searcher = new DefaultPropertySearcher<PermissionGroup>(PermissionGroup.class);
        // The searcher's own base query is replaced with an ordered copy, so every search it runs
        // sorts by LEVEL.
        searcher.setBaseQuery(searcher.getBaseQuery().orderBy(PermissionGroup.Properties.LEVEL));
        // The search starts from an empty BasicEventList instead of a preloaded list.
        return new ObjectPropertySearch<PermissionGroup>(PermissionGroup.class, searcher, new BasicEventList<PermissionGroup>());
    }

    @Override
    public String getTypeName() {
        return "Permission Group";
    }

    @Override
    public boolean canCreateOrDelete() {
        // The set of groups is fixed; this screen only changes alias labels on existing groups.
        return false;
    }

    @Override
    protected TableStateCentralArea<PermissionGroup> createCentralArea() {
        // ALIAS_LABEL is the only editable column; ID, label and level are shown for reference
        // only.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                new PropertyColumnFormat(PermissionGroup.Properties.ID),
                new PropertyColumnFormat(PermissionGroup.Properties.LABEL),
                new PropertyColumnFormat(PermissionGroup.Properties.LEVEL),
                new EditablePropertyColumnFormat(PermissionGroup.Properties.ALIAS_LABEL)});

        // The table is backed by the state's object list, so alias edits apply to the listed
        // PermissionGroup objects.
        final PersistentObjectTable<PermissionGroup> table = new PersistentObjectTable<PermissionGroup>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<PermissionGroup> getDisplayingType() {
        return PermissionGroup.class;
    }
}
