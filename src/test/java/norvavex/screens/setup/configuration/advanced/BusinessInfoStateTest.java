package norvavex.screens.setup.configuration.advanced;

import static org.junit.Assert.assertEquals;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.setup.configuration.EnumChoicesTest;
import norvavex.screens.TestComplex;

import ordermate.database.TestDatabase;
import ordermate.database.misc.BusinessInfo;
import ordermate.database.users.User;
import ordermate.internationalization.updates.InternationalizationUpdater;

import org.junit.Test;

public class BusinessInfoStateTest {

    /** The State drop-down offers each state; the one chosen is the business's default state. */
    @Test
    public void theStateChosenIsStored() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        BusinessInfo info = new BusinessInfo();
        AbstractObjectEditor editor = new BusinessInfoState().createObjectEditor();
        editor.setObject(info);
        JComboBox state = (JComboBox) EnumChoicesTest.find(editor, "defaultState");
        assertEquals(8, state.getItemCount());
        state.setSelectedItem("VIC");
        assertEquals("VIC", info.getDefaultState());
    }

    /** A Country chosen on the screen is in the screen's business info, and its Save still works. */
    @Test
    public void editsAreSavedAfterTheCountryIsChosen() throws Exception {
        TestDatabase.load();
        TestComplex.start(User.getSystemAdministrator());
        BusinessInfo info = (BusinessInfo) new BusinessInfoState().acquireObject();
        new InternationalizationUpdater().runUpdateMethods("Australia");
        info.setPhone("0299998888");
        info.save();
        assertEquals("Australia", info.getCountry());
    }
}
