package au.com.ordermate.util;

import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Swing helpers.
 */
public class GuiUtils
{
    private GuiUtils()
    {
    }

    /**
     * Scrolls the table's scroll pane so the row is visible; a row out of range does nothing.
     */
    public static void scrollToTableRow(JScrollPane scrollPane, JTable table, int row)
    {
        if (row < 0 || row >= table.getRowCount()) {
            return;
        }
        Rectangle cell = table.getCellRect(row, 0, true);
        scrollPane.getViewport().scrollRectToVisible(cell);
        table.scrollRectToVisible(cell);
    }
}
