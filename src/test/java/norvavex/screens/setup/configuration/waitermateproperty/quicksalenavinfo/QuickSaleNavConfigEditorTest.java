package norvavex.screens.setup.configuration.waitermateproperty.quicksalenavinfo;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ordermate.database.hardware.QuickSaleNavConfig;
import ordermate.database.hardware.QuickSaleNavInfo;

import org.junit.Test;

public class QuickSaleNavConfigEditorTest {

    /** Editing a two page bar with two rows per page lists only the buttons on pages one and two. */
    @Test
    public void editingDropsButtonsPastThePageCount() {
        QuickSaleNavConfig config = QuickSaleNavConfig.create();
        config.setNumPages(2);
        config.setRowsPerPage(2);
        List<QuickSaleNavInfo> buttons = new ArrayList<QuickSaleNavInfo>();
        for (int page = 1; page <= 3; page++) {
            QuickSaleNavInfo button = new QuickSaleNavInfo();
            button.setPageNumber(page);
            buttons.add(button);
        }
        config.setNavButtons(buttons);

        new QuickSaleNavConfigEditor().setObject(config);

        List<Integer> pages = new ArrayList<Integer>();
        for (QuickSaleNavInfo button : config.getNavButtons()) {
            pages.add(button.getPageNumber());
        }
        assertEquals(Arrays.asList(1, 2), pages);
    }
}
