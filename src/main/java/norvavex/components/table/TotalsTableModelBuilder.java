/*
 * Builds a totals model for a JXTable, choosing GroupedTotalTableModel when the table is a
 * GroupedTable and TotalTableModel otherwise. It then applies the builder's ignored column names
 * and, only if one was set, its default calculator; without one the model keeps its own
 * SimpleTotalCalculator. Ignored names are copied into the builder, and copied again into each
 * model it builds.
 */
package norvavex.components.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTotalTableModel;

import org.jdesktop.swingx.JXTable;

public class TotalsTableModelBuilder {

    private Collection<String> columnsToIgnore;

    private TotalsCalculator defaultCalculator;

    public TotalsTableModelBuilder() {
        columnsToIgnore = new ArrayList();
    }

    public void setDefaultCalculator(TotalsCalculator calc) {
        this.defaultCalculator = calc;
    }

    /**
     * Varargs form of the collection constructor.
     */
    public TotalsTableModelBuilder(String... ignoreColumns) {
        this(Arrays.asList(ignoreColumns));
    }
    
    public TotalsTableModelBuilder(Collection<String> ignoreColumns) {
        columnsToIgnore = new ArrayList(ignoreColumns);
    }

    /**
     * Each call registers new listeners on toTotal, so a model that is no longer wanted should be
     * released with releaseTable.
     */
    public TotalTableModel createTotalTableModel(JXTable toTotal, JXTable toRender) {
        TotalTableModel totalModel = null;
        if (toTotal instanceof GroupedTable) {
            totalModel = new GroupedTotalTableModel((GroupedTable) toTotal, toRender);
        } else {
            totalModel = new TotalTableModel(toTotal, toRender);
        }
        totalModel.setColumnsToIgnore(columnsToIgnore);
        if (defaultCalculator != null) {
            totalModel.setDefaultCalculator(defaultCalculator);
        }
        return totalModel;
    }
}
