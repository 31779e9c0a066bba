/*
 * A setup screen that lists kiosk menus in a table with an editable label column and a read-only
 * connected-paths column. Below the table sits a unit price panel for the selected menu. Selecting
 * a row remembers that menu and hands it to the panel. Any change the panel reports marks the
 * remembered menu as needing saving under the deferred save strategy set in the constructor.
 */
package norvavex.screens.setup.devices.kiosk.menu;

import au.com.ordermate.gui.ObjectEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Create a page for editing kiosk menus which will be used by specific 
 * kiosks
 */
@Deprecated
public class KioskMenuSetupState 
	extends AbstractEditableTableState<KioskMenu>
{
    private KioskMenuUnitPricePanel unitPricePanel;
    
    /**
     * The menu currently shown in the bottom panel.
     */
    private KioskMenu panelMenu;
    
	public KioskMenuSetupState() {
	    super("Kiosk Menus", AllPermissions.EDIT_KIOSK, "Add, modify and remove kiosk menus");
	    // Deferred saving means edits are only marked here; gotMenuChanged records which menu is
	    // dirty.
	    setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
	}
	
	@Override
	protected ObjectEditor<KioskMenu> createObjectEditor() {
		// No separate editor is supplied; labels are edited in the table and menu contents in the
		// bottom panel.
		return null;
	}

	public String getTypeName() {
		return "Kiosk Menu";
	}

	@Override
	protected TableStateCentralArea<KioskMenu> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
        	new EditablePropertyColumnFormat(KioskMenu.Properties.LABEL),
        	new PropertyColumnFormat(KioskMenu.Properties.CONNECTED_PATHS)
        });
		PersistentObjectTable<KioskMenu> menuTable =
		    new PersistentObjectTable<KioskMenu>(getObjectList(), format);
        unitPricePanel = new KioskMenuUnitPricePanel();
        menuTable.add(unitPricePanel, BorderLayout.SOUTH);
        unitPricePanel.setPreferredSize(new Dimension(500, 300));
        // The handler is named by a string, so renaming gotMenuChanged or gotMenuSelected means
        // changing these strings too.
        unitPricePanel.menuChanged.connect(this, "gotMenuChanged");
        menuTable.objectSelected().connect(this, "gotMenuSelected");
        return menuTable;
	}
	
	@Override
	public KioskMenu createNewObject() {
		return KioskMenu.createMenu();
	}

	@Override
	protected Class<KioskMenu> getDisplayingType() {
		return KioskMenu.class;
	}
	
	/**
	 * A null selection is ignored, so the panel keeps showing the last selected menu.
	 */
	public void gotMenuSelected(Object menuObject) {
        KioskMenu menu = (KioskMenu)menuObject;
        if (menu != null) {
            panelMenu = menu;
            unitPricePanel.setKioskMenu(menu);
        }
	}
	
    public void gotMenuChanged() {
        // Marks the menu shown in the bottom panel, which is the one the panel edited.
        getSaveStrategy().objectNeedsSaving(panelMenu);
    }
}
