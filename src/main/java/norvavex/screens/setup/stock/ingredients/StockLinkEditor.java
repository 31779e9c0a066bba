/*
 * Provides the form for one stock link: a stock item combo with a search button, a bound quantity
 * field and optional checkboxes. The removable and "Minus Price" rows appear only for inventory
 * usage links. Choosing a stock item defaults the quantity to that item's purchase quantity in its
 * ingredient measure unit, but only when the measure scale changes. Loading a saved link
 * suppresses the default once so its stored quantity is kept. saveObject writes the quantity from
 * the field into the link after the bound properties are saved.
 */
package norvavex.screens.setup.stock.ingredients;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import norvavex.adminkit.fieldpanels.QuantityFieldPanel;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.search.SingleSearchDialog;
import norvavex.components.search.objectsearch.StockItemSearchState;
import norvavex.screens.setup.stock.options.StockItemSelectorPanel;

import ordermate.database.config.Quantity;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockLink;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;
import ordermate.database.stock.usagelink.StockUsageLink;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.binding.validators.ObjectValidator;

import org.jdesktop.beansbinding.Binding;

public class StockLinkEditor<T extends StockLink> extends AbstractObjectEditor<T>
{
    /**
     * Set only by revertObject.
     */
    private T stockLink;
    private final StockItemSelectorPanel stockPanel;
    private final QuantityFieldPanel qtyPanel;
    private final StockItemSearchState stockItemSearch = new StockItemSearchState();
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * Cleared when a saved link is loaded so the next gotStockItem keeps its quantity;
     * gotStockItem sets it back to true at its end, so the suppression lasts one call.
     */
    private boolean allowSetQtyPanelValue = true;
    /**
     * Scale of the last defaulted or loaded quantity. It starts empty, so the first chosen item
     * always defaults the quantity.
     */
    private String lastMeasureScale = "";

    public StockLinkEditor(Class stockLinkClass){
        this(stockLinkClass, true);
    }

    public StockLinkEditor(Class stockLinkClass ,boolean allowEditFixedQty)
    {
        // The combo list is built from the stock items known at construction; updateStockItems
        // refreshes the selector's view.
        EventList stockItemModel = GlazedLists.eventList(StockItemQueries.getStockItems());
        JComboBox box = setupComboBox(new PropertiedObject.Property(stockLinkClass , StockUsageLink.Properties.STOCK_ITEM),
                new EventComboBoxModel(stockItemModel),
        		new ObjectValidator(StockItem.class, false));

        stockPanel = new StockItemSelectorPanel(box, stockItemModel);
        if(stockItemModel.size() > 0)   box.setSelectedIndex(0);

        // Deferring the handler means that a selection changed while setObject runs is handled
        // only after setObject has cleared the flag and loaded the saved quantity.
        box.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                // Handle the new selection later on the event dispatch thread
                SwingUtilities.invokeLater(
                        new Runnable()
                        {
                            public void run()
                            {
                                gotStockItem(stockPanel.getSelectedObject());
                            }
                        });
            }
        });

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(stockPanel, BorderLayout.CENTER);
        JButton searchButton = new JButton(IconLoader.get("/ordermate/images/search16.png"));
        searchButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                searchForStockItem();
            }
        });
        panel.add(searchButton,  BorderLayout.EAST);



        qtyPanel = new QuantityFieldPanel();
        // The quantity field type starts from a quantity of 1.0.
        QuantityFieldType fieldType = new QuantityFieldType(new Quantity(1.0));
        qtyPanel.setFieldType(fieldType);
        // Bound to the link's "quantity" property and rejected when empty.
        Binding binding = getBindings().createBinding("quantity",qtyPanel , "value");
        binding.setValidator(new NotEmptyValidator());




        FieldPanelBuilder builder = new FieldPanelBuilder(this);
        builder.addRow("Stock Used",panel);
        builder.addRow("Quantity Used", qtyPanel);
        
        // The fixed-quantity row is added only when the caller allows it, matching the column
        // choice in IngredientEditor.getColumnFormat.
        if(allowEditFixedQty){
            JCheckBox fixedQty = setupCheckBox(StockUsageLink.Properties.FIXED_QUANTITY) ;
            builder.addRow("Quantity Fixed", fixedQty);
        }

        if(StockInventoryUsageLink.class.isAssignableFrom(stockLinkClass)){
            JCheckBox removeCheck = setupCheckBox(StockInventoryUsageLink.Properties.REMOVABLE) ;
            builder.addRow("Removable", removeCheck);
            builder.addRow("Minus Price" , setupPriceField(StockInventoryUsageLink.Properties.REMOVE_PRICE ,  5) );
        }

        builder.getPanel();
    }

    /**
     * The quantity is set from the field after super.saveObject, so it replaces whatever the
     * binding wrote.
     */
    public void saveObject() {
        super.saveObject() ;
        ((StockLink)getObject()).setQuantity( new Quantity(qtyPanel.getValue()) );
    }



    /**
     * Only persistent links have their quantity loaded and their scale remembered. New links keep
     * the flag set, so picking an item defaults their quantity.
     */
    public void setObject(T toEdit){
        super.setObject(toEdit);
        if(toEdit != null && toEdit.isPersistent()){
            allowSetQtyPanelValue = false ;
            qtyPanel.setValue( toEdit.getQuantity() );
            lastMeasureScale = toEdit.getQuantity().getMeasureUnit().getScale() ;
        }

    }

    /**
     * If the new item's purchase-quantity scale equals lastMeasureScale, the typed quantity stays.
     * Otherwise the field gets the purchase quantity converted to the item's ingredient measure
     * unit. A null selection clears both the field and the remembered scale.
     */
    protected void gotStockItem(StockItem selectedItem){

        if(selectedItem != null){

            if(allowSetQtyPanelValue && !(lastMeasureScale.equals(
                    selectedItem.getPurchaseQty().getMeasureUnit().getScale()))){
                qtyPanel.setValue(selectedItem.getPurchaseQty().getAsMeasure(selectedItem.getIngredientMeasureUnit()));
                lastMeasureScale = selectedItem.getPurchaseQty().getMeasureUnit().getScale() ;
            }
        }else{
            //unselect
            qtyPanel.setValue(null);
            lastMeasureScale = "" ;
        }
        allowSetQtyPanelValue = true ;
    }


    public JComponent getComponent()
    {
        return this;
    }


    /**
     * Reloads the link from persistence and shows it again, which also reloads the saved quantity.
     */
    public void revertObject()
    {
        stockLink = PersistenceManager.reacquire(getObject());
        setObject(stockLink);
    }

    /**
     * Opens a stock item search with focus on the name field. A null result, such as a cancel,
     * leaves the current selection unchanged.
     */
    private void searchForStockItem()
    {
        SingleSearchDialog dlg = new SingleSearchDialog <StockItem>(stockItemSearch,
                                        stockItemSearch.getTableColumnFormat(),
                                        "Stock Item" ,
                                        IconLoader.get("/ordermate/images/search22.png"));
        stockItemSearch.getNameSearch().getGuiComponent().setFocusable(true);
        stockItemSearch.getNameSearch().getGuiComponent().requestFocus();

        // The dialog is parented to the container holding this form's root pane.
        StockItem item = (StockItem)dlg.doDialog(getComponent().getRootPane().getParent());
        if(item != null)
        {
            stockPanel.setSelectedObject(item) ;
        }
    }



    public void updateStockItems()
    {
        stockPanel.updateView();
    }
}
