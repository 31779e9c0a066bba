/*
 * Edits the stock links (ingredients) of whichever stock-linkable object is selected in a master
 * table, shown as a table with a CRUD toolbar. New and changed links are filled in through a
 * StockLinkEditor form. They are written back to the parent with setStockUsage, and the table is
 * then refilled from the parent's getStockLinks. The parent save strategy is asked to save after
 * each edit. Signals carrying the stock item and quantity announce additions, edits and removals.
 * Table editing is switched on or off by the logged-in user's EDIT_ITEM_INGREDIENTS permission
 * each time a new parent object is set.
 */
package norvavex.screens.setup.stock.ingredients;

import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.GuiApp;

import ca.odell.glazedlists.BasicEventList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norvavex.adminkit.state.login.LoginState;
import norvavex.components.controls.toolbar.CrudToolBar;
import norvavex.components.strategy.SaveStrategy;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.OrderMate;
import ordermate.database.config.Quantity;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockLink;
import ordermate.database.stock.StockLinkable;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;
import ordermate.database.stock.usagelink.StockUsageLink;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * T is the parent object that owns the links and L is the link type shown as table rows.
 */
public class IngredientEditor<T extends StockLinkable<L>,L extends StockLink> extends TableListObjectEditor<T, L>
{
    /**
     * Instantiated reflectively in createNewObject, so it needs an accessible no-argument
     * constructor.
     */
    private final Class<L> linkClass;
    /**
     * May be null, in which case gotObjectEdited saves details but notifies no strategy.
     */
    private final SaveStrategy<T> saveStrategy ;
    /**
     * Kept so that editElement can refresh the stock item choices before each edit.
     */
    private StockLinkEditor editor ;

    public static final String TEST_PANEL_NAME = "IngredientsEditor" ;
    public static final String ING_EDITOR_TABLE_NAME = "IngredientsEditorTable" ;

    private ApplicationSecurity security = GuiApp.getAppComplex().getApplicationSecurity();

    /**Signal emitted when an ingedient has been added.*/
    public final Signal ingredientAdded = Signals.createSignal(StockItem.class, "stockItem",
	    Quantity.class, "quantity");
    
    /**Signal emitted when an ingredient has been edited*/
    public final Signal ingredientEdited = Signals.createSignal(StockItem.class, "stockItem",
	    Quantity.class, "quantity");
    
    /**Signal emitted when an ingredient has been removed*/
    public final Signal ingredientRemoved = Signals.createSignal(StockItem.class, "stockItem",
	    Quantity.class, "quantity");

    /**Do not use. For internal use only.*/
     protected IngredientEditor( SaveStrategy<T> parentSaveStrategy,
         TableStateCentralArea<T> parentTable,
         Class<L> linkClass,
         CrudToolBar toolBar,
         List<ColumnFormat> colFormat ,
         boolean allowEditFixedQty) {
         // The table starts on an empty event list and is filled later through setGuiList with the
         // parent's links.
         super(
            new PersistentObjectTable(new BasicEventList(),
                    new ColumnTableFormat(colFormat
                            .toArray(new ColumnFormat[colFormat.size()]))),
            toolBar);
        this.saveStrategy = parentSaveStrategy;
        // The form is assigned to the field inside the setElementEditor call, so the field is set
        // before anything below runs.
        setElementEditor(editor = new StockLinkEditor(linkClass ,
                                                        allowEditFixedQty) );

        getPersistentObjectTable().getTable().setName("ingredientsTable") ;
        this.linkClass = linkClass ;
        // The add action is registered against the master table's selection only when a master
        // table is given.
        if(parentTable != null) parentTable.addSelectionDependentAction(toolBar.getAddAction());
        this.setName(TEST_PANEL_NAME) ;
        toolBar.setPermission(AllPermissions.EDIT_ITEM_INGREDIENTS) ;
        getObjectTable().setName(ING_EDITOR_TABLE_NAME);
    }



    /**
     * Defaults to showing and allowing edit of the fixed-quantity flag.
     */
    public static <T extends StockLinkable<L>,L extends StockLink> IngredientEditor<T, L> create(SaveStrategy<T> saveStrategy, TableStateCentralArea<T> masterTable, Class<L> linkClass){
        return create(saveStrategy , masterTable ,linkClass , getColumnFormat(linkClass ,true) , true );
    }
    public static <T extends StockLinkable<L>,L extends StockLink> IngredientEditor<T, L> create(SaveStrategy<T> saveStrategy, TableStateCentralArea<T> masterTable, Class<L> linkClass , boolean allowEditFixedQty){
        return create(saveStrategy , masterTable ,linkClass , getColumnFormat(linkClass ,allowEditFixedQty) , allowEditFixedQty );
    }
    /**
     * A fresh toolbar is built here for every editor; the constructor sets its permission and
     * links its add action.
     */
    public static <T extends StockLinkable<L>,L extends StockLink> IngredientEditor<T, L> create(SaveStrategy<T> saveStrategy, TableStateCentralArea<T> masterTable, Class<L> linkClass , List<ColumnFormat> columnFormat ,  boolean allowEditFixedQty){
        CrudToolBar toolBar = new CrudToolBar();
        return new IngredientEditor(saveStrategy , masterTable ,linkClass ,toolBar  , columnFormat , allowEditFixedQty);
    }

