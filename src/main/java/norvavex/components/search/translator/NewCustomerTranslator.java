/*
 * Renders a new-customer filter as bold day-month-year start and end dates taken from its
 * two-element date array.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.NewCustomerSearchFilter;

import java.util.Calendar;
import java.util.Date;

public class NewCustomerTranslator implements FilterTranslator<NewCustomerSearchFilter> {

	@Override
	public String translateFilter(NewCustomerSearchFilter aFilter) {
		// Index 0 is read as the start of the range and index 1 as the end.
		Date[] dates = aFilter.getSearchValue();

		// Calendar.getInstance uses the default time zone and locale, so the printed day follows
		// the local clock.
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		start.setTime(dates[0]);
		end.setTime(dates[1]);

		StringBuilder SB = new StringBuilder();
		// MONTH is zero-based, so one is added before printing each date.
		SB.append("New Customer is between <b>").append(start.get(Calendar.DAY_OF_MONTH))
				.append("-").append(start.get(Calendar.MONTH) + 1).append("-").append(start.get(Calendar.YEAR))
				.append("</b> and <b>").append(end.get(Calendar.DAY_OF_MONTH)).append("-").append(end.get(Calendar.MONTH) + 1)
				.append("-").append(end.get(Calendar.YEAR)).append("</b>");
		return SB.toString();
	}
}
