/*
 * Shows the sum and average of saved totals for every listed account, plus a separate sum for the
 * selected table rows. updateTotals sums the shared list on a SwingWorker under the list's read
 * lock. On the event thread it then sets the totals label and recomputes the selected sum. The
 * panel registers itself as the table's selection listener, so any selection change also
 * recomputes the selected sum, after adjustment ends.
 */
package norvavex.adminkit.state.reports.closedaccounts;

import au.com.ordermate.util.Price;

import ca.odell.glazedlists.EventList;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ordermate.OrderMate;
import ordermate.database.sales.Account;

import org.jdesktop.swingx.JXTable;

class ClosedAccountsTotalsPanel extends JPanel implements ListSelectionListener {

    private final JXTable table;
    private final EventList allAccounts;

    private final JLabel totalsLabel;
    private final JLabel selectedTotalsLabel;

    public ClosedAccountsTotalsPanel(EventList accounts, JXTable tableToMonitor) {
        this.setName("totalsPanel");
        this.allAccounts = accounts;

        this.table = tableToMonitor;

        this.selectedTotalsLabel = new JLabel();
        this.totalsLabel = new JLabel();

        setupComponents();

        table.getSelectionModel().addListSelectionListener(this);
    }

    private void setupComponents() {

        selectedTotalsLabel.setName("selectedTotals");
        selectedTotalsLabel.setForeground(Color.BLUE);
        selectedTotalsLabel.setVisible(false);

        totalsLabel.setName("totals");
        totalsLabel.setForeground(Color.BLACK);

        setLayout(new FlowLayout(FlowLayout.RIGHT));
        add(selectedTotalsLabel);
        add(totalsLabel);
        // Starts with the "Updating..." text until the first updateTotals finishes.
        clearTotals();
        setBackground(Color.WHITE);
    }

    public void clearTotals() {
        // Queued on the event thread, so clearTotals can be called from any thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                totalsLabel.setText("Updating... ");
            }
        });
    }

    public void updateTotals() {

        SwingWorker<Price, Object> updateWorker = new SwingWorker<Price, Object>() {

            @Override
            protected Price doInBackground() throws Exception {
                try {
                    // The read lock keeps the list from changing while it is summed off the event
                    // thread.
                    allAccounts.getReadWriteLock().readLock().lock();
                    Iterator it = allAccounts.iterator();
                    double tally = 0;
                    while (it.hasNext()) {
                        tally += ((Account) it.next()).getSavedTotal().doubleValue();
                    }
                    return new Price(tally, 0.01);
                } finally {
                    allAccounts.getReadWriteLock().readLock().unlock();
                }
            }

            @Override
            protected void done() {
                try {
                    Price tally = get();
                    Price average = null;
                    int accountsSize = allAccounts.size();
                    // An average appears only when the total is nonzero and the list is not empty.
                    // For example, 150 over 3 accounts gives Avg 50. Otherwise the label shows
                    // only the Total.
                    if (tally != null && !tally.isZero() && accountsSize > 0) {
                        average = tally.divide(accountsSize);
                    }

                    final String avgText = average != null ? " Avg: " + average + "," : "";
                    totalsLabel.setText(avgText + " Total: " + tally);

                    updateSelectedTotals();
                } catch (ExecutionException ex) {
                    OrderMate.LOG.warn("Error getting total", ex);
                } catch (InterruptedException ie) {
                }
            }
        };

        updateWorker.execute();
    }

    public void valueChanged(ListSelectionEvent e) {
        boolean adjusting = e.getValueIsAdjusting();
        // Events during a drag are ignored, so the selection is summed once after it settles.
        if (!adjusting) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    updateSelectedTotals();
                }
            });
        }
    }

    private void updateSelectedTotals() {

        try {
            allAccounts.getReadWriteLock().readLock().lock();
            // Sums each selected row's saved total. With no rows selected, the label is hidden and
            // emptied.
            Price tally = new Price(0.0d, 1.0e-6);
            int[] selectedAccountRowIndex = table.getSelectedRows();
            if (selectedAccountRowIndex.length == 0) {
                selectedTotalsLabel.setVisible(false);
                selectedTotalsLabel.setText("");
            } else {
                for (int i = 0; i < selectedAccountRowIndex.length; ++i) {
                    // Selected rows are view indexes, so each is mapped to the list index first,
                    // because the table may be sorted. Indexes at or past the list size are
                    // skipped.
                    int modelIndex = table.convertRowIndexToModel(selectedAccountRowIndex[i]);
                    if (modelIndex < allAccounts.size()) {
                        tally = tally.add(((Account) allAccounts.get(modelIndex)).getSavedTotal());
                    }
                }

                selectedTotalsLabel.setText("Selected Total:" + new Price(tally, 0.01) + ", ");
                selectedTotalsLabel.setVisible(true);
            }
        } finally {
            allAccounts.getReadWriteLock().readLock().unlock();
        }
    }
}
