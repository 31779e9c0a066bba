/*
 * Renders a filter that tests several properties for null or empty values as one parenthesised
 * clause. It returns an empty string when the filter has no value or no properties.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.PolyEmptyPropertySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;

public class PolyEmptyPropertyTranslator implements FilterTranslator<PolyEmptyPropertySearchFilter> {

	@Override
	public String translateFilter(PolyEmptyPropertySearchFilter aFilter) {
		if (!aFilter.hasSearchValue()) {
			return "";
		}
		PropertiedObject.Property[] props = aFilter.getProperties();
		if (props.length == 0) {
			return "";
		}

		StringBuilder SB = new StringBuilder();
		boolean startStringDone = false;
		int i;
		SB.append("(");
		// All labels except the last are joined with commas, and the last one follows the
		// lowercased condition. Labels A, B and C with a condition printing AND give "(A, B and C
		// is Null or Empty)".
		for (i = 0; i < props.length - 1; i++) {
			if (startStringDone) {
				SB.append(", ");
			} else {
				startStringDone = true;
			}

			SB.append(props[i].getUserVisibleLabel());
		}
		SB.append(" ").append(aFilter.getCondition().toString().toLowerCase()).append(" ")
				.append(props[i].getUserVisibleLabel()).append(" is <b>Null or Empty</b>) ");
		return SB.toString();
	}
}
