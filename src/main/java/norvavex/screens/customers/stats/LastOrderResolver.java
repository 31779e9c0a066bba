/*
 * Resolves the date of a customer's most recent order for a table column from the stats found by
 * customer ID.
 */
package norvavex.screens.customers.stats;

import java.util.Date;

import norvavex.components.table.ColumnValueResolver;

import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerStats;

public class LastOrderResolver implements ColumnValueResolver<Customer, Date>
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date resolveValue(Customer value)
	{
		CustomerStats stats = CustomerStats.getStatsForCustomer(value.getID());
		// With no stats record for the customer, null is returned in place of a date.
		if (stats != null)
		{
			return stats.getLastOrder();
		}
		else
		{
			return null;
		}
	}

}
