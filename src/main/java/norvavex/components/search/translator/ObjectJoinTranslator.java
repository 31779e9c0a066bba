/*
 * Renders an object filter reached through a join path. It writes the labels of the path
 * properties in brackets, then the final property's label, then the search value in bold.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.ObjectJoinSearchFilter;
import au.com.ordermate.persistence.PropertiedObject;

import java.util.List;

public class ObjectJoinTranslator implements FilterTranslator<ObjectJoinSearchFilter> {

	@Override
	public String translateFilter(ObjectJoinSearchFilter aFilter) {
		List<PropertiedObject.Property> allProps = aFilter.getListOfPropertyJoinPath();
		StringBuilder SB = new StringBuilder("[");
		// Each path label is followed by a space, so a path labelled Order and a property labelled
		// Name give "[Order Name]".
		for (PropertiedObject.Property thisProp : allProps) {
			SB.append(thisProp.getUserVisibleLabel()).append(" ");
		}
		SB.append(aFilter.getProperty().getUserVisibleLabel()).append("]").append(" is <b>")
				.append(String.valueOf(aFilter.getSearchValue())).append("</b> ");
		return SB.toString();
	}
}
