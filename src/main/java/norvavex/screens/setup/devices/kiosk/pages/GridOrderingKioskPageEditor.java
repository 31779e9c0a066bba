/*
 * Adds Rows and Columns spinners to the General tab of the ordering-page editor for grid pages.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import ordermate.database.kiosk.pages.GridOrderingKioskPage;
import ordermate.gui.FieldPanelBuilder;

public class GridOrderingKioskPageEditor extends AbstractOrderingKioskPageEditor<GridOrderingKioskPage>
{

    /**
     * Invoked from the base constructor while the General tab is being built, so both rows appear
     * under course and item type.
     */
    @Override
    protected void addInExtraProperties(FieldPanelBuilder useThisToBuild)
    {
        useThisToBuild.addRow("Rows", setupIntSpinner(GridOrderingKioskPage.Properties.ROWS, 1, 1, 50, 1, 5));
        useThisToBuild.addRow("Columns", setupIntSpinner(GridOrderingKioskPage.Properties.COLUMNS, 1, 1, 50, 1, 5));
    }
    
}
