/*
 * Editable table screen for CustomPermission rows in the "Custom Report" category, each linking a
 * top-level custom report name to a permission group. The search is pre-filtered to that category,
 * and new rows are created in it, so they show up in this screen. The report name and group
 * columns use auto-complete combo editors. These editors are fed by two event lists, which refresh
 * reloads in place.
 */
package norvavex.screens.setup.configuration.advanced.custompermission;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.screens.reports.custom.CustomReportStateHelper;

import ordermate.database.config.custompermission.CustomPermission;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.PermissionGroup;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Uses {@link ordermate.database.config.custompermission.CustomPermission} to allow the setup of custom report permissions.
 */
public class CustomReportPermissionState extends AbstractEditableTableState<CustomPermission> {

    /**
     * Both lists are filled when the state is constructed and handed to the combo editors in
     * createCentralArea; refresh repopulates them.
     */
    private EventList<PermissionGroup> allGroups = GlazedLists.eventList(PermissionGroup.getPermissionGroups());
    private EventList<String> allCustomReports = GlazedLists.eventList(CustomReportStateHelper.getAllTopLevelCustomReportNames());

    public CustomReportPermissionState() {
        super("Custom Report Permissions", AllPermissions.GOD_ONLY, "View, create and modify permissions for viewing custom reports.");
    }

    @Override
    protected ObjectEditor<CustomPermission> createObjectEditor() {
        return null;
    }

    /**
     * Pre-filters the search so that only permissions in the custom report category are listed.
     */
    @Override
    protected NorvaVexObjectSearch<CustomPermission> createSearchPanelFactory() {
        CustomPermissionSearch search = new CustomPermissionSearch();
        search.setCategory("Custom Report");
        return search;
    }

    public String getTypeName() {
        return "Custom Permission";
    }

    @Override
    protected TableStateCentralArea<CustomPermission> createCentralArea() {
        // Category is shown read-only. The permission key column is headed Report Name and offers
        // the report names. The group column offers the permission groups.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                new PropertyColumnFormat(CustomPermission.Properties.CATEGORY),
                new EditablePropertyColumnFormat("Report Name", CustomPermission.Properties.PERMISSION_KEY).setCustomEditor(new AutoCompleteComboCellEditor<String>(allCustomReports)),
                new EditablePropertyColumnFormat(CustomPermission.Properties.GROUP).setCustomEditor(new AutoCompleteComboCellEditor<PermissionGroup>(allGroups))
        });

        return new PersistentObjectTable<CustomPermission>(getObjectList(), format);
    }

    @Override
    protected Class<CustomPermission> getDisplayingType() {
        return CustomPermission.class;
    }

    @Override
    protected CustomPermission createNewObject() {
        // The category is set on every new row so that it matches the search filter set in
        // createSearchPanelFactory.
        CustomPermission permission = super.createNewObject();
        permission.setCategory("Custom Report");
        return permission;
    }

    @Override
    public void refresh() {
        // The lists are reloaded in place, so editors created earlier see the new contents.
        allGroups.clear();
        allGroups.addAll(PermissionGroup.getPermissionGroups());
        allCustomReports.clear();
        allCustomReports.addAll(CustomReportStateHelper.getAllTopLevelCustomReportNames());

        // The base refresh runs last, once both choice lists hold current data.
        super.refresh();
    }
}
