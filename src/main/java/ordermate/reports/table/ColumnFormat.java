package ordermate.reports.table;

import javax.swing.table.TableCellRenderer;

/**
 * One column of a table or report: its header, the value it shows for a row and how it is drawn.
 *
 * @param <T> the row type
 */
public interface ColumnFormat<T> extends Cloneable {

    String getName();

    Object getValue(Object baseObject);

    /**
     * Display and export text of the row's value; empty for null.
     */
    String getStringValue(Object baseObject);

    Class getColumnClass();

    /**
     * Identifier given to the table column, used to look the column up again.
     */
    Object getIdentifier();

    /**
     * Null when the table's default renderer is wanted.
     */
    TableCellRenderer getCustomRenderer();

    Object clone() throws CloneNotSupportedException;
}
