/*
 * Lays out sale lines as Quantity, Label, Each and Total columns. Each column resolves its value
 * from the row object through one of the private getters below. Only SalesLineItem rows yield a
 * quantity and prices. Options, additions and removals fill just the Label column and leave the
 * other cells as empty strings.
 */
package norvavex.adminkit.columnformats;

import au.com.ordermate.util.Price;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.adminkit.cellrenderers.CurrencyColumnRenderer;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.sales.AbstractSalesRemove;
import ordermate.database.sales.SalesAdd;
import ordermate.database.sales.SalesLineItem;
import ordermate.database.sales.SalesOption;
import ordermate.reports.table.AbstractColumnFormat;

public class SalesItemColumnFormat extends ColumnTableFormat {

	private static final int ICON_TEXT_GAP = 10;
	private static final String COLUMN_HEADER_LABEL = "Label";
	private static final String COLUMN_HEADER_QUANTITY = "Quantity";
	private static final String COLUMN_HEADER_EACH = "Each";
	private static final String COLUMN_HEADER_TOTAL = "Total";
	/**
	 * DecimalFormat uses the last grouping interval, so this gives groups of three and two
	 * decimals. Example: 1234567.5 becomes "1,234,567.50".
	 */
	private static final String CURRENCY_COLUMN_FORMAT = "##,##,###.00";

	private Object getQuantity(Object baseObject) {
		if (baseObject instanceof SalesLineItem) {
			return ((SalesLineItem) baseObject).getQuantity();
		}
		return "";
	}

	/**
	 * The prefix of spaces, "+" or " -" indents options, additions and removals under their line
	 * item. Example: an addition labelled "Cheese" shows as "+    Cheese".
	 */
	private Object getLabel(Object baseObject){
		if (baseObject instanceof SalesLineItem) {
			return ((SalesLineItem) baseObject).getLabel();
		} else if (baseObject instanceof SalesOption) {
			SalesOption salesOption = (SalesOption) baseObject;
			return  "       " + salesOption.getOption().getLabel();
		} else if (baseObject instanceof SalesAdd) {
			SalesAdd salesAdd = (SalesAdd) baseObject;
			return "+    " + salesAdd.getLabel();
		} else if (baseObject instanceof AbstractSalesRemove) {
			AbstractSalesRemove abstractSalesRemove = (AbstractSalesRemove) baseObject;
			return " -    " + abstractSalesRemove.getLabel();
		}
		return "";
	}

	private Object getEach(Object baseObject){
		if (baseObject instanceof SalesLineItem) {
			// Unit price for a line item. Other row types give "", leaving the Each cell blank.
			return ((SalesLineItem) baseObject).getPricePerItem();
		}
		return "";
	}

	private Object getTotal(Object baseObject){
		if (baseObject instanceof SalesLineItem) {
			// Line total for a line item. Other row types give "".
			return ((SalesLineItem) baseObject).getPrice();
		}
		return "";
	}

	public SalesItemColumnFormat() {
		// Declared as an Integer column, but rows that are not line items resolve to "".
		AbstractColumnFormat quanityColumn = new AbstractColumnFormat(COLUMN_HEADER_QUANTITY, Integer.class) {
			public Object resolveColumnValue(Object baseObject) {
				return getQuantity(baseObject);
			}
		};
		addColumn(quanityColumn);

		AbstractColumnFormat labelColum = new AbstractColumnFormat(COLUMN_HEADER_LABEL, String.class) {
			public Object resolveColumnValue(Object baseObject) {
				return getLabel(baseObject);
			}
		};
		// This renderer is used only by the Label column, to control the text and icon gap of each
		// cell.
		labelColum.setCustomRenderer(new DefaultTableCellRenderer(){

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus,  int row, int column) {
				Component comp = super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				if (comp instanceof JLabel) {
					JLabel component = (JLabel) comp;
					// For an addition or removal, the label is shown without its prefix and with a
					// 10-pixel gap between icon and text.
					if (value instanceof SalesAdd) {
						SalesAdd salesAdd = (SalesAdd) value;
						component.setIconTextGap(ICON_TEXT_GAP);
						component.setText(salesAdd.getLabel());
						
					} else if (value instanceof AbstractSalesRemove) {
						AbstractSalesRemove abstractSalesRemove = (AbstractSalesRemove) value;
						component.setIconTextGap(ICON_TEXT_GAP);
						component.setText(abstractSalesRemove.getLabel());
					}  else {
						// Any other value is shown as its string form, which keeps the indent
						// prefixes from getLabel.
						component.setText(value.toString());
					}
				}
				return comp;
			}
		});
		addColumn(labelColum);

		AbstractColumnFormat eachColum = new AbstractColumnFormat(COLUMN_HEADER_EACH, Price.class) {
			public Object resolveColumnValue(Object baseObject) {
				return getEach(baseObject);
			}
		};
		// Each and Total share the currency format and currency renderer, so prices line up the
		// same way in both columns.
		eachColum.setFormatter(new DecimalFormat(CURRENCY_COLUMN_FORMAT));
		eachColum.setCustomRenderer(new CurrencyColumnRenderer());
		addColumn(eachColum);
		
		AbstractColumnFormat totalColumn = new AbstractColumnFormat(COLUMN_HEADER_TOTAL, Price.class) {
			public Object resolveColumnValue(Object baseObject) {
				return getTotal(baseObject);
			}
		};
		totalColumn.setFormatter(new DecimalFormat(CURRENCY_COLUMN_FORMAT));
		totalColumn.setCustomRenderer(new CurrencyColumnRenderer());
		addColumn(totalColumn);
	}
}
