/*
 * Resolves a customer's total number of orders for a table column from the stats found by customer
 * ID.
 */
package norvavex.screens.customers.stats;

import norvavex.components.table.ColumnValueResolver;

import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerStats;

public class TotalOrderResolver implements ColumnValueResolver<Customer, Integer>
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Integer resolveValue(Customer value)
	{
		CustomerStats stats = CustomerStats.getStatsForCustomer(value.getID());
		// Null stands for a missing stats record, which is why the boxed Integer type is used.
		if (stats != null)
		{
			return stats.getTotalOrders();
		}
		else
		{
			return null;
		}
	}

}
