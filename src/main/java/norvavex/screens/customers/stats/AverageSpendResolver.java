/*
 * Resolves a customer's average spend for a table column from the stats record looked up by the
 * customer's ID.
 */
package norvavex.screens.customers.stats;

import au.com.ordermate.util.Price;

import norvavex.components.table.ColumnValueResolver;

import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerStats;

public class AverageSpendResolver implements ColumnValueResolver<Customer, Price>
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Price resolveValue(Customer value)
	{
		CustomerStats stats = CustomerStats.getStatsForCustomer(value.getID());
		// A customer with no stats record yields null rather than causing a failed lookup.
		if (stats != null)
		{
			return stats.getAverageSpend();
		}
		else
		{
			return null;
		}
	}
}
