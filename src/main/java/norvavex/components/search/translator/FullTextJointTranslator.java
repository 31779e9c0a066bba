/*
 * Renders a full-text filter as the index field name, followed by the search value quoted in bold
 * and described as a prefix match.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.FullTextJointSearchFilter;

public class FullTextJointTranslator implements FilterTranslator<FullTextJointSearchFilter> {

	@Override
	public String translateFilter(FullTextJointSearchFilter aFilter) {
		StringBuilder SB = new StringBuilder(aFilter.getIndex().getIndexFieldName());
		SB.append(" starts with <b>'").append(String.valueOf(aFilter.getSearchValue())).append("'</b>");
		return SB.toString();
	}
}
