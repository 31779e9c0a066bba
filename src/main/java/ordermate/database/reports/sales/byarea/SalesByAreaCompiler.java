package ordermate.database.reports.sales.byarea;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/** The sales by area table: area, category, sales, cost, GP and GP %, with a total per area. */
public class SalesByAreaCompiler {
    static final String[] COLUMNS = {"Stock Area", "Category", "Sales", "Cost", "GP", "GP %"};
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
        String area = null;
        double areaSales = 0;
        double areaCost = 0;
        for (Object[] r : searcher.searchRows()) {
            if (area != null && !area.equals(r[0])) {
                model.addRow(row(area, "Total", areaSales, areaCost));
                areaSales = 0;
                areaCost = 0;
            }
            area = (String) r[0];
            double sales = r[2] == null ? 0 : ((Number) r[2]).doubleValue();
            double cost = r[3] == null ? 0 : ((Number) r[3]).doubleValue();
            areaSales += sales;
            areaCost += cost;
            model.addRow(row(area, (String) r[1], sales, cost));
        }
        if (area != null) {
            model.addRow(row(area, "Total", areaSales, areaCost));
        }
        return model;
    }

    private static Object[] row(String area, String category, double sales, double cost) {
        return new Object[] {area, category, sales, cost, sales - cost, sales == 0 ? 0d : (sales - cost) / sales};
    }
}
