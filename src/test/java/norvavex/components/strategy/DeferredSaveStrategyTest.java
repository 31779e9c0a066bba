package norvavex.components.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.persistence.PersistenceManager;

import norvavex.screens.TestComplex;

import ordermate.database.TestDatabase;
import ordermate.database.hardware.physical.Camera;
import ordermate.database.misc.NorvaVexEventLog;
import ordermate.database.users.User;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Save on a screen that saves its edits together (Physical Printers, Cameras): the journal names what was deleted. */
public class DeferredSaveStrategyTest {

    @Test
    public void aSaveThatDeletesNothingLogsNoDeletion() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        Camera camera = new Camera();
        camera.setLabel("Back Cam");
        DeferredSaveStrategy<Camera> strategy = new DeferredSaveStrategy<Camera>(() -> { });
        int before = deletions().length;

        strategy.objectNeedsSaving(camera);
        strategy.save();
        strategy.objectNeedsDeleting(camera);
        strategy.save();

        assertEquals(before + 1, deletions().length);
        assertEquals("Deleted Camera 'Back Cam'", deletions()[0][0]);
    }

    /** A delete that fails (the camera was changed elsewhere) keeps the new camera queued, so the next Save stores it. */
    @Test
    public void aFailedSaveKeepsTheUnsavedChanges() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        Camera front = new Camera();
        front.setLabel("Front Cam");
        front.save();
        Camera renamed = PersistenceManager.reacquire(front);
        renamed.setLabel("Front Door Cam");
        renamed.save();
        Camera back = new Camera();
        back.setLabel("Back Cam");
        DeferredSaveStrategy<Camera> strategy = new DeferredSaveStrategy<Camera>(() -> { });

        strategy.objectNeedsDeleting(front);
        strategy.objectNeedsSaving(back);
        Thread saving = new Thread(strategy::save);
        saving.start();
        JDialog error = TestComplex.waitForDialog("Error");
        assertNotNull(error);
        SwingUtilities.invokeAndWait(error::dispose);
        saving.join(30000);
        strategy.removeFromSaveOrDelete(front);
        strategy.save();

        assertTrue(back.isPersistent());
    }

    private static Object[][] deletions() throws Exception {
        return PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT message FROM system_log WHERE type = ? ORDER BY ID DESC", new Object[] { NorvaVexEventLog.OBJECT_DELETED });
    }
}
