package norvavex.components.search.objectsearch;

import static org.junit.Assert.assertTrue;

import ca.odell.glazedlists.BasicEventList;

import javax.swing.SwingUtilities;

import ordermate.database.GSchema;
import ordermate.database.sales.CustomerCategory;

import org.junit.Test;

public class CustomerCategorySearchStateTest {

    /** Customer Category lists the categories made on the screen (master id 0) again on Refresh. */
    @Test
    public void aNewCategoryIsListed() throws Exception {
        GSchema.load();
        CustomerCategory vip = new CustomerCategory();
        vip.setLabel("VIP");
        vip.save();
        try {
            final CustomerCategorySearchState search = new CustomerCategorySearchState(new BasicEventList<CustomerCategory>());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    search.doRefresh();
                }
            });
            assertTrue(search.getObjectList().contains(vip));
        } finally {
            vip.delete();
        }
    }
}
