package norvavex.screens.setup.configuration.advanced;

import static org.junit.Assert.assertEquals;

import javax.swing.JSpinner;

import norvavex.screens.TestComplex;
import norvavex.screens.setup.configuration.EnumChoicesTest;

import ordermate.database.TestDatabase;
import ordermate.database.misc.HOConfig;
import ordermate.database.users.User;

import org.junit.Test;

public class HOConfigStateTest {

    /** The screen saves on each edit: the first change after it opens is stored too. */
    @Test
    public void theFirstEditIsStored() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        HOConfigState state = new HOConfigState();
        state.onStart();
        JSpinner delay = (JSpinner) EnumChoicesTest.find(state.getScreenPanel(), "syncSendDelayMs");
        delay.setValue(((Number) delay.getValue()).intValue() + 5);
        assertEquals(delay.getValue(), HOConfig.getInstance().getSyncSendDelayMs());
    }
}
