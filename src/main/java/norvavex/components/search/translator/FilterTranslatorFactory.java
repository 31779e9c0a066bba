/*
 * Contract for finding the translator that renders a given search filter instance.
 */
package norvavex.components.search.translator;

import au.com.ordermate.search.SearchFilterI;

public interface FilterTranslatorFactory {

	public FilterTranslator getTranslatorFor(SearchFilterI aFilter);

}
