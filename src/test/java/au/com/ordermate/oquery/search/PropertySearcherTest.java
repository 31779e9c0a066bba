package au.com.ordermate.oquery.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectJoinSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.persistence.PersistenceFixture;
import au.com.ordermate.persistence.PersistenceFixture.Group;
import au.com.ordermate.persistence.PersistenceFixture.Widget;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.pager.PagerModel;
import au.com.ordermate.search.searchfield.java.CheckBoxSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.implementation.SimpleDebtor;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.inventory.TestTables;
import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerSearcher;
import ordermate.database.searchers.reports.debtor.DebtorSearcher;

/**
 * Searches through the filters against MariaDB, the rows the user deleted, and the pager's page
 * rules.
 */
public class PropertySearcherTest {

    private Group bar;

    private static Date day(int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2026, month - 1, day, 14, 30);
        return cal.getTime();
    }

    private static void widget(String label, Date created, int qty, Group group) {
        Widget w = new Widget();
        w.setLabel(label);
        w.setCreated(created);
        w.setQty(qty);
        w.setGroup(group);
        w.saveChild();
    }

    @Before
    public void setUp() {
        PersistenceFixture.createTables();
        bar = new Group();
        bar.setLabel("Bar");
        bar.save();
        Group kitchen = new Group();
        kitchen.setLabel("Kitchen");
        kitchen.save();
        widget("Apple", day(1, 10), 1, bar);
        widget("Apricot", day(3, 1), 2, kitchen);
        widget("Banana", day(1, 31), 3, kitchen);
    }

    private static List<String> labels(List<Widget> found) {
        return found.stream().map(Widget::getLabel).sorted().collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void textAndDateRangeKeepOnlyTheMatchingRowsAndEmptyFiltersAddNothing() {
        DefaultPropertySearcher<Widget> searcher = new DefaultPropertySearcher<>(Widget.class);
        TextSearchFilter text = new TextSearchFilter(Widget.Properties.LABEL);
        RangeQuerySearchFilter<Date> range = new RangeQuerySearchFilter<>(Widget.Properties.CREATED, SQLDateType.DATE);
        searcher.addSearchFilter(text);
        searcher.addSearchFilter(range);
        assertEquals(3, searcher.search().size());

        range.setStart(day(1, 1));
        range.setEnd(day(1, 31));
        assertEquals(Arrays.asList("Apple", "Banana"), labels(searcher.search()));

        text.setSearchValue("Ap");
        assertEquals(Arrays.asList("Apple"), labels(searcher.search()));

        text.setSearchValue("");
        range.clearSearch();
        assertEquals(3, searcher.search().size());
    }

    @Test
    public void joinFilterKeepsParentsWithAMatchingChild() {
        DefaultPropertySearcher<Group> searcher = new DefaultPropertySearcher<>(Group.class);
        MultiOptionSearchFilter<Integer> qty = new MultiOptionSearchFilter<>(null);
        searcher.addSearchFilter(new ObjectJoinSearchFilter(qty, Group.Properties.WIDGETS,
                new PropertiedObject.Property(Widget.class, "qty")));
        qty.setSearchOptions(Arrays.asList(1));
        List<Group> found = searcher.search();
        assertEquals(1, found.size());
        assertEquals("Bar", found.get(0).getLabel());
    }

    @Test
    public void rowsTheUserDeletedAreLeftOutByTheDefaultAndTheScreensOwnSearchers() throws Exception {
        TestTables.create("config_printer_group", "sales_customer");
        for (String label : new String[] {"Kitchen", "Bar"}) {
            PrinterGroup group = new PrinterGroup();
            group.setLabel(label);
            group.setSystemState("Bar".equals(label) ? SystemState.DELETED_STATE : SystemState.ACTIVE_STATE);
            group.save();
            Customer customer = new Customer();
            customer.setFirstName(label);
            customer.setSystemState("Bar".equals(label) ? SystemState.DELETED_STATE : SystemState.ACTIVE_STATE);
            customer.save();
        }
        List<PrinterGroup> groups = new DefaultPropertySearcher<>(PrinterGroup.class).search();
        assertEquals(Arrays.asList("Kitchen"), groups.stream().map(PrinterGroup::getLabel).collect(java.util.stream.Collectors.toList()));
        List<Customer> customers = new CustomerSearcher().search();
        assertEquals(Arrays.asList("Kitchen"), customers.stream().map(Customer::getFirstName).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void anEmptyStateFilterStillLeavesOutTheDeletedRows() throws Exception {
        TestTables.create("config_printer_group");
        for (String label : new String[] {"Kitchen", "Bar"}) {
            PrinterGroup group = new PrinterGroup();
            group.setLabel(label);
            group.setSystemState("Bar".equals(label) ? SystemState.DELETED_STATE : SystemState.ACTIVE_STATE);
            group.save();
        }
        DefaultPropertySearcher<PrinterGroup> searcher = new DefaultPropertySearcher<>(PrinterGroup.class);
        searcher.addSearchFilter(new ObjectSearchFilter<String>(PrinterGroup.Properties.SYSTEM_STATE));
        List<PrinterGroup> groups = searcher.search();
        assertEquals(Arrays.asList("Kitchen"), groups.stream().map(PrinterGroup::getLabel).collect(java.util.stream.Collectors.toList()));
    }

    /** The "Show Deleted Debtors" box as the Debtors screen builds it. */
    @Test
    public void showDeletedDebtorsListsTheDeletedOnesOnlyWhileTicked() throws Exception {
        TestTables.create("finance_debtor");
        for (String label : new String[] {"Alice", "Temp"}) {
            SimpleDebtor debtor = new SimpleDebtor();
            debtor.setLabel(label);
            debtor.setSystemState("Temp".equals(label) ? SystemState.DELETED_STATE : SystemState.ACTIVE_STATE);
            debtor.save();
        }
        DebtorSearcher searcher = new DebtorSearcher();
        CheckBoxSearchField showDeleted = new CheckBoxSearchField("Show Deleted Debtors", searcher.getSystemStateFilter(), null)
                .setComparisonValue(0).filterWhenDeselected(false);
        showDeleted.getSearchProperty();
        assertEquals(Arrays.asList("Alice"), debtors(searcher));
        showDeleted.getCheckBox().setSelected(true);
        showDeleted.getSearchProperty();
        assertEquals(Arrays.asList("Alice", "Temp"), debtors(searcher));
    }

    /** The Customers screen's "New Customers:" advanced field, one month ago to today, as the screen builds it. */
    @Test
    public void theNewCustomersRangeListsOnlyTheCustomersWhoJoinedWithinIt() throws Exception {
        TestTables.create("sales_customer");
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.YEAR, -2);
        for (String name : new String[] {"Old", "Recent"}) {
            Customer customer = new Customer();
            customer.setFirstName(name);
            customer.setCreated("Old".equals(name) ? longAgo.getTime() : new Date());
            customer.save();
        }
        CustomerSearcher searcher = new CustomerSearcher();
        new DateRangeSearchField("Date", searcher.getNewCustomerFilter(), DateTimeUtils.getOneMonthAgoCal().getTime(), null)
                .getSearchProperty();
        List<Customer> customers = searcher.search();
        assertEquals(Arrays.asList("Recent"), customers.stream().map(Customer::getFirstName).collect(java.util.stream.Collectors.toList()));
    }

    private static List<String> debtors(DebtorSearcher searcher) {
        List<AbstractDebtor> found = searcher.search();
        return found.stream().map(AbstractDebtor::getLabel).sorted().collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void pagerMovesThroughThePagesAndStopsAtTheEnd() {
        PagerModel pager = new PagerModel(2);
        pager.setListSize(5);
        assertEquals(3, pager.getNumPages());
        assertFalse(pager.hasPreviousPages());
        pager.next();
        pager.next();
        assertEquals(2, pager.getPageIndex());
        assertFalse(pager.hasMorePages());
        pager.next();
        assertEquals(2, pager.getPageIndex());
        assertTrue(pager.hasPage(3));
        assertFalse(pager.hasPage(4));

        pager.setElementsPerPage(-1);
        assertFalse(pager.isPaged());
        assertEquals(-1, pager.getNumPages());
    }
}
