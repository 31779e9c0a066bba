/*
 * Setup screen for table sections. It shows one column, the name, edits rows with
 * TableSectionEditor and requires the MOVE_TABLE permission. Its search panel only queries active
 * sections, and it reports that sections cannot be created or deleted here.
 */
package norvavex.screens.setup.configuration.table;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PropertiedObject;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;

import ordermate.database.tables.TableGroup;
import ordermate.database.users.AllPermissions;

public class TableSectionState extends AbstractEditableTableState<TableGroup> {
    public TableSectionState() {
        super("Table Sections", AllPermissions.MOVE_TABLE, "Configure table section triggers");
    }

    @Override
    protected ObjectEditor<TableGroup> createObjectEditor() {
        return new TableSectionEditor();
    }

    @Override
    public String getTypeName() {
        return "Table Sections";
    }

    @Override
    protected TableStateCentralArea<TableGroup> createCentralArea() {
    	// Only the NAME property is shown as a column.
    	return new PersistentObjectTable<TableGroup>( getObjectList() , new PropertiedObject.Property[]{ TableGroup.Properties.NAME } );
    }

    @Override
    protected Class<TableGroup> getDisplayingType() {
        return TableGroup.class;
    }
    
    @Override
    protected NorvaVexObjectSearch<TableGroup> createSearchPanelFactory() {
    	return new ObjectPropertySearch<TableGroup>( TableGroup.class ) {
    		@Override
    		protected ObjectQuerySearcher<TableGroup> getPropertySearcher() {
    			// The cast through Object assumes the superclass returns a
    			// DefaultPropertySearcher; any other type fails here with a ClassCastException.
    			DefaultPropertySearcher<TableGroup> searcher = (DefaultPropertySearcher<TableGroup>) (Object) super.getPropertySearcher();
    			// Every search is limited to active TableGroup rows, so inactive sections never
    			// appear in results.
    			searcher.setBaseQuery(
    				Query.select(TableGroup.class).active(TableGroup.class)
    			);
    			return searcher;
    		}
    	};
    }
    
    @Override
    public boolean canCreateOrDelete() {
    	// Returns false, so this screen is limited to editing existing sections.
    	return false;
    }
}
