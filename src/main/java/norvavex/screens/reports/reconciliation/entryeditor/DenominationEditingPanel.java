/*
 * Shows one spinner per denomination for entering how many units of each were counted, with a
 * per-row amount and a running grand total. The constructor lays out a row for every denomination
 * in the list and keeps that row's widgets in fieldMap. Every spinner change recomputes that row's
 * amount and then the grand total across all rows. Callers load and read counts per denomination
 * and may use only the denominations passed to the constructor.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.util.Price;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ordermate.database.finance.Denomination;

public class DenominationEditingPanel extends JPanel
    {
        /**
         * Widgets for one denomination row; the row amount and its caption turn gray while the
         * count is zero.
         */
        class EntryHolder
        {
            JLabel label;
            JLabel total;
            JLabel totalLabel;
            JSpinner entry;
        }

        private Map<Denomination, EntryHolder> fieldMap = new HashMap<Denomination, EntryHolder>();
        private JLabel totalLabel;

        public DenominationEditingPanel(List<Denomination> denominations)
        {
            // The grid is 7 cells wide and three rows per denomination plus four high: with 3
            // denominations it has 13 rows, rows start at 1, 4 and 7, and the total label lands at
            // row 10.
            super(new GraphPaperLayout(7, denominations.size() * 3 + 4));
            //one row per denomination
            int count = 0;
            for (Denomination den : denominations)
            {
                makePanelFor(den, count);
                count++;
            }

            totalLabel = new JLabel("Total: $0.00");
            totalLabel.setFont(totalLabel.getFont().deriveFont(Font.BOLD));
            add(totalLabel, new Rectangle(5, 1 + (count * 3), 2, 2));
        }

        private void makePanelFor(final Denomination den, int count)
        {
            //setup controlling
            final EntryHolder holder = new EntryHolder();
            holder.label = new JLabel(den.getLabel());
            holder.total = new JLabel("$0.00");
            holder.totalLabel = new JLabel("Total");



            holder.total.setForeground(Color.GRAY);
            holder.totalLabel.setForeground(Color.GRAY);

            // Counts start at 0 and cannot go below 0.
            holder.entry = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
            holder.entry.setName(den.getLabel() + "_spinner");
            holder.entry.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    Number value = (Number) holder.entry.getValue();
                    if (value == null)
                        value = 0;

                    //set the color of the total amount
                    holder.totalLabel.setForeground(value.intValue() == 0 ? Color.GRAY : Color.BLACK);
                    holder.total.setForeground(value.intValue() == 0 ? Color.GRAY : Color.BLACK);
                    //update the total label
                    holder.total.setText(new Price(den.getValue() * value.intValue(), .01).toString());

                    //force an update of the total
                    updateTotal();
                }
            });

            int y = 1 + (count * 3);
            add(holder.label, new Rectangle(1, y, 1, 2));
            add(holder.entry, new Rectangle(2, y , 2, 2));
            add(holder.totalLabel, new Rectangle(5, y, 1, 2));
            add(holder.total, new Rectangle(6, y, 1, 2));

            fieldMap.put(den, holder);
        }

        public void setDenominationCount(Denomination denomination, int unitCount)
        {
            EntryHolder holder = fieldMap.get(denomination);

            // Only denominations given to the constructor have rows; any other denomination
            // throws.
            if (holder == null)
                throw new IllegalStateException("Cannot set denomination if not defined in the constructor");


            // When the value differs from the current one, the spinner fires its change listener,
            // so the row and grand totals update just as they do for a user edit.
            holder.entry.setValue(unitCount);
        }

        public int getDenominationCount(Denomination denomination)
        {
            EntryHolder holder = fieldMap.get(denomination);

            if (holder == null)
                throw new IllegalStateException("Cannot set denomination if not defined in the constructor");

            return getAmount(holder);
        }

        private int getAmount(final EntryHolder holder)
        {
            Number result = (Number) holder.entry.getValue();
            // A null spinner value counts as 0.
            return result != null ? result.intValue() : 0;
        }

        private void updateTotal()
        {
            double value = 0;
            // The sum is rebuilt from all rows on each change rather than adjusted, so HashMap
            // iteration order does not affect it.
            for (Denomination denom : fieldMap.keySet())
                value += denom.getValue() * getAmount(fieldMap.get(denom));


            totalLabel.setText("Total: " + new Price(value, .01));
        }

        public void setEditable(boolean canEdit)
        {
            // Only the spinners are toggled; the labels stay as they are.
            for (EntryHolder holder : fieldMap.values())
                holder.entry.setEnabled(canEdit);
        }
    }
