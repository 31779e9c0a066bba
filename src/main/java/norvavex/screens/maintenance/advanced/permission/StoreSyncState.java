/*
 * Shows StoreSync rows with their last sync time and last update time, plus a Sync Up action. The
 * sync time column is editable through a date picker, and the update time column is display-only.
 * The action is given a RefreshAction bound to this state so the table can be reloaded after
 * syncing. createObjectEditor returns null.
 */
package norvavex.screens.maintenance.advanced.permission;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.DateTimeUtils;

import java.text.SimpleDateFormat;

import javax.swing.JTextField;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.screens.SQLDatePickerCellEditor;

import ordermate.database.misc.StoreSync;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;

public class StoreSyncState extends AbstractEditableTableState<StoreSync> {
	private final StoreSyncUpAction syncStoreUpdates; 
	
	public StoreSyncState() {
		super("Store Sync", AllPermissions.ACCESS_MENU_PROFILES, "Display last store sync/update time.");
    	
    	// Assigned in the constructor because the RefreshAction needs this state.
    	syncStoreUpdates = new StoreSyncUpAction(new RefreshAction(this));
		addAction(syncStoreUpdates);
	}

	@Override
	public TableStateCentralArea<StoreSync> createCentralArea() {
		JTextField field = new JTextField();
		new JXTable.GenericEditor(field);
		
		// Column 0 edits LAST_USER_SYNC, using the pattern yyyy-MM-dd HH:mm:ss for both display
		// and the picker so the two agree; column 1 shows LAST_USER_UPDATE in DateTimeUtils' SQL
		// timestamp format with no custom editor.
		PersistentObjectTable<StoreSync> table = new PersistentObjectTable<StoreSync>(getObjectList(), new ColumnTableFormat(
				new ColumnFormat[]{
				    new EditablePropertyColumnFormat("Last Sync Time", StoreSync.Properties.LAST_USER_SYNC, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).setCustomEditor(new SQLDatePickerCellEditor("yyyy-MM-dd HH:mm:ss")),
				    new PropertyColumnFormat("Last Update Time", StoreSync.Properties.LAST_USER_UPDATE, DateTimeUtils.getSQLTimestampFormat())
				    }));
	
			return table;
	}
	
	@Override
	public String getTypeName() {
		// Differs from the "Store Sync" title passed to the superclass constructor.
		return "User Permission Sync";
	}

	@Override
	public Class<StoreSync> getDisplayingType() {
		return StoreSync.class;
	}
	
	@Override
	protected ObjectEditor<StoreSync> createObjectEditor() {
		return null;
	}
}
