/*
 * Draws table rows in italics when a subclass-supplied date falls before a limit date. It also
 * inherits alternate-row shading.
 */
package norvavex.adminkit.cellrenderers;

import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.JTable;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

@SuppressWarnings("serial")
public abstract class OldItemsLookDifferentCellRenderer extends	ShadeAlternateRowsTableCellRenderer {
	
	private Date oldLimit;
	private Font italicFont = null;
	private Font normalFont = null;
	/**
	 * Caches the date of the last row looked up, so the cells of one row share a single
	 * getItemDate call while they are painted in sequence.
	 */
	private int lastRowChecked = -1;
	private Date dateForThisRow = null;

	public OldItemsLookDifferentCellRenderer(Date date) {
		oldLimit = date;
	}
	

	@Override
	public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
		if (lastRowChecked != row) {
			lastRowChecked = row;
			dateForThisRow = getItemDate(theTable, row);
		}
		if (normalFont == null) {
			// Both fonts are taken from the first render and kept. Later font changes on the
			// component are not picked up.
			normalFont = getFont();
		}
		if (italicFont == null) {
			italicFont = new Font(normalFont.getName(), Font.ITALIC, normalFont.getSize());
		}

		// A row is italic only when its date is strictly earlier than the limit. A date equal to
		// the limit stays normal.
		if (dateForThisRow.getTime() < oldLimit.getTime()) {						
			setFont(italicFont);
		} else {
			setFont(normalFont);
		}

		return this;
	}


	public Date getOldLimit() {
		return oldLimit;
	}

	public void setOldLimit(Date date) {
		this.oldLimit = date;
	}

	/**
	 * Must return a non-null date for every row that gets rendered.
	 */
	protected abstract Date getItemDate(JTable theTable, int row);


	public Font getNormalFont() {
		// Can be called before any rendering and yields the same cached font that the rendering
		// later uses.
		if (normalFont == null) {
			normalFont = getFont();
		}
		return normalFont;
	}

}
