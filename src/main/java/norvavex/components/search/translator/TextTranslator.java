/*
 * Renders a text filter as the owning class's simple name and the property label, then "contains"
 * with the search value in bold.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;

public class TextTranslator implements FilterTranslator<TextSearchFilter> {

	@Override
	public String translateFilter(TextSearchFilter aFilter) {
		StringBuilder SB = new StringBuilder()
				.append(aFilter.getProperty().getOwner().getSimpleName())
				.append(" ")
				.append(aFilter.getProperty().getUserVisibleLabel());
		SB.append(" contains <b>").append(String.valueOf(aFilter.getSearchValue())).append("</b> ");
		return SB.toString();
	}
}
