package norvavex.screens.setup.devices.kts;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import ordermate.database.TestDatabase;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSKeyMap;
import ordermate.database.hardware.physical.kts.keymap.KTSKeyMapperFactory;

import org.junit.Test;

/** Key Map tab of a new KTS printer: every command is listed, and Auto-Map then Ok and Save stores the keys. */
public class KTSKeyMapEditorTest {

    @Test
    public void autoMapOnANewPrinterIsListedAndStored() throws Exception {
        TestDatabase.load();
        KTSDocketPrinter printer = KTSDocketPrinter.createDefaultKTSDocketPrinter(Terminal.setupServerMate("127.0.0.1"));
        KTSKeyMapEditor[] editor = new KTSKeyMapEditor[1];
        SwingUtilities.invokeAndWait(() -> {
            editor[0] = new KTSKeyMapEditor(null);
            editor[0].setObject(printer);
        });
        assertEquals(KTSKeyMap.KTSCommand.values().length, editor[0].getGuiList().size());
        KTSKeyMapperFactory.configureFor(printer, KTSKeyMapperFactory.NUMERIC_KEYPAD); // as Auto-Map does
        SwingUtilities.invokeAndWait(editor[0]::saveObject);
        printer.save();
        KTSDocketPrinter stored = PersistenceManager.reacquire(printer);
        assertEquals(KTSKeyMap.KTSCommand.values().length, stored.getKeyMaps().size());
        for (KTSKeyMap map : stored.getKeyMaps()) {
            if (map.getCommand() == KTSKeyMap.KTSCommand.BUMP) {
                assertEquals(KeyEvent.VK_NUMPAD5, map.getKeyCode());
            }
        }
    }
}
