/*
 * Resolves a customer's total spending as a Price for a table column from the stats looked up by
 * customer ID.
 */
package norvavex.screens.customers.stats;

import au.com.ordermate.util.Price;

import norvavex.components.table.ColumnValueResolver;

import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerStats;

public class TotalSpendingResolver implements ColumnValueResolver<Customer, Price>
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Price resolveValue(Customer value)
	{
		CustomerStats stats = CustomerStats.getStatsForCustomer(value.getID());
		// A customer with no stats record yields null instead of a Price.
		if (stats != null)
		{
			return stats.getTotalSpend();
		}
		else
		{
			return null;
		}
	}

}
