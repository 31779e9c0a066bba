package ordermate.database.reports;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.FastReportBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import ordermate.database.users.User;
import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;

/**
 * A report printed from a plain table (column names and rows of values): text in the first
 * columns, numbers right aligned with two decimals.
 */
public abstract class TableReportProvider implements ReportProvider {
    private final Map<String, Object> params = new HashMap<String, Object>();
    private volatile boolean busy;

    @Override
    public void addParam(String name, Object value) {
        params.put(name, value);
    }

    /** The user shown on the report. */
    public void setUser(User user) {
        addParam("OM_USER", user);
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    protected static String format(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /** Prints the rows; a column is numeric when all its values are numbers. */
    protected JasperPrint print(String title, String subtitle, List<String> columns, Collection<Object[]> rows) throws JRException {
        FastReportBuilder builder = new FastReportBuilder();
        List<Map<String, ?>> data = new ArrayList<Map<String, ?>>();
        boolean[] numeric = new boolean[columns.size()];
        for (int i = 0; i < numeric.length; i++) {
            numeric[i] = !rows.isEmpty();
        }
        for (Object[] row : rows) {
            Map<String, Object> map = new HashMap<String, Object>();
            for (int i = 0; i < columns.size(); i++) {
                Object v = i < row.length ? row[i] : null;
                if (v != null && !(v instanceof Number)) {
                    numeric[i] = false;
                }
                map.put("c" + i, v);
            }
            data.add(map);
        }
        for (Map<String, ?> m : data) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) m;
            for (int i = 0; i < columns.size(); i++) {
                Object v = map.get("c" + i);
                map.put("c" + i, numeric[i] ? (v == null ? null : ((Number) v).doubleValue()) : (v == null ? "" : v.toString()));
            }
        }
        try {
            for (int i = 0; i < columns.size(); i++) {
                if (numeric[i]) {
                    builder.addColumn(columns.get(i), "c" + i, Double.class.getName(), 60, false, "#,##0.00");
                } else {
                    builder.addColumn(columns.get(i), "c" + i, String.class.getName(), 100);
                }
            }
            builder.setTitle(title).setSubtitle(subtitle == null ? "" : subtitle).setUseFullPageWidth(true);
            DynamicReport report = builder.build();
            // each fill gets its own copy: the fill adds its own entries and loads may overlap
            return DynamicJasperHelper.generateJasperPrint(report, new ClassicLayoutManager(), new JRMapCollectionDataSource(data),
                    new HashMap<String, Object>(params));
        } catch (ar.com.fdvs.dj.domain.builders.ColumnBuilderException e) {
            throw new JRException("Could not lay out " + title, e);
        } catch (ClassNotFoundException e) {
            throw new JRException("Could not lay out " + title, e);
        }
    }

    /** Prints a table model as it is shown. */
    protected JasperPrint print(String title, String subtitle, TableModel model) throws JRException {
        List<String> columns = new ArrayList<String>();
        for (int c = 0; c < model.getColumnCount(); c++) {
            columns.add(model.getColumnName(c));
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int r = 0; r < model.getRowCount(); r++) {
            Object[] row = new Object[model.getColumnCount()];
            for (int c = 0; c < row.length; c++) {
                row[c] = model.getValueAt(r, c);
            }
            rows.add(row);
        }
        return print(title, subtitle, columns, rows);
    }
}
