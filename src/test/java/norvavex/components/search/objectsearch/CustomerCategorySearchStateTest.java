package norvavex.components.search.objectsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.search.pager.PagerModel;

import ca.odell.glazedlists.BasicEventList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ordermate.database.TestDatabase;
import ordermate.database.sales.CustomerCategory;

import org.junit.Test;

public class CustomerCategorySearchStateTest {

    /** Customer Category lists the categories made on the screen (master id 0) again on Refresh. */
    @Test
    public void aNewCategoryIsListed() throws Exception {
        TestDatabase.load();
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

    /** With 150 per page, the first page lists 150 categories, not 200 read in two batches of 100. */
    @Test
    public void aPageListsNoMoreThanItsSize() throws Exception {
        TestDatabase.load();
        List<CustomerCategory> made = new ArrayList<CustomerCategory>();
        try {
            for (int i = 0; i < 200; i++) {
                CustomerCategory category = new CustomerCategory();
                category.setLabel("Category " + i);
                category.save();
                made.add(category);
            }
            final CustomerCategorySearchState search = new CustomerCategorySearchState(new BasicEventList<CustomerCategory>());
            search.usePagedObjectQueryRefreshStrategy(new PagerModel(150));
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    search.doRefresh();
                }
            });
            assertEquals(150, search.getObjectList().size());
        } finally {
            for (CustomerCategory category : made) {
                category.delete();
            }
        }
    }
}
