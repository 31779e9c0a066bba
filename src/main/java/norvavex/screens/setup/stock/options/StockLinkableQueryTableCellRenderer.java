/*
 * Colours each cell of an options usage table by its row's cost flags, keeping the parent's
 * alternate-row shading. Configured, profitable rows are black; all others are red, and bold when
 * unprofitable.
 */
package norvavex.screens.setup.stock.options;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

/**
 * A cell renderer that gives you unprofitable or unconfigured stock items red text.
 */
public class StockLinkableQueryTableCellRenderer extends ShadeAlternateRowsTableCellRenderer {

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// The cast needs the renderer to sit on an OptionsUsageTable; any other JTable throws
		// ClassCastException here.
		OptionsUsageTable optionsTable = (OptionsUsageTable) table;
		
		boolean configured = optionsTable.isRowCostConfigured(row);
		boolean profitable = optionsTable.isRowProfitable(row);
		
		if (configured && profitable) {
			setForeground(Color.black);
		} else {
			setForeground(Color.red);
			Font existingFont = getFont();
			// An option with no ingredients, cost 0 and price 5 is profitable but unconfigured, so
			// it is drawn red but plain.
			if (!profitable) {
				Font boldFont = new Font(existingFont.getName(), Font.BOLD, existingFont.getSize());
				setFont(boldFont);
			} else {
				Font normalFont = new Font(existingFont.getName(), Font.PLAIN, existingFont.getSize());
				setFont(normalFont);
			}
		}		
		return this;
	}
}
