package ordermate.database.reports.config.custom.column.derived;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.column.CustomReportColumnType;

/**
 * A column worked out from others: {@code OP(operand, ...)} where an operand is a number, another
 * operation or {@code #n}, the column with sequence n (e.g. {@code SUM(#2, MULT(#4, #5))}).
 */
public class DerivedReportColumn extends CustomReportColumn {
    public static class Props extends CustomReportColumn.Props {
        public Property<String> OPERATION;
    }

    public static final Props Properties = new Props();

    private String operation;

    public DerivedReportColumn() {
    }

    public DerivedReportColumn(CustomReport report) {
        super(report);
    }

    @Override
    public CustomReportColumnType getColumnType() {
        return CustomReportColumnType.Derived;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
        markChanged();
    }
}
