package norvavex.screens.setup.menu.menuitemsetup.multi.optiongroup;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import ordermate.database.TestDatabase;

import org.junit.Test;

public class MultiOptionTableModelTest {

    /** Reset drops the pending rows and tells the table, so it does not keep showing them. */
    @Test
    public void resetTellsTheTableItsRowsChanged() throws Exception {
        TestDatabase.load();
        MultiOptionTableModel model = new MultiOptionTableModel(null);
        List<TableModelEvent> events = new ArrayList<TableModelEvent>();
        model.addTableModelListener(events::add);
        model.reset();
        assertEquals(1, events.size());
    }
}
