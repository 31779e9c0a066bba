/*
 * Renders a time filter as the property name followed by its start and end, each in bold. Both
 * values are passed through getTime and formatted with the shared simple time format.
 */
package norvavex.components.search.translator;

import au.com.ordermate.util.DateTimeUtils;

import java.util.Calendar;

import ordermate.database.sales.itemfilter.TimeSearchFilter;

public class TimeTranslator implements FilterTranslator<TimeSearchFilter> {

	@Override
	public String translateFilter(TimeSearchFilter aFilter) {
		StringBuilder SB = new StringBuilder(aFilter.getProperty().getName());
		SB.append(" is between <b>")
				.append(DateTimeUtils.getSimpleTimeFormat().format(aFilter.getStart().getTime()))
				.append("</b> and <b>")
				.append(DateTimeUtils.getSimpleTimeFormat().format(aFilter.getEnd().getTime()))
				.append("</b>");
		return SB.toString();
	}
}
