package ordermate.database.hardware.physical.kts.keymap;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSKeyMap;
import ordermate.database.hardware.physical.kts.KTSKeyMap.KTSCommand;

/**
 * Predefined key layouts for KTS bump bars and keyboards.
 */
public final class KTSKeyMapperFactory {

    public static final String NUMERIC_KEYPAD = "Numeric Keypad";
    public static final String ARROW_KEYS = "Arrow Keys";

    private KTSKeyMapperFactory() {
    }

    public static List<String> getAvailableMaps() {
        return Arrays.asList(NUMERIC_KEYPAD, ARROW_KEYS);
    }

    /** Sets the printer's key maps to the layout named {@code type}; unknown names change nothing. */
    public static void configureFor(KTSDocketPrinter printer, String type) {
        Map<KTSCommand, Integer> keys = new EnumMap<KTSCommand, Integer>(KTSCommand.class);
        if (NUMERIC_KEYPAD.equals(type)) {
            keys.put(KTSCommand.BUMP, KeyEvent.VK_NUMPAD5);
            keys.put(KTSCommand.RECALL, KeyEvent.VK_NUMPAD0);
            keys.put(KTSCommand.LEFT, KeyEvent.VK_NUMPAD4);
            keys.put(KTSCommand.RIGHT, KeyEvent.VK_NUMPAD6);
            keys.put(KTSCommand.UP, KeyEvent.VK_NUMPAD8);
            keys.put(KTSCommand.DOWN, KeyEvent.VK_NUMPAD2);
            keys.put(KTSCommand.HOME, KeyEvent.VK_NUMPAD7);
            keys.put(KTSCommand.END, KeyEvent.VK_NUMPAD1);
            keys.put(KTSCommand.PAGE_UP, KeyEvent.VK_NUMPAD9);
            keys.put(KTSCommand.PAGE_DOWN, KeyEvent.VK_NUMPAD3);
            keys.put(KTSCommand.SUMMARY, KeyEvent.VK_DECIMAL);
        } else if (ARROW_KEYS.equals(type)) {
            keys.put(KTSCommand.BUMP, KeyEvent.VK_ENTER);
            keys.put(KTSCommand.RECALL, KeyEvent.VK_BACK_SPACE);
            keys.put(KTSCommand.LEFT, KeyEvent.VK_LEFT);
            keys.put(KTSCommand.RIGHT, KeyEvent.VK_RIGHT);
            keys.put(KTSCommand.UP, KeyEvent.VK_UP);
            keys.put(KTSCommand.DOWN, KeyEvent.VK_DOWN);
            keys.put(KTSCommand.HOME, KeyEvent.VK_HOME);
            keys.put(KTSCommand.END, KeyEvent.VK_END);
            keys.put(KTSCommand.PAGE_UP, KeyEvent.VK_PAGE_UP);
            keys.put(KTSCommand.PAGE_DOWN, KeyEvent.VK_PAGE_DOWN);
            keys.put(KTSCommand.SUMMARY, KeyEvent.VK_S);
        } else {
            return;
        }
        for (KTSKeyMap map : printer.getKeyMapsForAllCommands()) {
            Integer code = keys.get(map.getCommand());
            map.setKeyCode(code == null ? KeyEvent.VK_UNDEFINED : code);
            map.setModifier(0);
        }
    }
}
