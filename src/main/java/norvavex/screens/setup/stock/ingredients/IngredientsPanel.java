/*
 * Lays out a stock cost panel on the left and an ingredient editor on the right, both following
 * the selection of a master table. On a selection change, both parts are given the selected
 * object, or cleared when nothing is selected. When a link is edited the editor saves, and the
 * cost panel is recomputed for the editor's current object. The panel can also be wrapped in a
 * collapsible pane toggled by a checkbox.
 */
package norvavex.screens.setup.stock.ingredients;

import au.com.ordermate.persistence.PersistentObjectI;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.AbstractTableState;

import ordermate.database.inventory.ItemSummary;
import ordermate.database.stock.StockLink;
import ordermate.database.stock.StockLinkable;

import org.jdesktop.swingx.JXCollapsiblePane;

public class IngredientsPanel<T extends PersistentObjectI & StockLinkable<L>, L extends StockLink>
{
    private JPanel panel;
    private StockLinkableCostPanel<T> stockCostPanel;
    private final IngredientEditor<T, L> ingredientEditor;
    /**
     * Convenience form that builds the editor from the state's save strategy and central area with
     * a width of 650.
     */
    public IngredientsPanel(AbstractEditableTableState<T> state, Class<L> stockLinkClass,
                            StockLinkableCostPanel<T> stockCostPanel)
    {
        this(state, stockCostPanel, IngredientEditor.create(state.getSaveStrategy(), state.getCentralArea(),
                stockLinkClass), 650);
    }

    public IngredientsPanel(final AbstractTableState<T> state, final StockLinkableCostPanel<T> stockCostPanel,
                            IngredientEditor<T, L> ingredEditor, int width)
    {
        this.ingredientEditor = ingredEditor;
        this.stockCostPanel = stockCostPanel;
        // Without a state nothing follows a selection, so callers must drive the panel through
        // setObject.
        if(state != null){
            state.addSelectionChangeListener(new ListSelectionListener(){
                public void valueChanged(ListSelectionEvent e)
		{
                    T selectedObject = state.getCentralArea().getSelectedObject();
                    if(selectedObject != null)
                    {
                        setObject(selectedObject);
                    }
                    else
                    {
                        // A cleared selection empties both the cost panel and the editor.
                        stockCostPanel.updateForStockLinkableObject(null);
                        ingredientEditor.setObject(null);
                    }
                }
            });
        }
        // The handler is connected by its method name as a string, so it must stay public and keep
        // this name.
        ingredientEditor.objectEdited.connect(this, "gotObjectEdited");
        // Setup panel
        panel = new JPanel(new BorderLayout());
        JPanel westPanel = new JPanel(new BorderLayout());
        westPanel.add(stockCostPanel.getGuiComponent(), BorderLayout.NORTH);
        // The empty centre filler keeps the cost panel at the top at its preferred height.
        westPanel.add(new JPanel(), BorderLayout.CENTER);
        // Only the width is configurable; the preferred height is fixed at 200.
        panel.setPreferredSize(new Dimension(width, 200));
        panel.add(westPanel,BorderLayout.WEST);
        panel.add(ingredientEditor.getComponent(), BorderLayout.CENTER);
    }

    public JComponent getGuiComponent(){
        return panel;
    }

    public IngredientEditor getIngredientEditor(){
        return this.ingredientEditor;
    }

    /**
     * Saves the editor's form first so the cost panel is computed from the updated links.
     */
    public void gotObjectEdited(){
        ingredientEditor.saveObject();
        updateStockCostPanel(ingredientEditor.getObject());
    }

    public void setObject(T obj){
        ingredientEditor.setObject(obj);
        updateStockCostPanel(obj);
    }

    /**
     * An ItemSummary is replaced by its inventory item unit object before costing, since the cost
     * panel is given that object.
     */
    private void updateStockCostPanel(T obj){
        if(obj instanceof ItemSummary){
            obj =(T) ((ItemSummary)obj).getInventoryItemUnitObject();
        }
        stockCostPanel.updateForStockLinkableObject(obj);
    }


    /**
     * setAction takes its text from the toggle action, so the label is set afterwards to override
     * it. The checkbox starts selected to match the pane's expanded state.
     */
    public JXCollapsiblePane getCollapsiblePanel(JCheckBox showIngredients) {
        JXCollapsiblePane collapsiblePanel = new JXCollapsiblePane(new BorderLayout());
        showIngredients.setAction(collapsiblePanel.getActionMap().get(JXCollapsiblePane.TOGGLE_ACTION));
        showIngredients.setSelected(true);
        showIngredients.setText("Show Ingredients");
        collapsiblePanel.add(getGuiComponent(), BorderLayout.SOUTH);
        return collapsiblePanel;
    }
}
