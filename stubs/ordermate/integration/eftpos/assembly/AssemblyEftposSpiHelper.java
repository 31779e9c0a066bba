// Stand-in for remote commands to an Assembly Payments EFTPOS terminal: the terminal is not
// paired, so nothing is reset and the user is told.
package ordermate.integration.eftpos.assembly;

import javax.swing.JOptionPane;

import com.assemblypayments.spi.Spi;

public class AssemblyEftposSpiHelper {

    private final Spi spi;

    public AssemblyEftposSpiHelper(Spi spi) {
        this.spi = spi;
    }

    public void resetRemoteEftpos() {
        JOptionPane.showMessageDialog(null, "The terminal was not reset: it is " + spi.getCurrentStatus() + ".",
                "Reset Remote Terminal", JOptionPane.WARNING_MESSAGE);
    }
}
