/*
 * Groups the menu import/export screens as two tabs of one state tied to the IMPORT_MENU
 * permission. init adds both tabs before calling super.init().
 */
package norvavex.screens.setup.menu.menuimport;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

public class ImportExportCompositeState extends CompositeGuiState
{
    public ImportExportCompositeState()
    {
        super("Menu Import/Export", AllPermissions.IMPORT_MENU, "Import/Export the menu from/to external files");
    }
    
    public void init()
    {
        addTabbedSubState(new ImportExportMenuState());
        addTabbedSubState(new XMLImportExportState());
        super.init();
    }
}
