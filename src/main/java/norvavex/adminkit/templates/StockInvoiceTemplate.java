/*
 * Describes how a stock invoice is presented for administration. The constructor registers one
 * entry per invoice property, pairing a label constant with a field type, a property name and help
 * text, and then names StockInvoiceEditorPanel as the edit panel. Creation time, the three totals,
 * tax amount and type go through addReadOnlyEntry. Supplier, order and invoice numbers, date, cost
 * adjustments and expected cost go through addEntry.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.StockSupplierSearchPanel;
import norvavex.adminkit.types.DateFieldType;
import norvavex.adminkit.types.DateTimeFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.maintainstock.invoice.StockInvoiceEditorPanel;

import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockSupplier;

public class StockInvoiceTemplate extends ObjectTemplate {

	public static final String SUPPLIER = "Supplier";
	public static final String ORDER_NUMBER = "Order number";
	public static final String INVOICE_NUMBER = "Invoice number";
	public static final String CREATED_ON = "Created On";
	public static final String DATE = "Date";
	/**
	 * The tax label is read from SystemProperty once, when this class is initialised, so a label
	 * of "GST" gives "Inc GST Total". A later change to that setting leaves these three constants
	 * unchanged, and initialising the class needs SystemProperty.getInstance() to succeed.
	 */
	public static final String INC_TAX_TOTAL = "Inc "
			+ SystemProperty.getInstance().getBaseTaxLabel() + " Total";
	public static final String EX_TAX_TOTAL = "Ex "
			+ SystemProperty.getInstance().getBaseTaxLabel() + " Total";
	public static final String TAX_AMOUNT = SystemProperty.getInstance()
			.getBaseTaxLabel()
			+ " Amount";
	public static final String TYPE = "Type";
	public static final String FREIGHT_COST = "Freight cost";
	public static final String ADMIN_COST = "Admin cost";
	public static final String DISCOUNT = "Discount";
	public static final String EXPECTED_COST = "Expected Cost";

	public StockInvoiceTemplate() {
		super("Stock Invoice", StockInvoice.class);

		// The supplier reference is the only field type in this template that names a search panel
		// class, StockSupplierSearchPanel.
		addEntry(SUPPLIER, new ObjectRefFieldType(StockSupplier.class, true,
				true, false, StockSupplierSearchPanel.class), "supplier",
				"The supplier that this invoice is for.");
		addEntry(ORDER_NUMBER, new StringFieldType(), "orderNumber",
				"The order number that  you have associated with this invoice.");
		addEntry(INVOICE_NUMBER, new StringFieldType(), "invoiceNumber",
				"The invoice number that  the supplier has given this invoice.");
		addReadOnlyEntry(CREATED_ON, new DateTimeFieldType(), "creationDate",
				"The date and time that the invoice was created on.");
		addEntry(DATE, new DateFieldType(), "date", "The date of the invoice.");
		addReadOnlyEntry(INC_TAX_TOTAL, new PriceFieldType(), "totalCost",
				"The total cost of the invoice, Tax inclusive.");
		addReadOnlyEntry(EX_TAX_TOTAL, new PriceFieldType(), "totalCostExTax",
				"The total cost of the invoice, Tax exclusive.");
		addReadOnlyEntry(TAX_AMOUNT, new PriceFieldType(), "TaxAmount",
				"The value of Tax for the invoice.");
		// Registered with a string field type, as the help text describes it as 'Invoice' or
		// 'Credit Note'.
		addReadOnlyEntry(TYPE, new StringFieldType(), "invoiceType",
				"'Invoice' or 'Credit Note'");
		addEntry(FREIGHT_COST, new PriceFieldType(), "freightCost",
				"The freight cost for this invoice.");
		addEntry(ADMIN_COST, new PriceFieldType(), "adminCost",
				"The admin cost for this invoice.");
		addEntry(DISCOUNT, new PriceFieldType(), "discount",
				"A dollar-value discount applied to this invoice.");
		addEntry(EXPECTED_COST, new PriceFieldType(), "expectedTotal",
				"The expected total value of this invoice.");

		// Set after every entry is registered. The constructor takes no arguments, so each
		// StockInvoiceTemplate carries the same entry list and panel class.
		setEditPanelClass(StockInvoiceEditorPanel.class);
	}
}
