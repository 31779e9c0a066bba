/*
 * Defines the columns of the unit-price item table. Four read-only columns follow the page item
 * through its menu unit price level to the unit price level: they show the unit's item, size and
 * portion, and the price level's label. Four editable columns follow, for sequence, next page,
 * label and icon. The next-page column uses a chooser whose options are set from outside through
 * setAvailablePages.
 */
package norvavex.screens.setup.devices.kiosk.pages.item;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.List;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;
import norvavex.components.tableformat.renderers.ChooserCellEditor;

import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.kiosk.menu.KioskMenuUnitPriceLevel;
import ordermate.database.kiosk.pages.KioskPage;
import ordermate.database.kiosk.pages.item.KioskPageItem;
import ordermate.database.kiosk.pages.item.KioskPageUnitPrice;
import ordermate.reports.table.ColumnFormat;

class KioskUnitPriceColumnFormat extends ColumnTableFormat {

  /**
   * Fetched from column 5 after super returns, because the editor is created inside the super call
   * and no field can be assigned before that call.
   */
  private ChooserCellEditor nextPageEditor;

  /**
   * Package-private, like the class, so only code in this package, such as
   * KioskOrderableItemsPanel, can build one.
   */
  KioskUnitPriceColumnFormat() {
    // The column indexes are 0 Item, 1 Size, 2 Portion, 3 Price Level, 4 Sequence, 5 Next Page, 6
    // Label and 7 Icon. Moving the next-page column breaks the cast below.
    super(new ColumnFormat[] {
        new PropertyAccessorColumnFormat("Item", new PropertiedObject.Property[] {
            KioskPageUnitPrice.Properties.ORDERABLE_UNIT_PRICE_LEVEL,
            KioskMenuUnitPriceLevel.Properties.UNIT_PRICE_LEVEL,
            UnitPriceLevel.Properties.UNIT,
            InventoryItemUnit.Properties.ITEM }, null),
        new PropertyAccessorColumnFormat("Size", new PropertiedObject.Property[] {
            KioskPageUnitPrice.Properties.ORDERABLE_UNIT_PRICE_LEVEL,
            KioskMenuUnitPriceLevel.Properties.UNIT_PRICE_LEVEL,
            UnitPriceLevel.Properties.UNIT,
            InventoryItemUnit.Properties.SIZE }, null),
        new PropertyAccessorColumnFormat("Portion", new PropertiedObject.Property[] {
            KioskPageUnitPrice.Properties.ORDERABLE_UNIT_PRICE_LEVEL,
            KioskMenuUnitPriceLevel.Properties.UNIT_PRICE_LEVEL,
            UnitPriceLevel.Properties.UNIT,
            InventoryItemUnit.Properties.PORTION }, null),
        new PropertyAccessorColumnFormat("Price Level", new PropertiedObject.Property[] {
            KioskPageUnitPrice.Properties.ORDERABLE_UNIT_PRICE_LEVEL,
            KioskMenuUnitPriceLevel.Properties.UNIT_PRICE_LEVEL,
            UnitPriceLevel.Properties.PRICE_LEVEL,
            PriceLevel.Properties.LABEL }, null),
        new EditablePropertyColumnFormat(KioskPageItem.Properties.SEQUENCE),
        new EditablePropertyColumnFormat(KioskPageItem.Properties.NEXT_PAGE)
            .setCustomEditor(
                new ChooserCellEditor("Next Page",
                    "Select the page in this page the user will be moved to after clicking.")),
        new EditablePropertyColumnFormat(KioskPageItem.Properties.LABEL),
        new EditablePropertyColumnFormat(KioskPageItem.Properties.ICON) });

    // column 5 is the next-page column with the chooser editor
    nextPageEditor =
        (ChooserCellEditor) ((EditablePropertyColumnFormat) getColumnFormat(5)).getCustomEditor();
  }

  /**
   * Replaces the chooser's choices with the given pages; KioskOrderableItemsPanel calls this on
   * each setObject.
   */
  void setAvailablePages(List<KioskPage> pages) {
    nextPageEditor.setOptions(pages);
  }
}
