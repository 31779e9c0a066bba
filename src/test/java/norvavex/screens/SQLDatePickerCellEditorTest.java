package norvavex.screens;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Test;

/** A date typed into the cell editor of Store Sync's Last Sync Time reaches the table, time of day included. */
public class SQLDatePickerCellEditorTest {

    private Object stored;

    @Test
    public void typedDateAndTimeAreStored() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTable table = new JTable(new DefaultTableModel(new Object[][] { { null } }, new Object[] { "Last Sync Time" }));
            table.getColumnModel().getColumn(0).setCellEditor(new SQLDatePickerCellEditor("yyyy-MM-dd HH:mm:ss"));
            table.editCellAt(0, 0);
            ((JXDatePicker) table.getEditorComponent()).getEditor().setText("2026-12-10 09:00:00");
            table.getCellEditor().stopCellEditing();
            stored = table.getValueAt(0, 0);
        });
        assertEquals(Timestamp.valueOf("2026-12-10 09:00:00"), stored);
    }
}
