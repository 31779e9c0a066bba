package norvavex.screens.setup.devices.physicalprinter;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import norvavex.screens.TestComplex;

import ordermate.database.TestDatabase;
import ordermate.database.hardware.physical.PhysicalPrinter;
import ordermate.database.users.User;

import org.junit.Test;

/** The printer editor's preset SRP-275/TM-Impact sets its IP address and port type IP, and Ok stores them. */
public class PhysicalPrinterEditorTest {

    @Test
    public void theImpactPresetStoresPortTypeIP() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        PhysicalPrinter printer = new PhysicalPrinter();
        printer.setLabel("Bar Printer");
        PhysicalPrinterEditor editor = new PhysicalPrinterEditor();
        SwingUtilities.invokeAndWait(() -> editor.setObject(printer));
        SwingUtilities.invokeLater(() -> ((AbstractButton) find(editor, c -> c instanceof AbstractButton
                && "Preset Configuration...".equals(((AbstractButton) c).getText()))).doClick());
        JDialog dialog = TestComplex.waitForDialog("Preset Printer Setup");
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox) find(dialog, c -> c instanceof JComboBox)).setSelectedIndex(1);
            ((AbstractButton) find(dialog, c -> c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText()))).doClick();
        });
        SwingUtilities.invokeAndWait(editor::saveObject);
        assertEquals("192.168.0.51", printer.getPort());
        assertEquals("IP", printer.getPortType());
    }

    private static Component find(Container parent, Predicate<Component> wanted) {
        for (Component c : parent.getComponents()) {
            Component found = wanted.test(c) ? c : c instanceof Container ? find((Container) c, wanted) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
