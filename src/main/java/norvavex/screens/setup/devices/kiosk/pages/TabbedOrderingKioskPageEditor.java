/*
 * Adds Rows and Columns integer spinners to the tabbed ordering kiosk page editor, on top of the
 * fields its abstract base provides; both spinners are set up with the same numbers.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import ordermate.database.kiosk.pages.TabbedOrderingKioskPage;
import ordermate.gui.FieldPanelBuilder;

public class TabbedOrderingKioskPageEditor extends
    AbstractOrderingKioskPageEditor<TabbedOrderingKioskPage> {

  @Override
  protected void addInExtraProperties(FieldPanelBuilder builder) {
    builder
        .addRow("Rows",
            setupIntSpinner(TabbedOrderingKioskPage.Properties.ROWS, 1, 1, 50, 1, 5));
    builder
        .addRow("Columns",
            setupIntSpinner(TabbedOrderingKioskPage.Properties.COLUMNS, 1, 1, 50, 1, 5));
  }
}
