package ordermate.database.reports.periodstock;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The rows of a period stock report as a table, with the totals of its quantity and value columns. */
public class PeriodStockTableModel extends AbstractTableModel {
    private final List<Object[]> rows;

    public PeriodStockTableModel(PeriodStockAreaReport report) {
        this.rows = report.getRows();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return PeriodStockAreaReport.COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return PeriodStockAreaReport.COLUMNS[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column < 2 ? String.class : Double.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    /** Column totals; none for the names and the percentages. */
    public Number[] getTotals() {
        Number[] totals = new Number[getColumnCount()];
        for (int c = 2; c < totals.length; c++) {
            if (c == 8 || c == 9) {
                continue;
            }
            double sum = 0;
            for (Object[] r : rows) {
                sum += ((Number) r[c]).doubleValue();
            }
            totals[c] = sum;
        }
        return totals;
    }
}
