package norvavex.screens.setup.devices.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.hardware.Terminal;

import org.junit.Test;

/**
 * The WaiterMate time spinners (seconds) open on a terminal whose times are empty, and store what is set.
 */
public class TerminalEditorTest {

    @Test
    public void timeSpinnersShowEmptyTimesAsZeroAndStoreSeconds() throws Exception {
        TestDatabase.load();
        Terminal terminal = new Terminal();
        terminal.setLabel("Floor WM");
        terminal.setTerminalType("WaiterMate");
        TerminalEditor editor = new TerminalEditor();
        new JFrame().add(editor);

        editor.setObject(terminal);

        List<JSpinner> spinners = spinners(editor, new ArrayList<JSpinner>());
        assertEquals(4, spinners.size());
        for (JSpinner spinner : spinners) {
            assertEquals(0, spinner.getValue());
        }
        assertNull(terminal.getAutoLogoutDelay());
        for (JSpinner spinner : spinners) {
            spinner.setValue(120);
        }
        editor.saveObject();
        assertEquals(Integer.valueOf(120), terminal.getAutoLogoutDelay());
        assertEquals(Integer.valueOf(120), terminal.getAutoSavePaidAccCountDown());
    }

    /** A ServerMate terminal changed to WaiterMate in the editor is saved as WaiterMate. */
    @Test
    public void serverMateTerminalChangedToWaiterMateIsSaved() throws Exception {
        TestDatabase.load();
        Terminal terminal = new Terminal();
        terminal.setLabel("Bar SM");
        terminal.setTerminalType("ServerMate");
        TerminalEditor editor = new TerminalEditor();
        new JFrame().add(editor);
        editor.setObject(terminal);

        ((JComboBox) EnumChoicesTest.find(editor, "typeCombo")).setSelectedItem("WaiterMate");
        editor.saveObject();
        assertEquals("WaiterMate", terminal.getTerminalType());
    }

    private static List<JSpinner> spinners(Container parent, List<JSpinner> found) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JSpinner && Integer.valueOf(7200).equals(((SpinnerNumberModel) ((JSpinner) c).getModel()).getMaximum())) {
                found.add((JSpinner) c);
            } else if (c instanceof Container) {
                spinners((Container) c, found);
            }
        }
        return found;
    }
}
