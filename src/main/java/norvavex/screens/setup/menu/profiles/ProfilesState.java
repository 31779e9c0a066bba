package norvavex.screens.setup.menu.profiles;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.inventory.InventoryProfile;
import ordermate.database.users.AllPermissions;

/**
 * Table screen listing inventory profiles by label only, with filtering switched on and
 * ProfileEditPanel as the editor for creating and changing them.
 */
public class ProfilesState extends AbstractEditableTableState<InventoryProfile>  {

	public ProfilesState() {
		super("Profiles", AllPermissions.ACCESS_MENU_PROFILES, "View, create and modify menu profiles");
	}

	@Override
	public TableStateCentralArea<InventoryProfile> createCentralArea() {
		// Filtering is turned on as the table is built, so it is active from the first display.
		this.setFilterActive(true);
		return new PersistentObjectTable<InventoryProfile>(getObjectList(), new ColumnTableFormat(new PropertiedObject.Property[]{
                InventoryProfile.Properties.LABEL}));

	}

	@Override
	public Class<InventoryProfile> getDisplayingType() {
		return InventoryProfile.class;
	}

	@Override
	public ObjectEditor<InventoryProfile> createObjectEditor() {
		// A new editor instance is returned on each call, so no edit state carries over between
		// calls.
		return new ProfileEditPanel();
	}

	@Override
	public String getTypeName() {
		return "Profiles";
	}

}
