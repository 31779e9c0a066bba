/*
 * Table screen listing ConfigDisplayProfile links, with in-table combo editors for profile,
 * location and account type. It also has a ProfileLinkingEditPanel for full edits. Both the
 * table's account-type editor and the edit panel use the single accountTypes list built in the
 * constructor. Changes go through a DeferredSaveStrategy rather than being saved directly by this
 * class.
 */
package norvavex.screens.setup.menu.profiles;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.hardware.TerminalLocation;
import ordermate.database.inventory.ConfigDisplayProfile;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.sales.AccountType;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

public class ProfileLinkingState extends AbstractEditableTableState<ConfigDisplayProfile> {

	/**
	 * Built once in the constructor and shared by reference with the edit panel and the table cell
	 * editor.
	 */
	private EventList<String> accountTypes; 

	public ProfileLinkingState() {
		super("Profile Linking", AllPermissions.ACCESS_MENU_PROFILES, "Link the menu profiles to terminals.");

		DeferredSaveStrategy<ConfigDisplayProfile> strategy = new DeferredSaveStrategy<ConfigDisplayProfile>(this, 1L);
		this.setSaveStrategy(strategy);
		
		// Must run before createObjectEditor or createCentralArea read accountTypes, or they would
		// see null.
		this.buildAccountTypesList();
	}

	@Override
	protected ObjectEditor<ConfigDisplayProfile> createObjectEditor() {
		return new ProfileLinkingEditPanel(this.accountTypes);
	}

	@Override
	public String getTypeName() {
		return "Profile Linking";
	}
    
    @Override
    protected TableStateCentralArea<ConfigDisplayProfile> createCentralArea() {
        // The profile and location editors take their option lists when the table is built, so
        // they do not pick up later changes, unlike the edit panel, which reloads profiles on each
        // object.
        return new PersistentObjectTable<ConfigDisplayProfile>(getObjectList(),
              new ColumnTableFormat(
                      new ColumnFormat[]{
                        new EditablePropertyColumnFormat(ConfigDisplayProfile.Properties.INVENTORY_PROFILE)
                            .setCustomEditor(
                                new AutoCompleteComboCellEditor(GlazedLists.eventList(InventoryProfile.getAllProfiles()), false)),
                        new EditablePropertyColumnFormat(ConfigDisplayProfile.Properties.TERMINAL_LOCATION)
                            .setCustomEditor(
                                new AutoCompleteComboCellEditor(GlazedLists.eventList(TerminalLocation.getTerminalLocations()), false)),
                      	new EditablePropertyColumnFormat(ConfigDisplayProfile.Properties.ACCOUNT_TYPE)
                          .setCustomEditor(
                              new AutoCompleteComboCellEditor(this.accountTypes, false))
                      	}));
    }

	@Override
	protected Class<ConfigDisplayProfile> getDisplayingType() {
		return ConfigDisplayProfile.class;
	}

	private void buildAccountTypesList() {
		this.accountTypes = new BasicEventList<String>();
		
		// add the 'all' type firstly
        accountTypes.add(AccountType.allType.getLabel());
        
        // The 'all' label sits at index 0 ahead of every type's label, so the edit panel's
        // first-option default picks it when a link has no account type.
        for(AccountType accType : AccountType.getTypes()) {
        	accountTypes.add(accType.getLabel());
        }
	}
}
