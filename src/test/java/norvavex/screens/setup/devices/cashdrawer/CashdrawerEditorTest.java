package norvavex.screens.setup.devices.cashdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import ordermate.database.TestDatabase;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.CashDrawer;

import org.junit.Test;

/**
 * The drawer editor's combos follow the lists it refills on setObject, and offer what a new drawer stores.
 */
public class CashdrawerEditorTest {

    @Test
    public void combosOfferTheRefilledHostsAndTheStoredValues() throws Exception {
        TestDatabase.load();
        Terminal server = Terminal.setupServerMate("127.0.0.1");
        CashdrawerEditor editor = new CashdrawerEditor();
        CashDrawer drawer = new CashDrawer();
        drawer.setLabel("Main Drawer");
        drawer.setHost(server);
        drawer.setFlowControl("DtrDsr");
        drawer.setKickerType("Terminal");

        editor.setObject(drawer);

        List<JComboBox> combos = combos(editor, new ArrayList<JComboBox>());
        List<Object> shown = new ArrayList<Object>();
        for (JComboBox combo : combos) {
            shown.add(combo.getSelectedItem());
        }
        assertEquals(Arrays.asList(server, "Serial", 9600, "DtrDsr", "Terminal"), shown);
        JComboBox host = combos.get(0);
        assertEquals(1 + Terminal.getAllWaiterMateTerminals().size(), host.getItemCount());

        drawer.setHost(null);
        editor.setObject(drawer);
        host.setSelectedIndex(0);
        editor.saveObject();
        assertSame(server, drawer.getHost());
    }

    private static List<JComboBox> combos(Container parent, List<JComboBox> found) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JComboBox) {
                found.add((JComboBox) c);
            } else if (c instanceof Container) {
                combos((Container) c, found);
            }
        }
        return found;
    }
}
