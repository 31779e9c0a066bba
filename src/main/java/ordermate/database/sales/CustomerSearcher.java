package ordermate.database.sales;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.CustomerTenureSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.FrequentCustomerSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.FullTextJointSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.NewCustomerSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.PolyEmptyPropertySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;

/** Searches customers by name, phone, address, category, joining date, tenure, gaps and buying frequency. */
public class CustomerSearcher extends PropertySearcher<Customer> {

    private final FullTextJointSearchFilter nameFilter = new FullTextJointSearchFilter(
            new FullTextJointSearchFilter.Index("name", Customer.Properties.FIRST_NAME, Customer.Properties.LAST_NAME));
    private final TextSearchFilter phoneFilter = new TextSearchFilter(Customer.Properties.PRIMARY_PHONE_NUMBER);
    private final FullTextJointSearchFilter addressFilter = new FullTextJointSearchFilter(new FullTextJointSearchFilter.Index("address",
            Customer.Properties.HOUSE_NUMBER, Customer.Properties.STREET_NAME, Customer.Properties.SUBURB));
    private final ObjectSearchFilter<CustomerCategory> categoryFilter = new ObjectSearchFilter<CustomerCategory>(Customer.Properties.CATEGORY);
    private final NewCustomerSearchFilter newCustomerFilter = new NewCustomerSearchFilter(Customer.Properties.CREATED);
    private final CustomerTenureSearchFilter tenureFilter = new CustomerTenureSearchFilter(Customer.Properties.CREATED);
    private final PolyEmptyPropertySearchFilter incompleteFilter = new PolyEmptyPropertySearchFilter();
    private final FrequentCustomerSearchFilter frequencyFilter = new FrequentCustomerSearchFilter(Customer.Properties.ID,
            Account.Properties.CUSTOMER, Account.Properties.CREATION_DATE_TIME);

    public CustomerSearcher() {
        super(Customer.class);
        addSearchFilter(nameFilter);
        addSearchFilter(phoneFilter);
        addSearchFilter(addressFilter);
        addSearchFilter(categoryFilter);
        addSearchFilter(newCustomerFilter);
        addSearchFilter(tenureFilter);
        addSearchFilter(incompleteFilter);
        addSearchFilter(frequencyFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return super.getBaseQuery().orderBy(Customer.Properties.LAST_NAME).orderBy(Customer.Properties.FIRST_NAME);
    }

    public FullTextJointSearchFilter getNameSearchFilter() { return nameFilter; }
    public TextSearchFilter getPhoneSearchFilter() { return phoneFilter; }
    public FullTextJointSearchFilter getAddressSearchFilter() { return addressFilter; }
    public ObjectSearchFilter<CustomerCategory> getCustomerCategoryFilter() { return categoryFilter; }
    public NewCustomerSearchFilter getNewCustomerFilter() { return newCustomerFilter; }
    public CustomerTenureSearchFilter getCustomerTenureSearchFilter() { return tenureFilter; }
    public PolyEmptyPropertySearchFilter getIncompleteFilter() { return incompleteFilter; }
    public FrequentCustomerSearchFilter getFrequencyFilter() { return frequencyFilter; }
}
