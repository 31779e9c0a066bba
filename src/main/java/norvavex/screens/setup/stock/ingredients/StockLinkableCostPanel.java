/*
 * Defines what a cost panel must offer, updating for a stock-linkable object and returning its
 * component, so IngredientsPanel can show costs beside the editor. It also holds shared column
 * labels built from the localized dollar sign and GST literals. A small helper converts between
 * spinner values and prices rounded to two decimal places.
 */
package norvavex.screens.setup.stock.ingredients;

import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JSpinner;

import ordermate.database.stock.StockLinkable;
import ordermate.internationalization.Internationalization;

public interface StockLinkableCostPanel<T extends StockLinkable & PersistentObjectI>
{
    /** Method updates the cost panel for the specified object
     * @param stockLinkableObject The Object to find costing for.
     */
    public void updateForStockLinkableObject(T stockLinkableObject);

    /** @return The gui component for this interface. */
    public JComponent getGuiComponent();

    public static final String DOLLAR_SIGN = Internationalization.getLiteralFor("DOLLAR_SIGN");
    public static final String GST = Internationalization.getLiteralFor("GST");
    /**
     * For example, the pattern "{0} Ex {1}" places the GST literal first and the dollar sign
     * second.
     */
    public static final String COST_EX_LABEL =
            MessageFormat.format("{0} Ex {1}", GST, DOLLAR_SIGN);
    public static final String COST_INC_LABEL = "Inc " + DOLLAR_SIGN;
    public static final String GP_DOLLAR_LABEL = "G.P. " + DOLLAR_SIGN;
    public static final String GP_PERC_LABEL =  "G.P. %";
    public static final String RETAIL_LABEL = DOLLAR_SIGN ;
    
    
    /** Helper class. */
    static class Helper
    {
        /**
         * The spinner's value must be a Number; other values cause a ClassCastException.
         */
        public static double getDoubleFromSpinner(JSpinner spinner)
        {
            return ((Number )spinner.getValue()).doubleValue();
        }

        /**
         * A null price shows as 0.0, and any other price is rounded to two decimal places before
         * display.
         */
        public static Double getDoubleForSpinner(Price price)
        {
            if(price == null)
                return new Double(0.0);

            return new Double(MathsUtils.roundDoubleToDecPlaces(price.doubleValue(), 2));
        }
    }
}
