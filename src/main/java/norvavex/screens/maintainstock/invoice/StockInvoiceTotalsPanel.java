/*
 * Builds the totals row for one stock invoice's entries. Its three price columns, cost including
 * GST, cost excluding GST and GST, also add the invoice's admin and freight costs and subtract its
 * discount. The excluding-GST and GST columns split those amounts by the base tax rate. All other
 * columns use the item-only totals of ObjectTotalsPanel.
 */
package norvavex.screens.maintainstock.invoice;

import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.Price;

import java.util.List;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.templates.StockInvoiceEntryTemplate;

import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockInvoice;

class StockInvoiceTotalsPanel extends ObjectTotalsPanel
{
	private StockInvoice invoice;
	/**
	 * The base tax rate is read once when the panel is created, so a later change to the rate only
	 * shows up in new panels.
	 */
	private double TAX = SystemProperty.getInstance().getBaseTaxRate();
	
	public StockInvoiceTotalsPanel(List objectList, ObjectTemplate objTemplate, String[] fieldNamesToUse, boolean[] fieldNamesToConsider, ObjectFilter objFilter, StockInvoice theInvoice)
	{
		// The superclass constructor already calls update while invoice is still null. That first
		// totals row therefore holds item sums only, and a later update adds the invoice amounts.
		super(objectList, objTemplate, fieldNamesToUse, fieldNamesToConsider, objFilter);
		invoice = theInvoice;
	}

	protected Number getCalcPrice(List objects, ObjectTemplate template, String columnName, ObjectFilter filter)
	{
		// For example, items totalling 100.00 with admin 5.00, freight 10.00 and discount 3.00
		// give 100 + 5 + 10 - 3 = 112.00.
		if (columnName.equals(StockInvoiceEntryTemplate.COST_INC_GST))
		{
			Number totalPrice = super.getCalcPrice(objects, template, columnName, filter);
			double newTotal = totalPrice.doubleValue();
			if (invoice != null)
			{
				newTotal += invoice.getAdminCost().doubleValue();
				newTotal += invoice.getFreightCost().doubleValue();
				newTotal -= invoice.getDiscount().doubleValue();
			}
			return new Price(newTotal, 0.01);
		}
		else if (columnName.equals(StockInvoiceEntryTemplate.COST_EX_GST))
		{
			Number totalPrice = super.getCalcPrice(objects, template, columnName, filter);
			double newTotal = totalPrice.doubleValue();
			if (invoice != null)
			{
				// Each invoice amount goes through FinanceUtils.removeTax at rate TAX before it is
				// added or subtracted, to match this column's item sum.
				newTotal += FinanceUtils.removeTax(invoice.getAdminCost().doubleValue(), TAX);
				newTotal += FinanceUtils.removeTax(invoice.getFreightCost().doubleValue(), TAX);
				newTotal -= FinanceUtils.removeTax(invoice.getDiscount().doubleValue(), TAX);
			}
			return new Price(newTotal, 0.01);
		}
		else if (columnName.equals(StockInvoiceEntryTemplate.GST))
		{
			Number totalPrice = super.getCalcPrice(objects, template, columnName, filter);
			double newTotal = totalPrice.doubleValue();
			if (invoice != null)
			{
				// Only the tax portion that FinanceUtils.getTaxValue gives for each invoice amount
				// is added or subtracted here.
				newTotal += FinanceUtils.getTaxValue(invoice.getAdminCost().doubleValue(), TAX);
				newTotal += FinanceUtils.getTaxValue(invoice.getFreightCost().doubleValue(), TAX);
				newTotal -= FinanceUtils.getTaxValue(invoice.getDiscount().doubleValue(), TAX);
			}
			return new Price(newTotal, 0.01);
		}
		else return super.getCalcPrice(objects, template, columnName, filter);
	}

}
