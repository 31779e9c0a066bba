package ordermate.database.reports.sata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;

/** The sales against takings table and its printed report. */
public class SATAReportProvider extends TableReportProvider {
    private static final String[] COLUMNS = {"Day", "Sales", "Takings", "Difference"};
    private SATAReportCompiler compiler;

    public SATAReportProvider(SATAReportCompiler compiler) {
        this.compiler = compiler;
    }

    public void setCompiler(SATAReportCompiler compiler) {
        this.compiler = compiler;
    }

    private List<Object[]> rows() {
        List<Object[]> rows = new ArrayList<Object[]>();
        if (compiler != null) {
            for (SATAReport r : compiler.performReport()) {
                rows.add(new Object[] {r.getLabel(), r.getSales().doubleValue(), r.getTakings().doubleValue(),
                    r.getDifference().doubleValue()});
            }
        }
        return rows;
    }

    public TableModel createTableModel() {
        DefaultTableModel model = new DefaultTableModel(COLUMNS, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? String.class : Double.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object[] row : rows()) {
            model.addRow(row);
        }
        return model;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        String range = compiler == null || compiler.getStart() == null ? ""
                : format(compiler.getStart()) + " to " + format(compiler.getEnd());
        return print("Sales and Takings", range, Arrays.asList(COLUMNS), rows());
    }
}
