/*
 * Edits one pre-production run: the stock item to produce, the stock area and the quantity, while
 * a table below shows the ingredient usages that would be consumed. Choosing an item, or changing
 * the quantity, runs updateTable. updateTable copies the GUI into the edited object through
 * saveObject. When both item and area are set, it asks PreProdManager to compute the consumed
 * usages and reloads the ingredient list from the result. The item field is shared state:
 * setStockItem, the button listener and createObject set it, and isGuiValid only reports valid
 * while it is non-null. It fires a "guiValid" property change each time that answer flips.
 */
package norvavex.screens.maintainstock.preprod;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.ServiceLocator;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.fieldpanels.QuantityFieldPanel;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.search.SingleSearchDialog;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TotalsTableModelBuilder;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.setup.stock.items.StockItemSearchState;
import norvavex.screens.setup.stock.items.StockItemSearcher;

import ordermate.OrderMate;
import ordermate.database.EventContext;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.PreProdConsumeUsage;
import ordermate.database.stock.usage.PreProdManager;
import ordermate.database.stock.usage.PreProdProduceUsage;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Object editor for the preproduction screen
 */
public class PreProdObjectEditor extends AbstractObjectEditor<PreProdProduceUsage>
{
  private final SingleSearchDialog<StockItem> stockItemSearchDialog;

  private final BasicNorvaVexState parentState;

  public static final String STOCK_ITEM_BUTTON_NAME = "stockItem";

  /**
   * Backs the area combo through an EventComboBoxModel, so refresh can update it in place rather
   * than swapping models.
   */
  private final EventList<StockArea> stockAreas = GlazedLists.eventList(StockArea.getStockAreas());
  private final JComboBox areaCombo;

  /**
   * Rows of the ingredients table; updateTable replaces its contents after each recalculation.
   */
  private final EventList<PreProdConsumeUsage> ingredientUsages = new BasicEventList<PreProdConsumeUsage>();
  private final PersistentObjectTable<PreProdConsumeUsage> ingredientsTable;
  private final QuantityFieldPanel quantityFieldPanel;

  private final JButton stockItemButton;

  /**
   * Item chosen in the search dialog; null until one is picked, and cleared again by createObject.
   */
  private StockItem item;

  /**
   * Last value computed by isGuiValid, kept so a property change fires only when the answer
   * changes.
   */
  private boolean isGuiValid;

  private static final String STOCK_ITEM_EMPTY_TEXT = "None";

  /**
   * Creates the editor with the parent state
   *
   * @param state parent state
   */
  public PreProdObjectEditor(BasicNorvaVexState state)
  {
    parentState = state;

    StockItemSearcher searcher = new StockItemSearcher();
    // Only items that have ingredients are offered, and at most 200 are returned per search.
    searcher.setMode(StockItemSearcher.Mode.ONLY_WITH_INGREDIENTS);
    searcher.setLimit(200);

    stockItemSearchDialog = new SingleSearchDialog<StockItem>(new StockItemSearchState(searcher),
                                                              new ColumnTableFormat(new ColumnFormat[]{new PropertyColumnFormat(StockItem.Properties.STOCK_GROUP),
                                                                                                       new PropertyColumnFormat(StockItem.Properties.LABEL)}),
                                                              "Stock Item",
                                                              state.getLargeIcon()
    );
    stockItemSearchDialog.getObjectTable().groupOn("Stock Group");

    // setup the gui
    FieldPanelBuilder builder = new FieldPanelBuilder(new JPanel());
    builder.addRow("Stock Item to produce", stockItemButton = getStockItemButton());
    // The NotEmptyValidator makes the combo's selection part of what super.isGuiValid checks.
    areaCombo = setupComboBox(PreProdProduceUsage.Properties.STOCK_AREA,
                              new EventComboBoxModel<StockArea>(stockAreas),
                              new NotEmptyValidator());
    builder.addRow("Stock Area", areaCombo);
    builder.addRow("Quantity to produce", (quantityFieldPanel = createQuantityPanel()).getGuiComponent());

    this.ingredientsTable = createIngredientsTable();

    setLayout(new BorderLayout());
    add(builder.getPanel(), BorderLayout.NORTH);
    add(ingredientsTable, BorderLayout.CENTER);

    // Selects the first area; setSelectedIndex(0) throws IllegalArgumentException if there are no
    // stock areas.
    refresh();
  }

  private final JButton getStockItemButton()
  {
    // a button which brings up a dialog with an objectable to search stock items
    final JButton button = new JButton(STOCK_ITEM_EMPTY_TEXT);
    button.setName(STOCK_ITEM_BUTTON_NAME);
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // A dialog that returns null clears the item and resets the quantity to 1.0 through
        // setStockItem.
        setStockItem(stockItemSearchDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame()));
        // save the object then update the table and other data
        saveObject();
         
