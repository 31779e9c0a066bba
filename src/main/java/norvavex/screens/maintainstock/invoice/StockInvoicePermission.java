/*
 * Maps an invoice's type string to the permission needed to add items, remove items, correct
 * prices or correct quantities on that invoice. Only the four exact, case-sensitive strings
 * "Invoice", "Delivery Note", "Credit Note" and "Purchase Order" are recognised. Any other string
 * throws IllegalArgumentException, and a null type fails at the first equals call.
 */
package norvavex.screens.maintainstock.invoice;

import ordermate.database.stock.StockInvoice;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

public class StockInvoicePermission
{	
	public static Permission getAddPermission(StockInvoice invoice)
	{
		String invoiceType = invoice.getInvoiceType();
		if (invoiceType.equals("Invoice"))
		{
			return AllPermissions.INVOICE_ITEM_ADD;
		}
		else if (invoiceType.equals("Delivery Note"))
		{
			return AllPermissions.DELIVERY_NOTE_ITEM_ADD;
		}
		else if (invoiceType.equals("Credit Note"))
		{
			return AllPermissions.CREDIT_NOTE_ITEM_ADD;
		}
		else if (invoiceType.equals("Purchase Order"))
		{
			return AllPermissions.PURCHASE_ORDER_ITEM_ADD;
		}
		else throw new IllegalArgumentException("Invalid invoice type!");	
	}
	
	public static Permission getRemovePermission(StockInvoice invoice)
	{
		String invoiceType = invoice.getInvoiceType();
		if (invoiceType.equals("Invoice"))
		{
			return AllPermissions.INVOICE_ITEM_REMOVE;
		}
		else if (invoiceType.equals("Delivery Note"))
		{
			return AllPermissions.DELIVERY_NOTE_ITEM_REMOVE;
		}
		else if (invoiceType.equals("Credit Note"))
		{
			return AllPermissions.CREDIT_NOTE_ITEM_REMOVE;
		}
		else if (invoiceType.equals("Purchase Order"))
		{
			return AllPermissions.PURCHASE_ORDER_ITEM_REMOVE;
		}
		else throw new IllegalArgumentException("Invalid invoice type!");
	}
	
	/**
	 * The returned permission depends only on the invoice type; isAdding is not read here.
	 */
	public static Permission getPricePermission(StockInvoice invoice, boolean isAdding)
	{
		String invoiceType = invoice.getInvoiceType();
		if (invoiceType.equals("Invoice"))
		{
			return AllPermissions.INVOICE_PRICE_CORRECTION;
		}
		else if (invoiceType.equals("Delivery Note"))
		{
			return AllPermissions.DELIVERY_NOTE_PRICE_CORRECTION;
		}
		else if (invoiceType.equals("Credit Note"))
		{
			return AllPermissions.CREDIT_NOTE_PRICE_CORRECTION;
		}
		else if (invoiceType.equals("Purchase Order"))
		{
			return AllPermissions.PURCHASE_ORDER_PRICE_CORRECTION;
		}
		else throw new IllegalArgumentException("Invalid invoice type!");
	}
	
	/**
	 * Adding a quantity needs the same permission as adding an item. Only changing an existing
	 * quantity uses the separate quantity-correction permission.
	 */
	public static Permission getQtyPermission(StockInvoice invoice, boolean isAdding)
	{
		if (isAdding)
		{
			return getAddPermission(invoice);
		}
		else
		{
			String invoiceType = invoice.getInvoiceType();
			if (invoiceType.equals("Invoice"))
			{
				return AllPermissions.INVOICE_QTY_CORRECTION;
			}
			else if (invoiceType.equals("Delivery Note"))
			{
				return AllPermissions.DELIVERY_NOTE_QTY_CORRECTION;
			}
			else if (invoiceType.equals("Credit Note"))
			{
				return AllPermissions.CREDIT_NOTE_QTY_CORRECTION;
			}
			else if (invoiceType.equals("Purchase Order"))
			{
				return AllPermissions.PURCHASE_ORDER_QTY_CORRECTION;
			}
			else throw new IllegalArgumentException("Invalid invoice type!");
		}		
	}
}
