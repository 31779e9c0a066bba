package norvavex.screens.setup.configuration.advanced.webresource;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.adminkit.AdminGuiUtils;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.screens.NorvaVexComplex;

import ordermate.database.TestDatabase;
import ordermate.database.config.webresource.WebResourceUser;
import ordermate.database.inventory.TestTables;

import org.junit.Test;

/**
 * Web Resources > Users: the screen's own base query (sorted by group and label) still leaves out the users
 * deleted, so they are not listed again after a restart.
 */
public class WebResourceUserStateTest {

    @Test
    public void aDeletedUserIsNotListed() throws Exception {
        TestDatabase.load();
        AdminGuiUtils.setInstance(new NorvaVexAdminGuiUtils());
        GuiApp.setAppComplex(new NorvaVexComplex() {
            private final ApplicationFrame frame = createFrame();

            @Override
            public ApplicationFrame getApplicationFrame() {
                return frame;
            }
        });
        TestTables.create("config_web_resource_user_link", "config_web_resource_user");
        new WebResourceUser("Kept").save();
        WebResourceUser gone = new WebResourceUser("Gone");
        gone.save();
        gone.delete();

        ObjectPropertySearch<WebResourceUser> search = (ObjectPropertySearch<WebResourceUser>) new WebResourceUserState().createSearchPanelFactory();
        search.doRefresh();
        final List<String> listed = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> search.getObjectList().forEach(u -> listed.add(u.getLabel())));
        assertEquals(Arrays.asList("Kept"), listed);
    }
}
