package norvavex.screens.setup.configuration.systemproperty;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;

import javax.swing.JComboBox;

import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.LoyaltyType;
import ordermate.database.schedule.Schedule;
import ordermate.database.users.User;

import org.junit.Test;

public class SystemPropertyStateTest {

    /** After another screen saved the system properties, the screen shown again shows them, and its edit is saved too. */
    @Test
    public void editsAreSavedAfterAnotherScreenSaved() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        SystemProperty.getInstance().setLoyaltyPointsType(LoyaltyType.DOLLARS);
        SystemProperty.getInstance().save();
        SystemPropertyState state = new SystemPropertyState();
        state.onStart();
        state.refresh(); // as the screen is shown
        SystemProperty shown = SystemProperty.getInstance();
        // another screen clears the caches as it opens; Loyalty Integration (IGT) saves the properties
        PersistenceManager.getInstance().clearLocalCaches();
        SystemProperty.getInstance().setLoyaltyPointsType(LoyaltyType.POINTS);
        SystemProperty.getInstance().save();
        state.refresh(); // the screen is shown again
        JComboBox type = (JComboBox) EnumChoicesTest.find(state.getScreenPanel(), "Loyalty Points Type");
        assertEquals(LoyaltyType.POINTS, type.getSelectedItem());
        boolean takings = !shown.isTakingsExDiscounts();
        shown.setTakingsExDiscounts(takings);
        shown.save();
        SystemProperty stored = PersistenceManager.reacquire(shown);
        assertEquals(takings, stored.isTakingsExDiscounts());
        assertEquals(LoyaltyType.POINTS, stored.getLoyaltyPointsType());
    }

    /** Showing the screen leaves the item countdown reset schedule chosen earlier ("Change Of Day") as it is. */
    @Test
    public void showingTheScreenKeepsTheCountdownResetSchedule() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        Schedule task = new Schedule();
        task.setLabel("Reset Stock Count");
        task.setTask("Reset Stock Countdowns");
        task.setSystemState(SystemState.ACTIVE_STATE);
        task.setRecurrence("@tradingday");
        task.save();
        SystemPropertyState state = new SystemPropertyState();
        state.onStart();
        state.refresh(); // as the screen is shown
        assertEquals(SystemState.ACTIVE_STATE.getName(), PersistenceManager.reacquire(task).getSystemState());
    }
}
