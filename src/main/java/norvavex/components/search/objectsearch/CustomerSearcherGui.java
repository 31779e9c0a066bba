/*
 * Builds the customer search: a CustomerSearcher supplies the name, phone, address and category
 * filters shown as basic fields, and an AdvancedSearchComponent holds date, tenure,
 * incomplete-field and frequency filters from the same searcher. The basic fields and the advanced
 * panel share one refresh action, either the caller's or one created for this search. The three
 * constructors chain down to the full one, which reads the searcher back through getSearcher and
 * casts it to CustomerSearcher.
 */
package norvavex.components.search.objectsearch;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.abstracts.AbstractPolyPropertySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.CustomerTenureSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.FrequentCustomerSearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.CustomerTenureSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.FrequentCustomerSearchField;
import au.com.ordermate.search.searchfield.java.FullTextStringSearchField;
import au.com.ordermate.search.searchfield.java.PolyPropertyComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Date;

import javax.swing.JComponent;

import norvavex.components.search.AdvancedSearchComponent;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerSearcher;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CustomerSearcherGui extends ObjectPropertySearch<Customer>
{
    /**
     * Customer properties listed as the choices of the Incomplete Fields combo in the advanced
     * panel.
     */
    private final PropertiedObject.Property[] PROP_TO_ADD_TO_INCOMPLETE =
            {Customer.Properties.FIRST_NAME, Customer.Properties.LAST_NAME, Customer.Properties.PRIMARY_PHONE_NUMBER,
                    Customer.Properties.SECONDARY_PHONE_NUMBER, Customer.Properties.ROOM_APT_NUMBER,
                    Customer.Properties.HOUSE_NUMBER, Customer.Properties.STREET_NAME, Customer.Properties.STREET_TYPE,
                    Customer.Properties.SUBURB, Customer.Properties.STATE, Customer.Properties.POSTCODE,
                    Customer.Properties.E_MAIL, Customer.Properties.COMMENTS};

    /**
     * Default result columns: name, primary phone number and address, where name and address are
     * computed by the Customer rather than read as a single property.
     */
    public static final ColumnTableFormat DEFAULT_TABLE_FORMAT = new ColumnTableFormat(new ColumnFormat[]
    {
            new AbstractColumnFormat( "Name", String.class )
            {
                public Object resolveColumnValue( Object baseObject )
                {
                    return ( ( Customer ) baseObject ).getName();
                }
            },
            new PropertyColumnFormat( Customer.Properties.PRIMARY_PHONE_NUMBER ),
            new AbstractColumnFormat( "Address", String.class )
            {
                public Object resolveColumnValue( Object baseObject )
                {
                    return ( ( Customer ) baseObject ).getAddress();
                }
            }
    } );

    private AdvancedSearchComponent advancedPanel;
    private RefreshAction refresh;


    /**
     * refreshArg may be null, in which case a RefreshAction bound to this search is created;
     * showButtonPanel decides whether the advanced panel's buttons are added to the search panel.
     */
    public CustomerSearcherGui( EventList customerCategories, final RefreshAction refreshArg, boolean showButtonPanel )
    {
        super( Customer.class, (ObjectQuerySearcher) new CustomerSearcher(), new BasicEventList() );

        // getSearcher returns the inherited property searcher; it is cast through Object to
        // CustomerSearcher so its customer-specific filter getters can be used below.
        final CustomerSearcher customerSearcher = (CustomerSearcher) (Object) getSearcher();
        setSystemStateFilterActive( true );

        refresh = refreshArg == null ? new RefreshAction( this ) : refreshArg;

        addSearchField( new FullTextStringSearchField( "Name:", customerSearcher.getNameSearchFilter(), refresh ) );
        addSearchField( new StringSearchField( "Phone:", (ISingleValueSearchFilter) customerSearcher.getPhoneSearchFilter(), refresh ) );
        addSearchField( new FullTextStringSearchField( "Address:", customerSearcher.getAddressSearchFilter(), refresh ) );
        // The category combo is added only for a non-null, non-empty category list; otherwise no
        // category field appears.
        if( customerCategories != null && customerCategories.size() > 0 )
        {
            addSearchField( new ComboSearchField( "Category:", customerSearcher.getCustomerCategoryFilter(), true, refresh, customerCategories ) );
        }

        advancedPanel = new AdvancedSearchComponent( getSearcher() );
        advancedPanel.setRefreshAction( refresh );
        // The new-customer range defaults to starting one month ago with no end date, and this
        // field is given no refresh action of its own.
        advancedPanel.addSearchFieldToAdvanced( "New Customers:", new DateRangeSearchField( "Date", (IRangedQuerySearchFilter) customerSearcher.getNewCustomerFilter(), DateTimeUtils.getOneMonthAgoCal().getTime(), null ) );
        advancedPanel.addSearchFieldToAdvanced( "Tenure Greater Than:", new CustomerTenureSearchField( "Tenure", customerSearcher.getCustomerTenureSearchFilter(), null, GlazedLists.eventListOf( CustomerTenureSearchFilter.UnitOfTime.values() ) ) );
        // The incomplete filter offers the PROP_TO_ADD_TO_INCOMPLETE properties together with
        // every Condition value of the poly-property filter.
        PolyPropertyComboSearchField incompleteComboSearchField = new PolyPropertyComboSearchField( "IncompleteCustomerComboSearchField", customerSearcher.getIncompleteFilter(), null, GlazedLists.eventListOf( PROP_TO_ADD_TO_INCOMPLETE ), GlazedLists.eventListOf( AbstractPolyPropertySearchFilter.Condition.values() ) );
        advancedPanel.addSearchFieldToAdvanced( "Incomplete Fields:", incompleteComboSearchField );
        // The frequency field lists every unit of time and every search type defined by
        // FrequentCustomerSearchFilter.
        advancedPanel.addSearchFieldToAdvanced( "Frequent Customers:", new FrequentCustomerSearchField( "FrequentCustomerSearchField", customerSearcher.getFrequencyFilter(), null, GlazedLists.eventListOf( FrequentCustomerSearchFilter.UnitOfTime.values() ), GlazedLists.eventListOf( FrequentCustomerSearchFilter.FrequentCustomerSearchType.values() ) ) );


        // Create and add the custom button panel
        if( showButtonPanel )
        {
            addToSearchPanel( advancedPanel.getButtonPanel() ); // add button panel
        }
    }


    /**
     * Shows the button panel by default.
     */
    public CustomerSearcherGui( EventList customerCategories, final RefreshAction refreshArg )
    {
        this( customerCategories, refreshArg, true );
    }

    /**
     * Passes a null refresh action, so the full constructor creates its own.
     */
    public CustomerSearcherGui( EventList customerCategories )
    {
        this( customerCategories, null );
    }
        
    /**
     * Public view of the inherited property searcher; the constructor casts this result to
     * CustomerSearcher.
     */
    public ObjectQuerySearcher<Customer> getSearcher()
    {
        return super.getPropertySearcher();
    }

    public AdvancedSearchComponent getAdvancedSearch()
    {
        return advancedPanel;
    }


    /**
     * Creates a fresh CustomerSearcher with its new-customer date filter already registered as a
     * search filter.
     */
    @Override
    protected ObjectQuerySearcher<Customer> constructPropertySearcher() {
        CustomerSearcher searcher = new CustomerSearcher();
        IRangedQuerySearchFilter<Date> dateRangefilter = (IRangedQuerySearchFilter) searcher.getNewCustomerFilter();
        searcher.addSearchFilter( dateRangefilter );
        return (ObjectQuerySearcher) searcher;
    }

    /**
     * Adds the component, then runs layoutSearchPanel again so the added component is placed.
     */
    public void addToEast( JComponent jComp )
    {
        addToSearchPanel( jComp );
        layoutSearchPanel();
    }
}
