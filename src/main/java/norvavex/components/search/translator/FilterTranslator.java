/*
 * Contract for turning one kind of search filter into an HTML text fragment.
 */
package norvavex.components.search.translator;

import au.com.ordermate.search.SearchFilterI;

public interface FilterTranslator<T extends SearchFilterI> {

	public String translateFilter(T aFilter);
}
