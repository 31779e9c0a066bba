package ordermate.database.reports.sales.bydaypart;

import au.com.ordermate.notify.Notifiable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ordermate.database.misc.DayPart;

/** Shared by the sales by day part screens: the day parts, their table, and the parameter bus. */
public enum SalesByDayPartReportHelper {
    INSTANCE;

    private final Bus<SalesByDayPartReportParams> bus = new Bus<SalesByDayPartReportParams>();

    /** The report needs at least one day part. */
    public boolean canRunReport() {
        return !getDayParts().isEmpty();
    }

    public List<DayPart> getDayParts() {
        return DayPart.getAllDayPartsOrdered(false);
    }

    /** The day part table of the compiler's searcher (as searched now). */
    public TableModel createTableModel(SalesByDayPartReportCompiler compiler) {
        List<DayPart> parts = getDayParts();
        final List<String> names = compiler.getColumnNames(parts);
        DefaultTableModel model = new DefaultTableModel(names.toArray(), 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? String.class : Double.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object[] row : compiler.compile(parts)) {
            model.addRow(row);
        }
        return model;
    }

    /** Where the screens publish the parameters they choose. */
    public Bus<SalesByDayPartReportParams> getBus() {
        return bus;
    }

    /** Passes each published object to every subscriber, and keeps the last one for later ones. */
    public static class Bus<T> {
        private final List<Notifiable<T>> subscribers = new ArrayList<Notifiable<T>>();
        private T last;

        public synchronized T getLast() {
            return last;
        }

        public synchronized void subscribe(Notifiable<T> subscriber) {
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        public void notifySubscribers(T update) {
            List<Notifiable<T>> copy;
            synchronized (this) {
                last = update;
                copy = new ArrayList<Notifiable<T>>(subscribers);
            }
            for (Notifiable<T> n : copy) {
                n.notified(update);
            }
        }
    }
}
