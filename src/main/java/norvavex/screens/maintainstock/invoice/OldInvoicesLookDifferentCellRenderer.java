/*
 * Colours rows in an invoice table once the inherited renderer has styled them by date. The date
 * it uses is the creation date that StockInvoiceTableModel records for each row. Rows turn red
 * when the recorded expected and actual totals differ by more than 0.05, or when the row is a
 * delivery note. Purchase orders are always black with the normal font.
 */
package norvavex.screens.maintainstock.invoice;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;

import norvavex.adminkit.cellrenderers.OldItemsLookDifferentCellRenderer;

public class OldInvoicesLookDifferentCellRenderer extends OldItemsLookDifferentCellRenderer
{
	private static final Color NON_MATCHING_COLOR = Color.red;
	private static final Color NORMAL_COLOR = Color.black;

	public OldInvoicesLookDifferentCellRenderer(Date date)
	{
		super(date);
	}

	/**
	 * @see norvavex.adminkit.cellrenderers.OldItemsLookDifferentCellRenderer#getItemDate(javax.swing.JTable, int)
	 */
	protected Date getItemDate(JTable theTable, int row)
	{
		// The cast requires the table's model to be a StockInvoiceTableModel, and row must be a
		// model row index that it has already loaded.
		StockInvoiceTableModel model = (StockInvoiceTableModel) theTable.getModel();
		return model.getCreationDate(row);
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The superclass styles the component first. Only the purchase order branch resets the
		// font, so any font it set is kept for the other invoice types.
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
		
		StockInvoiceTableModel model = (StockInvoiceTableModel) theTable.getModel();
		double expectedTotal = model.getExpectedTotal(row).doubleValue();
		double actualTotal = model.getActualTotal(row).doubleValue();
		String invoiceType = model.getInvoiceType(row);
		// For example, expected 100.00 and actual 100.04 give 0.04, which stays black, while
		// actual 100.10 gives 0.10 and turns red.
		double diff = Math.abs(expectedTotal - actualTotal);
		
		if (invoiceType.equals("Purchase Order"))
		{
			setForeground(NORMAL_COLOR);
			setFont(getNormalFont());
		}
		else if (invoiceType.equals("Delivery Note") || diff > 0.05)
		{
			setForeground(NON_MATCHING_COLOR);
		}
		else setForeground(NORMAL_COLOR);
		// Every branch sets the foreground, because this one component is returned for every cell
		// and would otherwise carry the previous cell's colour.
		return this;
	}	
}
