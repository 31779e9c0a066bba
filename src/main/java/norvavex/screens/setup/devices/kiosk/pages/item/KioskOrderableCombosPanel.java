/*
 * Edits the combo items of one ordering kiosk page. Adding a row asks the user to pick one of the
 * combos on the kiosk menu of the page's path, then wraps it as a page item for that page. If
 * there is no menu, or the user makes no choice, no item is produced. The table shows the combo's
 * label, read through the menu combo to the inventory combo, beside editable sequence, label and
 * icon columns, and lists only the page's combo items.
 */
package norvavex.screens.setup.devices.kiosk.pages.item;

import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.BasicEventList;

import java.util.Collection;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.database.kiosk.menu.KioskMenuCombo;
import ordermate.database.kiosk.pages.AbstractOrderingKioskPage;
import ordermate.database.kiosk.pages.item.KioskPageCombo;
import ordermate.database.kiosk.pages.item.KioskPageItem;
import ordermate.database.kiosk.pages.item.KioskPageItemType;
import ordermate.reports.table.ColumnFormat;

public class KioskOrderableCombosPanel extends TableListObjectEditor<AbstractOrderingKioskPage, KioskPageItem> {

  public KioskOrderableCombosPanel() {
    super(new PersistentObjectTable<KioskPageItem>(new BasicEventList<KioskPageItem>(), new KioskComboOrderingColumnFormat()));
  }

  @Override
  public KioskPageItem createNewObject() {

    // A path with no menu has no combos to choose from, so the user gets an error and null is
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

    List<KioskMenuCombo> comboList = menu.getCombos();
    KioskMenuCombo selection = (KioskMenuCombo) Dialogs.showOptionDialog("Select Combo", "Please select a Combo to add", comboList);
    // A null selection, as when the dialog is dismissed, also yields null rather than an item.
    if (selection != null) {
      KioskPageItem item = new KioskPageCombo(getObject(), selection);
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

    // Filtering by the combo type keeps the page's clickable and unit-price items out of this
    // table.
    return getObject().getPageItems(KioskPageItemType.Combo);
  }

  private static final class KioskComboOrderingColumnFormat extends ColumnTableFormat {
    public KioskComboOrderingColumnFormat() {
      // The Item column follows the page combo to the menu combo, then to the inventory combo and
      // its label. Unlike the three columns after it, it is not built as an editable format.
      super(new ColumnFormat[] {
              new PropertyAccessorColumnFormat("Item",
                  new PropertiedObject.Property[] { KioskPageCombo.Properties.ORDERABLE_COMBO,
                      KioskMenuCombo.Properties.COMBO, InventoryCombo.Properties.LABEL }, null),

              new EditablePropertyColumnFormat(KioskPageItem.Properties.SEQUENCE),
              new EditablePropertyColumnFormat(KioskPageItem.Properties.LABEL),
              new EditablePropertyColumnFormat(KioskPageItem.Properties.ICON)});
    }
  }

}
