/*
 * Adapts the totals table model to a main table whose model is a GroupedTableModel, so that column
 * indices and data lookups go through to the wrapped, ungrouped model.
 */
package norvavex.adminkit.table;

import javax.swing.table.TableModel;

import norvavex.components.table.TotalTableModel;

import org.jdesktop.swingx.JXTable;

public class GroupedTotalTableModel extends TotalTableModel {

    public GroupedTotalTableModel(GroupedTable mainTable, JXTable totalsTable) {
        super(mainTable, totalsTable);
    }

    @Override
    protected int getRealColumnIndex(int columnIndex) {
        // The grouped model drops the grouping column, so the index is mapped by column name; a
        // name the wrapped model lacks gives -1.
        return ((GroupedTableModel)super.getTableModel()).getOriginalColumn(columnIndex);
    }

    @Override
    protected TableModel getTableModel() {
        return ((GroupedTableModel)super.getTableModel()).getWrappedModel();
    }
}
