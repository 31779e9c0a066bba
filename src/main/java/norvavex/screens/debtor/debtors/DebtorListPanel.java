/*
 * Debtor table over an event list with the given column formats, highlighting rows through
 * PersistentDisplayableHighlighter and showing a totals table beneath it; setSearchBar places a
 * search component above.
 */
package norvavex.screens.debtor.debtors;

import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;

import norvavex.components.PersistentDisplayableHighlighter;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TotalTableModel;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.reports.table.ColumnFormat;

class DebtorListPanel extends PersistentObjectTable<AbstractDebtor> {

    public DebtorListPanel(EventList list, List<ColumnFormat> columnFormat) {
        super(list, new ColumnTableFormat(columnFormat));
        getTable().addHighlighter(
                new PersistentDisplayableHighlighter(list, getTable()));
        // The totals table is derived from the main table and docked at the bottom of the panel.
        add(TotalTableModel.createTotalTable(getTable()), BorderLayout.SOUTH);
    }

    public void setSearchBar(JComponent searchBar) {
        add(searchBar, BorderLayout.NORTH);
    }
}
