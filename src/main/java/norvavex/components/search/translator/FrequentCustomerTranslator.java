/*
 * Renders a frequent-customer filter as a sentence giving its search type, its time unit, and its
 * start and end dates as bold day-month-year text.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.FrequentCustomerSearchFilter;
import au.com.ordermate.util.StringUtils;

import java.util.Calendar;

public class FrequentCustomerTranslator implements FilterTranslator<FrequentCustomerSearchFilter> {

	@Override
	public String translateFilter(FrequentCustomerSearchFilter aFilter) {
		Calendar start = aFilter.getStartCalendar();
		Calendar end = aFilter.getEndCalendar();
		// The unit text is lowercased, then capitalised and suffixed with "ly", so a unit printing
		// as WEEK becomes "Weekly".
		String unitOfTime = "" + aFilter.getRangeType();
		String searchType = "" + aFilter.getSearchType();

		StringBuilder SB = new StringBuilder();
		// Calendar.MONTH is zero-based, hence the +1 on both dates; a stored MONTH of 2 prints as
		// 3.
		SB.append(searchType).append(" ").append(StringUtils.firstCharToUpperCase(unitOfTime.toLowerCase()))
				.append("ly").append(" Customers are between <b>").append(start.get(Calendar.DAY_OF_MONTH))
				.append("-").append(start.get(Calendar.MONTH) + 1).append("-").append(start.get(Calendar.YEAR))
				.append("</b> and <b>").append(end.get(Calendar.DAY_OF_MONTH)).append("-").append(end.get(Calendar.MONTH) + 1)
				.append("-").append(end.get(Calendar.YEAR)).append("</b>");
		return SB.toString();
	}
}
