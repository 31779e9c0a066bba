/*
 * Renders a joined multi-option filter as the owning class name and property name, followed by the
 * selected options.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionJoinSearchFilter;
import au.com.ordermate.util.StringUtils;

import java.util.List;

public class MultiOptionJoinTranslator implements FilterTranslator<MultiOptionJoinSearchFilter> {

	@Override
	public String translateFilter(MultiOptionJoinSearchFilter aFilter) {
		List aList = aFilter.getSelectedOptions();

		StringBuilder SB = new StringBuilder(aFilter.getProperty().getOwner().getSimpleName()+" " + aFilter
				.getProperty().getName());

		// More than one option is wrapped as "is one of (a, b)", while a single option reads "is
		// a". The options are joined with a comma and a space.
		if (aList.size() > 1) {
			SB.append(" is one of (");
		} else {
			SB.append(" is ");
		}

		SB.append(StringUtils.mergeToStringWithSeparator(aList, ", ", null));

		if (aList.size() > 1) {
			SB.append(")");
		}
		return SB.toString();
	}
}
