/*
 * Edits the unit-price items of one ordering kiosk page. Adding a row offers the unit price levels
 * of the kiosk menu on the page's path and wraps the chosen one as a page item. Without a menu, or
 * without a choice, nothing is produced. The panel keeps its column format so that each setObject
 * call can load the path's pages into the format's next-page chooser. The table lists only the
 * page's unit-price items.
 */
package norvavex.screens.setup.devices.kiosk.pages.item;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.Collection;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;

import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.database.kiosk.menu.KioskMenuUnitPriceLevel;
import ordermate.database.kiosk.pages.AbstractOrderingKioskPage;
import ordermate.database.kiosk.pages.item.KioskPageItem;
import ordermate.database.kiosk.pages.item.KioskPageItemType;
import ordermate.database.kiosk.pages.item.KioskPageUnitPrice;

public class KioskOrderableItemsPanel extends
    TableListObjectEditor<AbstractOrderingKioskPage, KioskPageItem> {

  /**
   * The same format the table was built with, kept so setObject can reach its next-page chooser.
   */
  private KioskUnitPriceColumnFormat format;

  /**
   * Builds a new empty list and format for each panel, so no two panels share chooser options.
   */
  public static KioskOrderableItemsPanel makeNew() {
    EventList<KioskPageItem> items = new BasicEventList<>();
    KioskUnitPriceColumnFormat model = new KioskUnitPriceColumnFormat();
    KioskOrderableItemsPanel panel = new KioskOrderableItemsPanel(items, model);

    return panel;
  }

  public KioskOrderableItemsPanel(EventList<KioskPageItem> items, KioskUnitPriceColumnFormat format) {
    super(new PersistentObjectTable<KioskPageItem>(items, format));
    this.format = format;
  }

  @Override
  public void setObject(AbstractOrderingKioskPage page) {
    super.setObject(page);
    // The page must be non-null and have a path. Its pages become the next-page choices for every
    // row.
    format.setAvailablePages(page.getPath().getPages());
  }
  
  @Override
  public KioskPageItem createNewObject() {

    // Without a menu there are no unit price levels to offer, so an error is shown and null is
    // returned.
    KioskMenu menu = getObject().getPath().getMenu();
    if (menu != null) {
      return selectItemToAdd(menu);
    }
    else {
      Dialogs.showErrorDialog("No Menu", "A KioskMenu on the Path is required");
      return null;
    }
  }

  private KioskPageItem selectItemToAdd(KioskMenu menu) {

    List<KioskMenuUnitPriceLevel> unitLevels = menu.getUnitPriceLevels();
    KioskMenuUnitPriceLevel selection =
        (KioskMenuUnitPriceLevel) Dialogs.showOptionDialog("Select Item",
            "Please select a Unit-PriceLevel to add", unitLevels);
    if (selection != null) {
      KioskPageItem item = new KioskPageUnitPrice(getObject(), selection);
      return item;
    }
    else {
      return null;
    }
  }

  @Override
  public void addObjectToParent(KioskPageItem toAdd) {
    getObject().addOrderableItem(toAdd);

  }

  @Override
  public void removeObjectFromParent(KioskPageItem toRemove) {
    getObject().removeOrderableItem(toRemove);

  }

  @Override
  public Collection getParentList() {

    return getObject().getPageItems(KioskPageItemType.UnitPrice);
  }

 
  
}
