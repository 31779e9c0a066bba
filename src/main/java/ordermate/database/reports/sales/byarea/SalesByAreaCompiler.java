package ordermate.database.reports.sales.byarea;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The sales by area table: area, category, sales, sales ex tax, estimated cost, GP and GP %, one row
 * per area and category, then a last "All Areas" group, also when nothing was sold: the sales of
 * every area, the discounts and the surcharges (the grouped screen takes these two off its last total
 * again, so it needs them).
 */
public class SalesByAreaCompiler {
    static final String ALL_AREAS = "All Areas";
    static final String[] COLUMNS = {"Stock Area", "Category", "Sales", "Sales Ex", "Est. Cost", "GP", "GP %"};
    private final SalesByAreaSearcher searcher;

    public SalesByAreaCompiler(SalesByAreaSearcher searcher) {
        this.searcher = searcher;
    }

    public TableModel compile() {
        DefaultTableModel model = new DefaultTableModel(COLUMNS, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column < 2 ? String.class : Double.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        double sales = 0;
        double salesEx = 0;
        double cost = 0;
        for (Object[] r : searcher.searchRows()) {
            model.addRow(row((String) r[0], (String) r[1], number(r[4]), number(r[2]), number(r[3])));
            sales += number(r[4]);
            salesEx += number(r[2]);
            cost += number(r[3]);
        }
        double[][] adjustments = new double[2][2];
        for (Object[] r : searcher.adjustmentRows()) {
            int i = "SURCHARGE".equals(String.valueOf(r[0])) ? 1 : 0;
            adjustments[i][0] += number(r[1]);
            adjustments[i][1] += number(r[2]);
        }
        model.addRow(row(ALL_AREAS, "Sales", sales, salesEx, cost));
        model.addRow(adjustment("Discounts", adjustments[0]));
        model.addRow(adjustment("Surcharges", adjustments[1]));
        return model;
    }

    private static Object[] adjustment(String name, double[] amount) {
        Object[] row = row(ALL_AREAS, name, amount[0], amount[1], 0);
        row[6] = null;
        return row;
    }

    private static double number(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    private static Object[] row(String area, String category, double sales, double salesEx, double cost) {
        return new Object[] {area, category, sales, salesEx, cost, salesEx - cost, salesEx == 0 ? 0d : (salesEx - cost) / salesEx};
    }
}
