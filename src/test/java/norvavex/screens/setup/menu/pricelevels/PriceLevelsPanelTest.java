package norvavex.screens.setup.menu.pricelevels;

import static org.junit.Assert.assertSame;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;

import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import norvavex.adminkit.AdminObjectManager;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.table.ObjectTable;
import norvavex.adminkit.table.TableSorter;
import norvavex.screens.TestComplex;
import norvavex.startup.SetupObjectManagerTask;

import ordermate.database.TestDatabase;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.users.User;
import ordermate.gui.modify.security.UserSecurityManager;

import org.junit.Test;

/** Price Levels: with the table sorted by name, selecting a level selects that level's row. */
public class PriceLevelsPanelTest {

    private static PriceLevel level(String name) {
        PriceLevel level = new PriceLevel();
        level.setLabel(name);
        return level;
    }

    @Test
    public void aLevelIsSelectedInASortedTable() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        new SetupObjectManagerTask(new AdminObjectManager()).runLocal();
        LoginState.constructState(new UserSecurityManager());
        TestComplex.start(User.getSystemAdministrator());
        final PriceLevel alpha = level("Alpha");
        final Object[] selected = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            PriceLevelsPanel panel = new PriceLevelsPanel();
            panel.setObjects(Arrays.asList(alpha, level("Beta"), level("Gamma")));
            // the user clicks the Name header until it sorts Z to A
            ObjectTable table = (ObjectTable) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
            table.setSortingStatus("Name", TableSorter.DESCENDING);
            panel.setSelection(alpha);
            selected[0] = panel.getSelectedObject();
        });
        assertSame(alpha, selected[0]);
    }
}
