/*
 * Builds the debtor search: fields for group, account name, customer, status, date range, zero
 * balance and deleted debtors are wired to filters of one DebtorSearcher and share a single
 * refresh action. A Search by date checkbox created in createSearchPanel adds the date filter to
 * the searcher or removes it through actionPerformed, enabling the range panel to match, and
 * resetSearch removes it again. createSearchPanel must run before resetSearch or actionPerformed,
 * since it creates the checkboxes they read. Group and category lists are event lists that
 * reaquireSearchOptions refills in place.
 */
package norvavex.components.search.objectsearch;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.IRangedSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.control.DateRangePanel;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.CheckBoxSearchField;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.SearchBarPanel;
import norvavex.components.search.searchfield.ObjectSearchField;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.searchers.reports.debtor.DebtorSearcher;
import ordermate.internationalization.Internationalization;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class DebtorSearchState extends ObjectPropertySearch<AbstractDebtor> implements ActionListener
{
    /**
     * Targets this search and is shared by every field built in the constructor.
     */
    private final RefreshAction refresh = new RefreshAction( this );
    
    /**
     * Default result columns: the debtor's label as Name, then its group and outstanding amount.
     */
    public static final ColumnTableFormat DEFAULT_TABLE_FORMAT = new ColumnTableFormat(new ColumnFormat[]{
            new AbstractColumnFormat( "Name", String.class )
            {
                public Object resolveColumnValue( Object baseObject )
                {
                    return ( ( AbstractDebtor ) baseObject ).getLabel();
                }
            },
            new PropertyColumnFormat( AbstractDebtor.Properties.GROUP ),
            new PropertyColumnFormat( AbstractDebtor.Properties.AMOUNT_OUTSTANDING ) });
    
    private DateRangePanel dateRange;
    private JCheckBox searchByDateCheck;
    private JCheckBox showCogsCheck;
    /**
     * Held as event lists so reaquireSearchOptions can refill them in place for the combos built
     * on them.
     */
    private EventList allDebtorGroups = GlazedLists.eventList(DebtorGroup.getAllDebtorGroups());
    private EventList<CustomerCategory> allCustomerCategories = GlazedLists.eventList(CustomerCategory.getAllCategories());
    /**
     * Filter taken from the date range field and kept so it can be added to or removed from the
     * searcher on demand.
     */
    private IRangedSearchFilter<Date> dateFilter;
    private DebtorSearcher searcher;
    
    public DebtorSearchState()
    {
        super( AbstractDebtor.class );

        // Kept disabled while the fields are added and enabled again only at the end of the
        // constructor.
        refresh.setEnabled(false);

        // Cast through Object to reach the debtor-specific filter getters of the inherited
        // searcher.
        searcher = (DebtorSearcher) (Object) super.getPropertySearcher();
        addSearchField(new MultiSelectComboSearchField("Group:", refresh, allDebtorGroups, null, searcher.getDebtorGroupFilter(), new JCheckBoxCellRenderer() ));

        addSearchField( new StringSearchField( "Account Name:", searcher.getDebtorNameFilter(), refresh ) );

        // The customer picker opens a CustomerSearcherGui over all customer categories and shows
        // its default columns.
        addSearchField(new ObjectSearchField(searcher.getCustomerFilter(), new CustomerSearcherGui(allCustomerCategories),
                                         CustomerSearcherGui.DEFAULT_TABLE_FORMAT, "Customer", refresh));


        addSearchField( new StatusSearchField( searcher.getDebtorStatusFilter(),refresh ) );



        // The date range starts twelve months ago.
        Calendar start = new GregorianCalendar();
        start.setTime(DateTimeUtils.getTwelveMonthsAgo());

        DateRangeSearchField date =  new DateRangeSearchField( "", searcher.getDateRangeFilter(), start.getTime(), refresh );
        dateRange = date.getDateRangePanel();
        dateFilter = date.getSearchProperty();
        addSearchField( date );
        
        setSystemStateFilterActive( true );

        // Hide zero balance: the outstanding amount filter is negated against a comparison value
        // of 0 and applies nothing while unticked; the currency sign in the label comes from
        // Internationalization.
        addSearchField(new CheckBoxSearchField("Hide  "  + Internationalization.getLiteralFor("DOLLAR_SIGN") + "0 balance", searcher.getOutstandingAmountFilter(), refresh).not().setComparisonValue(0).filterWhenDeselected(false));
        // Show deleted uses the system state filter with comparison value 0, again with no
        // filtering while unticked; the component name lets it be found by name.
        CheckBoxSearchField showDeletedCheckBox = new CheckBoxSearchField( "Show Deleted Debtors", searcher.getSystemStateFilter(), refresh ).setComparisonValue(0).filterWhenDeselected(false);
        showDeletedCheckBox.getGuiComponent().setName("showDeletedCheckBox");
        addSearchField(showDeletedCheckBox);
        
        refresh.setEnabled(true);
        
    }
    
    /**
     * Relies on the superclass building a SearchBarPanel. Both checkboxes start unticked with this
     * as listener, the date panel starts disabled, and the date checkbox is inserted after the
     * range's end picker.
     */
    public JPanel createSearchPanel( )
    {
        SearchBarPanel panel = (SearchBarPanel )super.createSearchPanel();
        searchByDateCheck = new JCheckBox();
        
        searchByDateCheck.setName("searchByDateCheck");
        searchByDateCheck.setSelected(false);
        searchByDateCheck.addActionListener(this);
        
        showCogsCheck = new JCheckBox();
        showCogsCheck.setName("showCogs");
        showCogsCheck.setSelected(false);
        showCogsCheck.addActionListener(this);
        
        getDateRangePanel().setEnabled(false);
        panel.insertSearchFieldAfter("Search by date", searchByDateCheck, dateRange.getEndPicker());
        return panel;
    }


    protected ObjectQuerySearcher<AbstractDebtor> constructPropertySearcher() {
        
        DebtorSearcher disSearcher = new DebtorSearcher();

        return (ObjectQuerySearcher) disSearcher;
    }
    
    
    public void resetSearch()
    {
        // Unticks the checkbox, disables the panel and takes dateFilter off the searcher.
        searchByDateCheck.setSelected(false);
        getDateRangePanel().setEnabled(false);
        searcher.removeSearchFilter(dateFilter);
        super.resetSearch();
    }
    
    public DateRangePanel getDateRangePanel()
    {
        return dateRange;
    }


    /**
     * Reloads all debtor groups and customer categories into the existing lists so the combos
     * built on them show current data.
     */
    public void reaquireSearchOptions() {
        NorvaVexAdminGuiUtils.getInstance().refreshList(allDebtorGroups , DebtorGroup.getAllDebtorGroups());
        NorvaVexAdminGuiUtils.getInstance().refreshList(allCustomerCategories , CustomerCategory.getAllCategories());
    }

    private void showCogs()
    {
    }
    
   
    /**
     * Date checkbox: when ticked the range panel is enabled and the date filter added, when
     * unticked the panel is disabled and the filter removed, then the search is rerun either way.
     */
    public void actionPerformed( ActionEvent e )
    {
            Object source = e.getSource();
            if (source == searchByDateCheck)
            {
                getDateRangePanel().setEnabled(searchByDateCheck.isSelected());
                if(searchByDateCheck.isSelected())
                    searcher.addSearchFilter(dateFilter);
                else
                    searcher.removeSearchFilter(dateFilter);
                refresh();
            }
            else if (source == showCogsCheck)
            {
                showCogs();
            }
    }

    /**
     * Status combo offering Paid, Outstanding and Overdue.
     */
    private static class StatusSearchField extends ComboSearchField
    {

        private ISingleValueSearchFilter searchProperty;

        public StatusSearchField( ISingleValueSearchFilter searchProperty, Action refreshAction )
        {
            super("Status:", searchProperty, true, refreshAction, GlazedLists.eventList(Arrays.asList(new String[] { "Paid", "Outstanding", "Overdue"})));
            this.searchProperty = searchProperty;
        }

        /**
         * Rebuilds the filter from the combo each time it is read: it is cleared first, then given
         * the selected item unless that is null or reads Any, in which case the filter stays
         * empty.
         */
        @Override
        public SearchFilterI getSearchProperty()
        {
            Object value = getComboBox().getSelectedItem();
            searchProperty.clearSearch();
            if( value != null && !value.toString().equals("Any"))
            {
                searchProperty.setSearchValue(value );
            }
            return searchProperty;
        }
    }
}
