/*
 * Resolves a customer's most ordered item as text for a table column, using the stats found by
 * customer ID.
 */
package norvavex.screens.customers.stats;

import norvavex.components.table.ColumnValueResolver;

import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerStats;

public class MostOrderedItemResolver implements ColumnValueResolver<Customer, String>
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String resolveValue(Customer value)
	{
		CustomerStats stats = CustomerStats.getStatsForCustomer(value.getID());
		// When no stats record exists for the customer, the result is null.
		if (stats != null)
		{
			return stats.getMostOrderedItem();
		}
		else
		{
			return null;
		}
	}

}
