/*
 * Renders a customer-tenure filter as an HTML sentence fragment, or returns an empty string when
 * the filter carries no search value.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.CustomerTenureSearchFilter;

public class CustomerTenureSearchTranslator implements FilterTranslator<CustomerTenureSearchFilter> {
	@Override
	public String translateFilter(CustomerTenureSearchFilter aFilter) {
		if (!aFilter.hasSearchValue()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("customer tenure is greater than <b> ");
		sb.append(aFilter.getRangeValue() + " ");
		sb.append(aFilter.getRangeType().toString());
		// A value above 1 adds an S to the unit inside the bold tag, so a value of 3 with a unit
		// printing as WEEK gives "3 WEEKS".
		if (aFilter.getRangeValue()>1 ) sb.append("S</b>");
		else sb.append("</b>");
		return sb.toString();
	}
}
