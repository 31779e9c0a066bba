package ordermate.database.reports.tips;

import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.reports.TableReportProvider;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/** The tips table columns (day, shift, total, one per tips payment type) and its printed report. */
public class TipsReportProvider extends TableReportProvider {
    private final TipsReportSearcher searcher;

    public TipsReportProvider(TipsReportSearcher searcher) {
        this.searcher = searcher;
    }

    /** Columns of the tips table; the payment type columns are named (and identified) by the type's label. */
    public ColumnFormat[] getColumnFormat() {
        List<ColumnFormat> cols = new ArrayList<ColumnFormat>();
        cols.add(new PropertyColumnFormat("Trading Day", TipsReport.Properties.TRADING_DAY));
        cols.add(new PropertyColumnFormat("Shift", TipsReport.Properties.SHIFT));
        cols.add(new PropertyColumnFormat("Total Tips", TipsReport.Properties.TIPS));
        for (FinanceUnit unit : FinanceUnit.getActiveTipsFinanceUnits()) {
            final String label = unit.getLabel();
            cols.add(new AbstractColumnFormat(label, Price.class) {
                @Override
                public Object resolveColumnValue(Object row) {
                    return row == null ? null : ((TipsReport) row).getUnitTip(label);
                }
            });
        }
        return cols.toArray(new ColumnFormat[0]);
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        ColumnFormat[] formats = getColumnFormat();
        List<String> names = new ArrayList<String>();
        for (ColumnFormat f : formats) {
            names.add(f.getName());
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (TipsReport r : searcher.search()) {
            Object[] row = new Object[formats.length];
            for (int i = 0; i < formats.length; i++) {
                Object v = formats[i].getValue(r);
                row[i] = v instanceof Price ? (Object) ((Price) v).doubleValue() : i < 2 ? formats[i].getStringValue(r) : v;
            }
            rows.add(row);
        }
        return print("Tips Report", "", names, rows);
    }
}