        // Writes the new item onto the object saveObject just updated, then hands it back through
        // setObject.
        PreProdProduceUsage usage = getObject();
        usage.setStockItem(item);
        setObject(usage);
        
        // now set the text of the button
        button.setText(item != null ? item.getLabel() : STOCK_ITEM_EMPTY_TEXT);
        updateTable();
      }
    });
    return button;
  }

  /**
   * Defaults the quantity to the item's purchase quantity, or to 1.0 when the item is null.
   */
  private void setStockItem(StockItem newItem)
  {
    this.item = newItem;
    if (item != null)
    {
      quantityFieldPanel.setValue(item.getPurchaseQty());
    }
    else
      quantityFieldPanel.setValue(new Quantity(1.0));
  }

  private final QuantityFieldPanel createQuantityPanel()
  {
    QuantityFieldPanel panel = new QuantityFieldPanel();
    panel.setFieldType(new QuantityFieldType(new Quantity(1.0)));
    panel.addChangeListenerToComponent(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        // Every quantity edit recalculates the ingredient usages, so the table follows the
        // quantity field.
        updateTable();
      }
    });
    return panel;
  }

  public void createObject()
  {
    final PreProdProduceUsage usage = new PreProdProduceUsage();
    // Assumes at least one stock area; get(0) on an empty list throws IndexOutOfBoundsException.
    usage.setStockArea(this.stockAreas.get(0));
    // The item field, the button text and the quantity are reset, so isGuiValid stays false
    // until a new item is picked.
    item = null;
    stockItemButton.setText(STOCK_ITEM_EMPTY_TEXT);
    quantityFieldPanel.setValue(new Quantity(1.0));
    setObject(usage);
    // Recalculates once after the reset, which leaves the table empty because no item is set.
    updateTable();
  }

  public void refresh()
  {
    super.refresh();
    NorvaVexAdminGuiUtils.getInstance().refreshList(stockAreas, StockArea.getStockAreas());
    areaCombo.setSelectedIndex(0);
  }

  private void updateTable()
  {
    // first save the object
    saveObject();

    // The manager is only called once both item and area are set; otherwise the object's own
    // consumed usages are shown.
    PreProdProduceUsage usage = getObject();
    try
    {
      if (usage.getStockItem() != null && usage.getStockArea() != null)
      {
        PreProdManager manager = ServiceLocator.locate(PreProdManager.class);
        // Replaces usage with the manager's computed result, whose consumed usages fill the table
        // below.
        usage = manager.produceItem(usage.getStockArea(),
                                    usage.getStockItem(),
                                    usage.getRawQuantity(),
                                    new EventContext(null, parentState.getUser()));
      }
    }
    catch (Exception ex)
    {
      // After a failure the list still refreshes, using the consumed usages of the object the
      // manager was not able to replace.
      Dialogs.showErrorDialog("Could not calculate usages", "Could not calculate usages for " + usage.getStockItem());
      OrderMate.LOG.error("Could not calculate stock usages for " + usage.getStockItem(), ex);
    }

    NorvaVexAdminGuiUtils.getInstance().refreshList(ingredientUsages, usage.getConsumedUsages());
    // Called for its side effect of updating isGuiValid and firing "guiValid" when validity
    // changed.
    isGuiValid();
  }

  public void setObject(PreProdProduceUsage toEdit)
  {
    super.setObject(toEdit);
  }

  public void saveObject()
  {
    super.saveObject();

    Quantity qty = quantityFieldPanel.getValue();
    final PreProdProduceUsage obj = getObject();
    // Only the raw value of the quantity is stored on the usage.
    obj.setRawQuantity(qty.getRawValue());
  }

  private PersistentObjectTable<PreProdConsumeUsage> createIngredientsTable()
  {
    PersistentObjectTable<PreProdConsumeUsage> table = new PersistentObjectTable<PreProdConsumeUsage>(ingredientUsages,
                                                                                                      new ColumnTableFormat(new ColumnFormat[]{
                                                                                                          new PropertyColumnFormat("Stock Item", PreProdConsumeUsage.Properties.STOCK_ITEM),
                                                                                                          new PropertyColumnFormat("Quantity", PreProdConsumeUsage.Properties.QUANTITY_USED),
                                                                                                          new PropertyColumnFormat("Cost", PreProdConsumeUsage.Properties.HISTORICAL_COST),
                                                                                                      })
    );
    // Adds a totals row keyed on the "Stock Item" and "Quantity" columns.
    table.setTotalsBuilder(new TotalsTableModelBuilder("Stock Item", "Quantity"));
    return table;
  }

  public boolean isGuiValid()
  {
    // Valid only when the inherited checks pass and an item has been chosen.
    boolean newValue = super.isGuiValid() && item != null;
    boolean oldValue = this.isGuiValid;

    this.isGuiValid = newValue;
    if (newValue != oldValue)
      firePropertyChange("guiValid", oldValue, newValue);

    return this.isGuiValid;
  }
}
