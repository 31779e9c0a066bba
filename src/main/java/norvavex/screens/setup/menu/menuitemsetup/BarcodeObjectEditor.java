/*
 * Edits an item's barcodes in a one-column table, where each row is an InventoryBarcode whose
 * barcode text can be edited. Rows come from the item's barcode collection and are written back to
 * it through setParentList. Every edited barcode is passed through BarcodeUtils.cleanCode before
 * it stays on the row.
 */
package norvavex.screens.setup.menu.menuitemsetup;

import ca.odell.glazedlists.BasicEventList;

import java.util.Collection;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.inventory.InventoryBarcode;
import ordermate.database.inventory.ItemSummary;
import ordermate.database.misc.BarcodeUtils;
import ordermate.reports.table.ColumnFormat;

class BarcodeObjectEditor extends TableListObjectEditor<ItemSummary, InventoryBarcode> {

    /**
     * The table starts with an empty event list; rows are filled later from getParentList once an
     * item is set.
     */
    public BarcodeObjectEditor() {
        // now build the gui
        super(new PersistentObjectTable(new BasicEventList<InventoryBarcode>(),
                new ColumnTableFormat(new ColumnFormat[]{
                        new EditablePropertyColumnFormat(InventoryBarcode.Properties.BARCODE)})));
    }

    @Override
    public InventoryBarcode createNewObject() {
        return new InventoryBarcode();
    }

    @Override
    public Collection<InventoryBarcode> getParentList() {
        // Returns the collection held by the edited item, so an item must already be set with
        // setObject before this is called.
        return getObject().getBarcodes();
    }

    @Override
    protected void setParentList(Collection toSet) {
        getObject().setBarcodes(toSet);
    }

    @Override
    public void removeObjectFromParent(InventoryBarcode toRemove) {
    }

    @Override
    public void addObjectToParent(InventoryBarcode toAdd) {
    }

    @Override
    public void gotObjectEdited(InventoryBarcode editedObject) {
        // The cleaned text replaces the typed text on the same barcode object, so the row keeps
        // only the cleaned form and not the raw input.
        InventoryBarcode barcode = editedObject;
        String code = barcode.getBarcode();
        String cleanedCode = BarcodeUtils.cleanCode(code);
        barcode.setBarcode(cleanedCode);
    }
}
