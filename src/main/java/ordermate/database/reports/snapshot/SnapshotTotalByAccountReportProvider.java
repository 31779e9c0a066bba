package ordermate.database.reports.snapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;
import ordermate.database.searchers.reports.snapshot.SnapshotReportSearcher;

/** Snapshot totals: number and value of sales per account type and day part. */
public class SnapshotTotalByAccountReportProvider extends TableReportProvider {
    private final SnapshotReportSearcher searcher;

    public SnapshotTotalByAccountReportProvider(SnapshotReportSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object[] r : searcher.getSalesSearcher().search()) {
            String type = r[1] == null ? "" : r[1].toString();
            try {
                type = ordermate.database.sales.AccountType.valueOf(type).toString();
            } catch (IllegalArgumentException e) {
                // not an account type name: shown as stored
            }
            rows.add(new Object[] {r[0] == null ? "" : r[0].toString(), type, r[2] == null ? "Other" : r[2].toString(),
                ((Number) r[3]).doubleValue(), r[4] == null ? 0d : ((Number) r[4]).doubleValue()});
        }
        List<String> columns = searcher.getSalesSearcher().isGroupByLocation()
                ? Arrays.asList("Location", "Account Type", "Day Part", "Sales", "Total")
                : Arrays.asList("", "Account Type", "Day Part", "Sales", "Total");
        Date start = searcher.getParams().getDateFilter().getStart();
        Date end = searcher.getParams().getDateFilter().getEnd();
        return print("Snapshot by Account Type", (start == null ? "" : format(start)) + (end == null ? "" : " to " + format(end)),
                columns, rows);
    }
}
