package norvavex.screens;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.calendar.DefaultDateSelectionModel;

/**
 * Edits a date cell with a date picker showing the given pattern (e.g. "yyyy-MM-dd HH:mm:ss").
 * The edited value is a java.sql.Timestamp, or null when the field is cleared.
 */
public class SQLDatePickerCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JXDatePicker picker = new JXDatePicker();

    public SQLDatePickerCellEditor(String pattern) {
        picker.setFormats(pattern);
        // the picker's own model keeps only the day; this one keeps the time the pattern shows
        picker.getMonthView().setSelectionModel(new DefaultDateSelectionModel());
        picker.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // commitEdit (also the one in stopCellEditing) fires this; stopping here must not commit again
                if (JXDatePicker.COMMIT_KEY.equals(e.getActionCommand())) {
                    fireEditingStopped();
                }
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        picker.setDate(value instanceof Date ? (Date) value : null);
        return picker;
    }

    @Override
    public boolean stopCellEditing() {
        try {
            picker.commitEdit();
        } catch (ParseException e) {
            // text that does not parse keeps the last valid date
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        Date date = picker.getDate();
        return date == null ? null : new Timestamp(date.getTime());
    }
}
