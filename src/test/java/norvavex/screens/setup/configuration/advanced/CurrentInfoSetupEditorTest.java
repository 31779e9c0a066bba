package norvavex.screens.setup.configuration.advanced;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFormattedTextField;

import ordermate.database.GSchema;
import ordermate.database.misc.SystemCurrentInfo;

import org.junit.Test;

/**
 * Ordermate Properties, tab UpdateMate/RedBack IDs: the UpdateMate ID typed is stored.
 */
public class CurrentInfoSetupEditorTest {

    @Test
    public void theUpdateMateIdTypedIsStored() throws Exception {
        GSchema.load();
        SystemCurrentInfo info = SystemCurrentInfo.getInstance();
        CurrentInfoSetupEditor editor = new CurrentInfoSetupEditor("ENABLED");
        editor.setObject(info);
        // saving the screen's other tab stamps the record (AdvancedState.checkUpdate)
        SystemCurrentInfo.setUpdate("Advanced configuration changed");
        JFormattedTextField field = (JFormattedTextField) find(editor, "updatemateId");
        try {
            field.setText("5678");
            field.commitEdit();
            editor.saveObject();
            info.save();
            assertEquals(Long.valueOf(5678), PersistenceManager.reacquire(info).getUpdatemateId());
        } finally {
            info.setUpdatemateId(null);
            info.save();
        }
    }

    private static Component find(Container parent, String name) {
        for (Component c : parent.getComponents()) {
            Component found = name.equals(c.getName()) ? c : c instanceof Container ? find((Container) c, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
