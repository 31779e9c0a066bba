/*
 * Renders an object filter as the property label, then "is" and the search value in bold.
 * String.valueOf prints a null value as "null".
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

public class ObjectTranslator implements FilterTranslator<ObjectSearchFilter> {

	@Override
	public String translateFilter(ObjectSearchFilter aFilter) {
		StringBuilder SB = new StringBuilder(aFilter.getProperty().getUserVisibleLabel());
		SB.append(" is <b>").append(String.valueOf(aFilter.getSearchValue())).append("</b> ");
		return SB.toString();
	}
}
