/*
 * Provides the table screen for sales export filter records, each tying an external location ID to
 * lists of terminals, categories and sales locations. The constructor seeds one record when none
 * exist, counting deleted ones, so the table starts with at least one row. The new, edit and
 * create overrides refresh the editor's operational unit list before delegating to the base class,
 * so createObjectEditor must have set the editor field first. A save first copies the editor
 * values into the object and is rejected when the duplicate check finds overlapping sections. A
 * delete is refused when it would remove every row.
 */
package norvavex.screens.setup.configuration.advanced.exportsales;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.StringUtils;

import ca.odell.glazedlists.EventList;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.hardware.Terminal;
import ordermate.database.integration.exportsales.ExportSalesIntegration;
import ordermate.database.integration.exportsales.SalesExportItem;
import ordermate.database.inventory.InventoryCategory;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SalesExportFilterState extends AbstractEditableTableState<SalesExportItem> {

    /**
     * Kept in a field so the action overrides can refresh it; it stays null until
     * createObjectEditor runs.
     */
    SalesExportFilterEditor editor;

    public SalesExportFilterState() {
        super("Sales Export Filter Config", null, "");


        //hardcode creation of only one config
        if ( SalesExportItem.getAllExportFiltersIncDeleted().isEmpty()){
            SalesExportItem newObject = new SalesExportItem();
            newObject.setCategories("");
            newObject.setTerminals("");
            newObject.setSalesLocations("");
            // Uses the operational unit of an integration whose ENABLED property equals 1; with no
            // match, the external location falls back to 0.
            ExportSalesIntegration esInt = PersistenceManager.getObject( ExportSalesIntegration.class, Query.select( ExportSalesIntegration.class )
                                                    .equals( ExportSalesIntegration.Properties.ENABLED,1d ).toString());
            newObject.setExternalLocationID( esInt !=null ? esInt.getOperationalUnit(): 0l );
            
            // Persisted during construction, before any table or editor is built.
            newObject.save();
        }
    }

    @Override
    protected ObjectEditor<SalesExportItem> createObjectEditor() {
        // The terminal, category and sales location lists are read once, when the editor is built.
        editor = new SalesExportFilterEditor(Terminal.getAllTerminals(), InventoryCategory.getAllCategories(), SalesLocation.getSalesLocations());
        return editor;
    }

    @Override
    protected SalesExportItem createNewObject() {
        // The base object gets external location 0, and the editor's unit list and view are
        // refreshed before the object is returned.
        SalesExportItem newObject = super.createNewObject();
        newObject.setExternalLocationID( 0l );
        editor.refreshOperationalUnitsList();
        editor.refreshEditor();
        return newObject;
    }


    @Override
    protected boolean doEdit( SalesExportItem toEdit ) {
        editor.refreshOperationalUnitsList();
        return super.doEdit( toEdit );
    }

    @Override
    public void doNewAction() {
        editor.refreshOperationalUnitsList();
        super.doNewAction();
    }

    @Override
    public void doEditAction() {
        editor.refreshOperationalUnitsList();
        super.doEditAction();
    }



    @Override
    public String getTypeName() {
        return "Sales Export Integration";
    }

    @Override
    protected TableStateCentralArea<SalesExportItem> createCentralArea() {
        // Columns are ID, external location, then the three list properties, whose stored values
        // are turned into names by the renderers below.
        PersistentObjectTable<SalesExportItem> table = new PersistentObjectTable<SalesExportItem>( getObjectList(), new ColumnTableFormat(
                new ColumnFormat[] { 
                    new PropertyColumnFormat( SalesExportItem.Properties.ID ),
                    new PropertyColumnFormat( SalesExportItem.Properties.EXTERNAL_LOCATION_ID ),
                    new PropertyColumnFormat( SalesExportItem.Properties.TERMINALS ).setCustomRenderer( new IsEmptyValueRenderer() ).setCustomRenderer( new TerminalCellRenderer() ),
                    new PropertyColumnFormat( SalesExportItem.Properties.CATEGORIES ).setCustomRenderer( new IsEmptyValueRenderer() ).setCustomRenderer( new CategoryCellRenderer() ),
                    new PropertyColumnFormat( SalesExportItem.Properties.SALES_LOCATIONS ).setCustomRenderer( new IsEmptyValueRenderer() ).setCustomRenderer( new SalesLocationCellRenderer() )
                } ) );
        // Caps the ID column at 80 pixels.
        table.getTable().getColumn( 0 ).setMaxWidth( 80 );
        return table;
    }

    @Override
    protected JPanel getControlPanel() {
        JPanel panel = super.getControlPanel();
        return panel;
    }

    @Override
    protected void postRefresh() {
        super.postRefresh();
    }

    
    @Override
    protected void showCannotSaveDialog() {
        // The message describes the overlap rule that the duplicate check in isValidForSaving
        // enforces.
        Dialogs.showErrorDialog("Error With Updating Mapping", "Sales from terminals & categories cannot be mapped to more than one area at the same time");
    }

    @Override
    protected Class<SalesExportItem> getDisplayingType() {
        return SalesExportItem.class;
    }


    @Override
    protected boolean isDeleteAllowed(List<SalesExportItem> toDelete) {
        // Blocks deletion whenever the selection would remove every listed row, keeping at least
        // one configuration.
        if ( toDelete.size() >= getObjectList().size()){
            // For example, selecting 2 of 2 rows lands here, while selecting 1 of 2 goes on to the
            // base check.
            Dialogs.showErrorDialog("Cannot Delete!", "You must have at least one configuration for Sales Export");
            return false;
        }
        else{
            return super.isDeleteAllowed(toDelete);
        }
    }


    @Override
    protected boolean isValidForSaving() {
        // Copies the editor's field values into its object, so the duplicate check sees unsaved
        // edits.
        editor.saveObjectLocal();        
        if ( SalesExportItem.isDuplicateSectionsSent(editor.getObject() )){
            // Returning false stops the save; the table is reloaded first.
            refresh();
            return false;
        }
        else{
           return true;
        }
        
    }
    

    @Override
    public EventList<SalesExportItem> getObjectList() {
        // The filter is switched on before every list read, so each caller, including the delete
        // check, gets the filtered list.
        setFilterActive( true );
        return super.getObjectList();        
    }

    /**
     * Shows All when the cell value is null or its text is empty, and otherwise keeps the default
     * text.
     */
    class IsEmptyValueRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
            super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
            if ( value == null || StringUtils.isEmpty(value.toString())) {
                this.setText( "All" );
            }
            return this;
        }
    }

    private final static class TerminalCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
            // Only null maps to All here; any other value, including an empty string, goes through
            // the terminal name lookup.
            if ( value == null ) {
                this.setText( "All" );
            }
            else {
                this.setText( SalesExportItem.getTerminalNameListString(value.toString()) );
            }
            return this;
        }
    }

    private final static class CategoryCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
            // Same rule as the terminal renderer: only null shows All, and everything else is
            // looked up as category names.
            if ( value == null ) {
                this.setText( "All" );
            }
            else {
                this.setText( SalesExportItem.getCategoryNameListString(value.toString()) );
            }
            return this;
        }
    }

    private final static class SalesLocationCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
            // Only null shows All; every other value, empty included, is looked up as sales
            // location names.
            if ( value == null ) {
                this.setText( "All" );
            }
            else {
                this.setText( SalesExportItem.getSalesLocationNameListString(value.toString()) );
            }
            return this;
        }
    }

  


}
