/*
 * Edits an item's minus entries, which are InventoryRemove rows with a label, price, colours and
 * online availability, in a table that cannot be sorted. Table rows are new InventoryRemove
 * objects built from the item's minuses, and the edited rows are written back to the item as a new
 * list. When stock control is enabled, initialize adds an ingredients panel below the table for
 * the item's stock usage links, with extra removal columns. setObject and revertObject pass their
 * calls on to that panel when it exists.
 */
package norvavex.screens.setup.menu.menuitemsetup;

import ca.odell.glazedlists.BasicEventList;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.screens.setup.stock.ingredients.IngredientEditor;
import norvavex.screens.setup.stock.ingredients.IngredientsPanel;
import norvavex.screens.setup.stock.units.UnitsUsageStockCostPanel;

import ordermate.database.inventory.InventoryRemove;
import ordermate.database.inventory.ItemSummary;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;
import ordermate.database.stock.usagelink.StockUsageLink;
import ordermate.reports.table.ColumnFormat;

class MinusObjectEditor extends TableListObjectEditor<ItemSummary, InventoryRemove> {

    /**
     * Supplies the save strategy and central area for the ingredient editor, and is passed on to
     * the ingredients panel.
     */
    private AbstractEditableTableState<ItemSummary> parentState;
    /**
     * Stays null unless stock control was enabled when initialize ran; setObject and revertObject
     * check for this.
     */
    private UnitsUsageStockCostPanel stockCostPanel;
    private IngredientsPanel ingredientsPanel;

    public MinusObjectEditor(AbstractEditableTableState<ItemSummary> parentState) {
        // now build the gui
        super(new PersistentObjectTable(new BasicEventList<InventoryRemove>(),
                new ColumnTableFormat(new ColumnFormat[]{
                    new EditablePropertyColumnFormat(InventoryRemove.Properties.LABEL),
                    new EditablePropertyColumnFormat(InventoryRemove.Properties.PRICE),
                    new EditablePropertyColumnFormat(InventoryRemove.Properties.FOREGROUND_COLOR),
                    new EditablePropertyColumnFormat(InventoryRemove.Properties.BACKGROUND_COLOR),
                    new EditablePropertyColumnFormat(InventoryRemove.Properties.AVAILABLE_ONLINE)})));

        // Sorting is turned off so the rows stay in the order in which they are written back to
        // the item.
        getPersistentObjectTable().getTable().setSortable(false);
        this.parentState = parentState;
    }

    private void optionallyAddIngredientsPanel() {
        // must also add the panel for modifying ingredients if stock control is enabled
        if (SystemProperty.getInstance().isStockControlEnabled()) {
            stockCostPanel = new UnitsUsageStockCostPanel();
            // The standard ingredient columns come first and the four removal columns are appended
            // after them, so the returned list must be modifiable.
            List<ColumnFormat> ingredientEditorCols = IngredientEditor.getColumnFormat(StockUsageLink.class, true);

            // add some additional columns specific for removables
            ingredientEditorCols.add(new EditablePropertyColumnFormat(StockInventoryUsageLink.Properties.REMOVABLE));
            ingredientEditorCols.add(new EditablePropertyColumnFormat("Minus price", StockInventoryUsageLink.Properties.REMOVE_PRICE));
            ingredientEditorCols.add(new EditablePropertyColumnFormat("Foreground", StockInventoryUsageLink.Properties.FOREGROUND_COLOR));
            ingredientEditorCols.add(new EditablePropertyColumnFormat("Background", StockInventoryUsageLink.Properties.BACKGROUND_COLOR));

            IngredientEditor editor = IngredientEditor.create(parentState.getSaveStrategy(), parentState.getCentralArea(), StockInventoryUsageLink.class,
                    ingredientEditorCols, true);

            ingredientsPanel = new IngredientsPanel(parentState, stockCostPanel,
                    editor, 650);
            // Placed in the south position, below the minus table.
            add(ingredientsPanel.getGuiComponent(), BorderLayout.SOUTH);
        }
    }

    @Override
    public void revertObject() {
        super.revertObject();
        // The ingredient editor is reverted as well so that both parts of the screen return to
        // their saved state together.
        if (ingredientsPanel != null && ingredientsPanel.getIngredientEditor() != null) {
            ingredientsPanel.getIngredientEditor().revertObject();
        }
    }

    @Override
    protected void setParentList(Collection<InventoryRemove> toSet) {
        // The rows are stored as a new ArrayList; a null collection clears the item's minuses by
        // setting null.
        if (toSet != null) {
            getObject().setMinuses(new ArrayList(toSet));
        } else {
            getObject().setMinuses(null);
        }
    }

    @Override
    public Collection<InventoryRemove> getParentList() {
        ItemSummary summary = getObject();
        // getMinuses must not return null here, because its size is read at once.
        List minuses = summary.getMinuses();
        List<InventoryRemove> freshList = new ArrayList<InventoryRemove>(minuses.size());
        for (Iterator it = minuses.iterator(); it.hasNext();) {
            InventoryRemove remove = (InventoryRemove) it.next();
            // Each row is a new InventoryRemove built from the item's entry, so the table rows are
            // separate objects from those in the item's own list.
            freshList.add(new InventoryRemove(remove));
        }
        return freshList;
    }

    @Override
    public void removeObjectFromParent(InventoryRemove toRemove) {
    }

    @Override
    public void addObjectToParent(InventoryRemove toAdd) {
    }

    @Override
    public InventoryRemove createNewObject() {
        return new InventoryRemove();
    }

    /**
     * Must be called after construction for the ingredients panel to be considered at all; the
     * stock control setting is read only at that moment.
     */
    public void initialize() {
        optionallyAddIngredientsPanel();
    }

    @Override
    public void setObject(ItemSummary toEdit) {
        super.setObject(toEdit);

        // check if the ingredients panel should be refreshed
        if (ingredientsPanel != null) {
            // The panel edits the item's unit object rather than the summary itself.
            ingredientsPanel.setObject(toEdit.getInventoryItemUnitObject());
        }
    }
}
