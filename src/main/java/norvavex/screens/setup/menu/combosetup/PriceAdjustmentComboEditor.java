/*
 * Edits a price-adjustment combo by choosing a discount. A read-only text field shows the label of
 * the selected adjustment. A search button opens a single-selection dialog that lists triggered
 * price adjustments by name and amount. The list is limited to discounts in dollar or percentage
 * units. Choosing a result, even an empty one, makes it the edited object and emits objectEdited.
 * Cancelling the dialog changes nothing.
 */
package norvavex.screens.setup.menu.combosetup;

import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

import norvavex.NorvaVex;
import norvavex.components.search.AbstractSearchDialog;
import norvavex.components.search.SingleSearchDialog;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.setup.menu.adjustments.TriggeredPriceAdjustmentSearch;

import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;
import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentUnit;
import ordermate.database.finance.priceadjustment.TriggeredPriceAdjustment;
import ordermate.reports.table.PropertyColumnFormat;

/** {@link norvavex.screens.setup.menu.combosetup.ComboOptionalPropertyEditor} for
 * Price Adjustment {@link InventoryCombo}
 *
 */
class PriceAdjustmentComboEditor extends ComboOptionalPropertyEditor<InventoryPriceAdjustment> implements ActionListener
{
    /**button for the search dialog*/
    private JButton searchBtn;

    /**the dialog for searching*/
    private AbstractSearchDialog discountSearchDialog;

    /**the text field with the label showing which discount is selected */
    private JTextField priceAdj;

    protected void setupComponents()
    {
        priceAdj = setupTextField(InventoryPriceAdjustment.Properties.LABEL, 20);
        priceAdj.setToolTipText("The surcharge or discount on this combo");
        priceAdj.setName("priceAdj");
        // Not editable, so the adjustment can only be changed through the search dialog.
        priceAdj.setEditable(false);
        add(priceAdj);

        searchBtn = new JButton(IconLoader.get("/ordermate/images/search22.png"));
        searchBtn.addActionListener(this);
        searchBtn.setName("priceAdjSearchBtn");
        add(searchBtn);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == searchBtn)
        {
            // The dialog is built on the first click and reused afterwards, so its search settings
            // are set only once.
            if (discountSearchDialog == null)
            {
                ColumnTableFormat columnFormat = new ColumnTableFormat();
                columnFormat.addColumn(new PropertyColumnFormat("Name", TriggeredPriceAdjustment.Properties.LABEL));
                columnFormat.addColumn(new PropertyColumnFormat(TriggeredPriceAdjustment.Properties.AMOUNT));
                // Only dollar and percentage adjustments are offered, and only in the discount
                // direction.
                EventList<PriceAdjustmentUnit> units = new BasicEventList<PriceAdjustmentUnit>();
                units.add(PriceAdjustmentUnit.DOLLAR_UNIT);
                units.add(PriceAdjustmentUnit.PERCENTAGE_UNIT);
                
                TriggeredPriceAdjustmentSearch search = new TriggeredPriceAdjustmentSearch(units);
                search.setDirection(PriceAdjustmentDirection.DISCOUNT);
                discountSearchDialog = new SingleSearchDialog<>(search, columnFormat, "Discount", null);
            }

            TriggeredPriceAdjustment newValue = (TriggeredPriceAdjustment)discountSearchDialog.doDialog(NorvaVex.getApplicationFrame());
            // If the dialog was cancelled, the object, the text field and listeners are all left
            // untouched.
            if (!discountSearchDialog.wasCancelled())
            {
                setObject(newValue);

                // A null choice clears the label field. A non-null choice does not set the field's
                // text here.
                if (newValue == null)
                {
                    priceAdj.setText("");
                }
                objectEdited.emit();
            }
        }
    }

    boolean isSubGuiValid()
    {
        // Valid only once an adjustment has been chosen, so an accepted empty choice makes the
        // sub-GUI invalid.
        return getObject() != null;
    }
}
