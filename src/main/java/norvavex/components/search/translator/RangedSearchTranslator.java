/*
 * Renders a ranged filter as the property name followed by its start and end values in bold.
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.util.DateTimeUtils;

import java.util.Date;

public class RangedSearchTranslator implements FilterTranslator<IRangedQuerySearchFilter> {

	@Override
	public String translateFilter(IRangedQuerySearchFilter aFilter) {
		StringBuilder SB = new StringBuilder(aFilter.getProperty().getName());
		// Only the start value is type-checked. When it is a Date, both ends are cast to Date and
		// formatted with the shared date-time format. Otherwise each end is printed with its own
		// toString.
		if (aFilter.getStart() instanceof Date) {
			SB.append(" is between <b>")
					.append(DateTimeUtils.getDateTimeFormat().format((Date) aFilter.getStart())).append("</b> and <b>")
					.append(DateTimeUtils.getDateTimeFormat().format((Date) aFilter.getEnd())).append("</b>");
			return SB.toString();
		}

		SB.append(" is between <b>").append(aFilter.getStart().toString()).append("</b> and <b>")
				.append(aFilter.getEnd().toString()).append("</b>");
		return SB.toString();
	}
}
