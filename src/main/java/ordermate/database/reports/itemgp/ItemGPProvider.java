package ordermate.database.reports.itemgp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.TableReportProvider;

/** Printable item gross profit. */
public class ItemGPProvider extends TableReportProvider {
    private final ItemGPSearcher searcher;

    public ItemGPProvider(ItemGPSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object[] r : ReportQuery.rows(searcher.getSelectQuery().toString(), Collections.<Object>emptyList())) {
            rows.add(Arrays.copyOfRange(r, 2, r.length));
        }
        return print("Item Gross Profit", "", Arrays.asList(ItemGPQueries.displayColumns), rows);
    }
}