    /**
     * Builds the columns in order: stock item, quantity, optional fixed quantity, then removable
     * and "Minus Price" for inventory usage links. For example, an inventory usage link class with
     * showFixedQtyCol false gives four columns.
     */
    public static List<ColumnFormat> getColumnFormat(final Class<? extends StockLink> linkClass ,final boolean showFixedQtyCol){
        return new ArrayList<ColumnFormat>(){
            {
                add(new PropertyColumnFormat(StockUsageLink.Properties.STOCK_ITEM));
                add(new PropertyColumnFormat(StockUsageLink.Properties.QUANTITY));
                if(showFixedQtyCol){
                    add(new PropertyColumnFormat(StockUsageLink.Properties.FIXED_QUANTITY) );
                }
                if(StockInventoryUsageLink.class.isAssignableFrom(linkClass)){
                    add(new PropertyColumnFormat(StockInventoryUsageLink.Properties.REMOVABLE));
                    add(new PropertyColumnFormat("Minus Price",
					    StockInventoryUsageLink.Properties.REMOVE_PRICE));
		}
	    }
	};
    }



    /**
     * A double-click on the parent row edits the selected link only while the table is editable,
     * so users without permission get no form.
     */
    public void gotParentDoubleClicked(Object selObj )   {
        if(getPersistentObjectTable().getTable().isEditable()){
            editSelectedElement() ;
        }
    }


    /**
     * Pre-selects the first known stock item, then opens the form. It returns null when the user
     * cancels. Because editElement emits ingredientEdited on success, a completed add emits
     * ingredientEdited and then ingredientAdded. Any exception is rethrown wrapped in a
     * RuntimeException.
     */
    public L createNewObject()    {
        try {
            L instance = linkClass.newInstance() ;
            if(!StockItemQueries.getStockItems().isEmpty())
                instance.setStockItem(StockItemQueries.getStockItems().get(0));
            if(!editElement(instance)){
                return null ;//User canceled the add
            }
            ingredientAdded.emit(instance.getStockItem() ,instance.getQuantity() );
            return instance;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
     }


    /**
     * Copies item, quantity and fixed flag into the parent. With no parent set it only logs a
     * warning.
     */
    public void addObjectToParent(L toAdd) {
        T obj = getObject() ;
        if(obj!= null ){
            obj.setStockUsage(toAdd.getStockItem(), toAdd.getQuantity(),
			    toAdd.isFixedQuantity(), false);
        }else{
            OrderMate.LOG.warn("Editor has null object, cannot add " + toAdd) ;
        }

    }


    /**
     * Removes by calling the parent's setStockUsage for that stock item with a null quantity.
     */
    public void removeObjectFromParent(L toRemove) {
        T obj = getObject() ;
        if(obj!= null ){
            obj.setStockUsage(toRemove.getStockItem(), null );
        }else{
             OrderMate.LOG.warn("Editor has null object cannot remove " + toRemove) ;
        }
    }

    /**Get the list we are editing*/
    public Collection<L> getParentList()   {
        T obj = getObject() ;
        if(obj!= null ){
            try {
                return obj.getStockLinks()  ;
            } catch (Exception ex) {
                OrderMate.LOG.warn("Problem getting stock links. No unit?", ex) ;
            }
        }
        return new ArrayList<L>(0);
    }


    /**
     * Permission is read again on every call, so a change of logged-in user takes effect on the
     * next selection.
     */
    public void setObject(T toEdit) {
        super.setObject(toEdit);
        boolean allowed = LoginState.getInstance().getUser().hasPermission(AllPermissions.EDIT_ITEM_INGREDIENTS);
        super.getPersistentObjectTable().getTable().setEditable(allowed);
     }

    /**
     * Refreshes the stock item list first so items added elsewhere appear in the form.
     */
    @Override
    public boolean editElement(L e) {
        editor.updateStockItems();
        if(super.editElement(e)) {
            ingredientEdited.emit(e.getStockItem(), e.getQuantity());
            return true;
        }
        return false;
    }


    /**
     * Order matters: the form is saved into the link, the table is refilled from the parent, then
     * the parent is queued for saving, then listeners are told.
     */
    public void gotObjectEdited(L edited)    {
        saveObject() ;//Save details first
        setGuiList(getParentList());//Then refresh list
        if(saveStrategy != null){
            saveStrategy.objectNeedsSaving(getObject());
        }
        super.gotObjectEdited(edited);
    }//end gotObjectEdited

    /**
     * Only the first selected link is signalled, even when several rows are selected.
     */
    @Override
    public void removeSelectedElement()
    {
        T unit = getObject() ;
        List<L> toBeDeletedList = getObjectTable().getAllSelectedObjects();
        if(toBeDeletedList.size() > 0)
        {
            L toBeDeleted = toBeDeletedList.get(0);
	    ingredientRemoved.emit(toBeDeleted.getStockItem(), toBeDeleted.getQuantity());
	}
        super.removeSelectedElement();
    }

    @Override
    public void removeAllElements()
    {
        // Reports every link of the parent before all are removed.
        List<L> toBeDeletedList = new ArrayList<L>(getParentList());
        // Iterates over a copy so the loop does not depend on the live collection from
        // getStockLinks.
        for(L toBeDeleted: toBeDeletedList)
            ingredientRemoved.emit(toBeDeleted.getStockItem(), toBeDeleted.getQuantity());

        super.removeAllElements();
    }
     /**
      * Reverting collapses the parent's stock links instead of reloading it.
      */
     @Override
     public void revertObject(){
         if(getObject() != null) ((StockLinkable)getObject()).collapseStockLinks();
     }


    /**
     * Returns the same public signal field; the getters exist for callers that prefer accessors.
     */
    public Signal getIngredientAdded() {
        return ingredientAdded;
    }

    public Signal getIngredientEdited() {
        return ingredientEdited;
    }

    public Signal getIngredientRemoved() {
        return ingredientRemoved;
    }
}//end IngredientEditor
