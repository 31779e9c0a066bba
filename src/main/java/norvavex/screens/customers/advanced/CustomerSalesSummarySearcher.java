/*
 * Builds the query behind CustomerSalesSummary rows, one row per customer with that customer's
 * total sales, and narrows it with a multi-option filter on customer ID. The base query joins each
 * customer to its sales items, their quantities and their sales components, sums saved unit price
 * times quantity, and groups by customer ID. Callers reach the filter through getCustomerFilter to
 * pick which customers appear.
 */
package norvavex.screens.customers.advanced;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;

import ordermate.database.reports.CustomerSalesSummary;
import ordermate.database.sales.Customer;
import ordermate.database.sales.SalesComponent;
import ordermate.database.sales.SalesItem;
import ordermate.database.sales.SalesItemQuantity;

public class CustomerSalesSummarySearcher extends PropertySearcher<CustomerSalesSummary> {
	private MultiOptionSearchFilter customersFilter;

	public CustomerSalesSummarySearcher() {
		super(CustomerSalesSummary.class);
		// The filter is registered with the searcher here, so options later set on it through
		// getCustomerFilter restrict this searcher's results by customer ID.
		customersFilter = new MultiOptionSearchFilter(Customer.Properties.ID);
		addSearchFilter(customersFilter);
	}

	/**
	 * Gets the base query for CustomerSalesSummary
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected ObjectQuery getBaseQuery() {
		// Customer ID is selected twice, under the aliases "ID" and "fk_sales_customer", and
		// mod_count is a constant 0. For example, a sales item with quantity 3 and saved unit
		// price 2.50 adds 7.50 to that customer's total_sales.
		ObjectQuery customerSalesQuery = Query
				.select(Customer.Properties.ID, "ID")
				.select(Customer.Properties.ID, "fk_sales_customer")
				.sumMultiplication(SalesComponent.Properties.SAVED_UNIT_PRICE,
						SalesItemQuantity.Properties.QUANTITY, "total_sales", true)
				.selectFunc("0 as mod_count")
				.linkUsing(Customer.Properties.ID, SalesItem.Properties.CUSTOMER)
				.linkUsing(SalesItemQuantity.Properties.SALES_LINE_ITEM, SalesItem.Properties.ID)
				.linkUsing(SalesComponent.Properties.SALES_ITEM,
						SalesItem.Properties.ID).groupBy(Customer.Properties.ID);
		return customerSalesQuery;
	}

	/**
	 * Returns the same instance registered in the constructor, not a copy.
	 */
	public MultiOptionSearchFilter getCustomerFilter() {
		return customersFilter;
	}

}
