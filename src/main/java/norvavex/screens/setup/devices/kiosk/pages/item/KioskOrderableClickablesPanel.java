/*
 * Edits the clickable items of one ordering kiosk page in a table of label, icon, sequence and
 * next page. makeNew is the only way to build a panel: it creates one chooser editor, installs it
 * on the next-page column and hands the same instance to the panel. Each time setObject loads a
 * page, the chooser's options become the pages of that page's path. Rows are added and removed
 * through the page's own item methods, and the table lists only the page's clickable items.
 */
package norvavex.screens.setup.devices.kiosk.pages.item;

import ca.odell.glazedlists.BasicEventList;

import java.util.Collection;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.ChooserCellEditor;

import ordermate.database.kiosk.pages.AbstractOrderingKioskPage;
import ordermate.database.kiosk.pages.item.KioskPageClickable;
import ordermate.database.kiosk.pages.item.KioskPageItemType;
import ordermate.reports.table.ColumnFormat;

public class KioskOrderableClickablesPanel extends
    TableListObjectEditor<AbstractOrderingKioskPage, KioskPageClickable> {

  /**
   * This is the same instance as the next-page column's custom editor. setObject updates its
   * options, which is why makeNew must set it.
   */
  private ChooserCellEditor nextPageEditor;

  public static KioskOrderableClickablesPanel makeNew() {
    ChooserCellEditor nextPageEditor =
        new ChooserCellEditor("Next Page",
            "Select the page in this page the user will be moved to after clicking.");

    ColumnTableFormat format =
        new ColumnTableFormat(new ColumnFormat[] {
            new EditablePropertyColumnFormat(KioskPageClickable.Properties.LABEL),
            new EditablePropertyColumnFormat(KioskPageClickable.Properties.ICON),
            new EditablePropertyColumnFormat(KioskPageClickable.Properties.SEQUENCE),
            new EditablePropertyColumnFormat(KioskPageClickable.Properties.NEXT_PAGE)
                .setCustomEditor(nextPageEditor) });
    PersistentObjectTable<KioskPageClickable> table =
        new PersistentObjectTable<>(new BasicEventList<KioskPageClickable>(), format);

    KioskOrderableClickablesPanel panel = new KioskOrderableClickablesPanel(table);
    panel.setNextPageEditor(nextPageEditor);
    return panel;
  }

  private KioskOrderableClickablesPanel(PersistentObjectTable<KioskPageClickable> newObjectTable) {
    super(newObjectTable);
  }

  /**
   * The page must be non-null and have a path. For a path with pages A, B and C, the next-page
   * chooser then offers those three.
   */
  @Override
  public void setObject(AbstractOrderingKioskPage page) {
    super.setObject(page);
    nextPageEditor.setOptions(page.getPath().getPages());
  }
  
  private void setNextPageEditor(ChooserCellEditor nextPageEditor) {
    this.nextPageEditor = nextPageEditor;
  }
  
  @Override
  public KioskPageClickable createNewObject() {
    // The new clickable is bound to the page currently loaded, so setObject must have been called
    // first.
    return new KioskPageClickable(getObject());
  }

  @Override
  public void addObjectToParent(KioskPageClickable toAdd) {
    getObject().addOrderableItem(toAdd);
  }

  @Override
  public void removeObjectFromParent(KioskPageClickable toRemove) {
    getObject().removeOrderableItem(toRemove);
  }

  @Override
  public Collection getParentList() {
    return getObject().getPageItems(KioskPageItemType.Clickable);
  }
}
