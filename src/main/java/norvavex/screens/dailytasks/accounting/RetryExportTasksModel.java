/*
 * Table model listing retry export tasks as read-only rows with five columns: type, trading day,
 * last attempt, retry count and failure reason. Rows come from the list passed to the constructor
 * until update() replaces it with a fresh load from ConfigRetryExportTasks and fires a full
 * data-change event, so an attached JTable redraws every row. A null list shows as zero rows.
 */
package norvavex.screens.dailytasks.accounting;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import ordermate.database.integration.accounting.ConfigRetryExportTasks;

public class RetryExportTasksModel extends AbstractTableModel {

    /**
     * Header order must match the COL_* indexes read by getValueAt, and getColumnCount is this
     * array's length, so a new header also needs a new case there.
     */
    public final String[] COL_NAMES = {"Type", "Trading day", "Last Attempt", "Retry Count", "Failure Reason"};
    public static final int COL_SELECTED = 0;
    public static final int COL_TYPE = 0;
    public static final int COL_TRADING_DAY = 1;
    public static final int COL_LAST_ATTEMPT = 2;
    public static final int COL_RETRY_COUNT = 3;
    public static final int COL_FAILURE_REASON = 4;
    private List<ConfigRetryExportTasks> configRetryExportTasksList;

    public RetryExportTasksModel(List<ConfigRetryExportTasks> configRetryExportTasksList) {
        this.configRetryExportTasksList = configRetryExportTasksList;
    }

    public int getRowCount() {
        return configRetryExportTasksList == null ? 0 : configRetryExportTasksList.size();
    }

    public int getColumnCount() {
        return COL_NAMES.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Only the upper bound is checked here; a negative index reaches List.get, which throws
        // its own IndexOutOfBoundsException.
        if (rowIndex >= getRowCount()) {
            throw new IndexOutOfBoundsException("Row index greater than number of rows");
        }

        ConfigRetryExportTasks configRetryExportTasks = configRetryExportTasksList.get(rowIndex);
        switch (columnIndex) {
            case COL_TYPE:
                return configRetryExportTasks.getType();
            case COL_TRADING_DAY:
                return configRetryExportTasks.getTradingDay();
            case COL_LAST_ATTEMPT:
                return configRetryExportTasks.getLastAttempt();
            case COL_RETRY_COUNT:
                return configRetryExportTasks.getRetryCount();
            case COL_FAILURE_REASON:
                return configRetryExportTasks.getFailureReason();
            default:
                throw new IndexOutOfBoundsException("Column index out of bounds");
        }
    }

    /**
     * @see AbstractTableModel#setValueAt
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // AbstractTableModel's setValueAt does nothing, so values passed in are discarded.
        super.setValueAt(aValue, rowIndex, columnIndex);
    }

    public boolean isCellEditable(int rowIndex, int colIndex) {
        return false;
    }

    public String getColumnName(int colIndex) {
        if (colIndex < 0 || colIndex >= getColumnCount()) {
            throw new IllegalArgumentException("colIndex out of bounds");
        }

        return COL_NAMES[colIndex];
    }

    public Class<?> getColumnClass(int aColumn) {
        // The superclass returns Object.class for every column, so cells are shown through their
        // toString text.
        return super.getColumnClass(aColumn);
    }

    public void update() {

        this.configRetryExportTasksList = ConfigRetryExportTasks.getFailedRetryExportTasksListWithinRetryDays();
        fireTableDataChanged();
    }
}
