package norvavex.screens.setup.configuration.webpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import norvavex.components.table.PersistentObjectTable;
import norvavex.screens.TestComplex;

import ordermate.database.TestDatabase;
import ordermate.database.integration.webpayment.WebPaymentIntegration;
import ordermate.database.integration.webpayment.WebPaymentLocation;
import ordermate.database.integration.webpayment.WebPaymentType;
import ordermate.database.users.User;

import org.junit.Test;

/** Web Payment: Open/Close on an integration whose location request gets no response keeps the location listed. */
public class WebPaymentStateTest {

    @Test
    public void openCloseWithNoResponseKeepsTheLocation() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        WebPaymentIntegration integration = new WebPaymentIntegration(WebPaymentType.PayPal);
        integration.setLabel("No Answer Pay");
        integration.addLocation(new WebPaymentLocation(integration));
        integration.save();
        WebPaymentState state = new WebPaymentState();
        SwingUtilities.invokeAndWait(() -> {
            state.getCentralArea();
            state.refresh();
        });
        WebPaymentIntegration[] selected = new WebPaymentIntegration[1];
        for (int i = 0; i < 100 && selected[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                PersistentObjectTable<?> table = (PersistentObjectTable<?>) state.getCentralArea();
                for (int row = 0; row < table.getObjectCount(); row++) {
                    if (integration.equals(table.getObjectAt(row))) {
                        table.getTable().setRowSelectionInterval(row, row);
                        selected[0] = (WebPaymentIntegration) table.getObjectAt(row);
                    }
                }
            });
        }
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            state.new ToggleOpenCloseAction().actionPerformed(null);
            done.countDown();
        });
        // the stand-in service never answers: Ok to the "Communications Error" dialog
        JDialog error = TestComplex.waitForDialog("Communications Error");
        assertNotNull(error);
        SwingUtilities.invokeAndWait(() -> ((JOptionPane) error.getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION));
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // the listed integration still holds its location, so Open/Close or Delete acts on it again
        assertEquals(1, selected[0].getLocations().size());
    }
}
