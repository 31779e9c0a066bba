package ordermate.database.reports.hourlysales;

import java.util.List;

/** Runs the hourly sales search and keeps the rows with the screen data. */
public class HourlySalesCompiler {
    private final HourlySalesTableData data;

    public HourlySalesCompiler(HourlySalesTableData data) {
        this.data = data;
    }

    public HourlySalesTableData getData() {
        return data;
    }

    public List<HourlySalesCollation> compileReports() {
        List<HourlySalesCollation> rows = data.getSearcher().search();
        data.setRows(rows);
        return rows;
    }
}
