package au.com.ordermate.util;

import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.misc.SystemProperty;

/**
 * Tax and gross profit arithmetic. Tax rates are fractions (0.1 is 10%); prices including tax
 * hold rate / (1 + rate) of themselves as tax.
 */
public class FinanceUtils
{
    private FinanceUtils()
    {
    }

    public static double addTax(double exTax, double taxRate)
    {
        return exTax * (1.0 + taxRate);
    }

    public static Price addTax(Price exTax, double taxRate)
    {
        return new Price(addTax(exTax.doubleValue(), taxRate), 0.0);
    }

    public static double removeTax(double incTax, double taxRate)
    {
        return incTax / (1.0 + taxRate);
    }

    /**
     * Times a price including tax gives its tax: rate / (1 + rate).
     */
    public static double getTaxMultiplier(double taxRate)
    {
        return taxRate / (1.0 + taxRate);
    }

    /**
     * Times a price including tax gives the price without tax: 1 / (1 + rate).
     */
    public static double getRemoveTaxMultiplier(double taxRate)
    {
        return 1.0 / (1.0 + taxRate);
    }

    /**
     * The tax held in a price including tax: 11.00 at 0.1 holds 1.00.
     */
    public static double getTaxValue(double incTax, double taxRate)
    {
        return incTax - removeTax(incTax, taxRate);
    }

    public static Price getTaxValue(Price incTax, double taxRate)
    {
        return new Price(getTaxValue(incTax.doubleValue(), taxRate), 0.0);
    }

    /**
     * Price less its tax and the cost (ex tax).
     */
    public static Price calcGrossProfit(Price price, Price tax, Price costExTax)
    {
        return new Price(price.doubleValue() - tax.doubleValue() - costExTax.doubleValue(), 0.0);
    }

    /**
     * Gross profit as a percentage of the price ex tax; 0 when that price is zero.
     */
    public static double calcGrossProfitMargin(Price price, Price tax, Price costExTax)
    {
        double exTax = price.doubleValue() - tax.doubleValue();
        if (MathsUtils.approxEquals(exTax, 0.0)) {
            return 0.0;
        }
        return calcGrossProfit(price, tax, costExTax).doubleValue() / exTax * 100.0;
    }

    /**
     * The sales tax in one unit's price: none for a tax free unit, else the base tax rate.
     */
    public static Price getUnitSalesTax(long inventoryItemUnitId, double price)
    {
        InventoryItemUnit unit = PersistenceManager.getByID(inventoryItemUnitId, InventoryItemUnit.class);
        if (unit != null && unit.isTaxFree()) {
            return Price.ZERO;
        }
        return new Price(getTaxValue(price, SystemProperty.getInstance().getBaseTaxRate()), 0.0);
    }

    /**
     * A unit's price less its sales tax and its cost ex tax.
     */
    public static Price getGrossProfit(long inventoryItemUnitId, double price, double costExTax)
    {
        return new Price(price - getUnitSalesTax(inventoryItemUnitId, price).doubleValue() - costExTax, 0.0);
    }

    /**
     * "40.0%"; null gives an empty string.
     */
    public static String formatAsPercentage(Double value)
    {
        return value == null ? "" : MathsUtils.roundDoubleToDecPlaces(value, 1) + "%";
    }
}
