package ordermate.database.reports.hourlysales;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.reports.general.HourRow;

/** Printable hourly sales: one line per row and hour with sales. */
public class HourlySalesJasperReportProvider extends SearcherReportProvider<HourlySalesCollation> {
    private final HourlySalesTableData data;

    public HourlySalesJasperReportProvider(HourlySalesTableData data) {
        super(data.getSearcher(), "Sales By Hour By " + data.getColumnLabel());
        this.data = data;
        column(HourRow.Properties.LABEL, data.getColumnLabel(), false);
        column(HourRow.Properties.HOUR, "Hour", false);
        column(HourRow.Properties.QUANTITY, "Quantity", true);
        column(HourRow.Properties.SALES, "Sales", true);
    }

    @Override
    protected Collection<?> getRows() {
        List<HourRow> out = new ArrayList<HourRow>();
        for (HourlySalesCollation row : new HourlySalesCompiler(data).compileReports()) {
            for (int hour = 0; hour < 24; hour++) {
                if (row.getSalesData()[hour].doubleValue() != 0 || row.getQtyData()[hour].signum() != 0) {
                    out.add(new HourRow(row.getLabel(), String.format("%02d:00-%02d:00", hour, hour + 1),
                            row.getQtyData()[hour].doubleValue(), row.getSalesData()[hour]));
                }
            }
        }
        return out;
    }
}
