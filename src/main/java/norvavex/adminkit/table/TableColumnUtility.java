package norvavex.adminkit.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sizes a table's columns to fit their header and cell contents.
 */
public class TableColumnUtility {

    private static final int MARGIN = 8;
    private static final int MAX_WIDTH = 400;

    private final JTable table;

    public TableColumnUtility(JTable table) {
        this.table = table;
    }

    public void packAll() {
        for (int col = 0; col < table.getColumnCount(); col++) {
            packColumn(col);
        }
    }

    public void packColumn(int viewColumn) {
        TableColumn column = table.getColumnModel().getColumn(viewColumn);
        int width = 0;
        TableCellRenderer headerRenderer = column.getHeaderRenderer();
        if (headerRenderer == null && table.getTableHeader() != null) {
            headerRenderer = table.getTableHeader().getDefaultRenderer();
        }
        if (headerRenderer != null) {
            Component header = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, viewColumn);
            width = header.getPreferredSize().width;
        }
        for (int row = 0; row < table.getRowCount(); row++) {
            Component cell = table.prepareRenderer(table.getCellRenderer(row, viewColumn), row, viewColumn);
            width = Math.max(width, cell.getPreferredSize().width);
        }
        column.setPreferredWidth(Math.min(width + MARGIN, MAX_WIDTH));
    }
}
