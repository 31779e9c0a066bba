package norvavex.screens.setup.configuration.advanced.financeunit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.GSchema;
import ordermate.database.finance.transactions.FinanceUnit;

import org.junit.Test;

/** Payment Types opens (its search reset, as the screen starts) on active units: a deleted one is not listed. */
public class FinanceUnitStateTest {

    @Test
    public void aDeletedPaymentTypeIsNotListedAtFirst() throws Exception {
        GSchema.load();
        new FinanceUnit("Kept Pay", FinanceUnit.CREDIT_TYPE, false).save();
        FinanceUnit gone = new FinanceUnit("Gone Pay", FinanceUnit.CREDIT_TYPE, false);
        gone.save();
        gone.delete();
        ObjectPropertySearch<FinanceUnit> search = (ObjectPropertySearch<FinanceUnit>) new FinanceUnitState().createSearchPanelFactory();
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(search::resetSearch);
        search.refresh(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        final List<String> listed = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> search.getObjectList().forEach(u -> listed.add(u.getLabel())));
        assertFalse(listed.contains("Gone Pay"));
        assertTrue(listed.contains("Kept Pay"));
    }
}
