/*
 * Renders a multi-option filter as the property label followed by its selected options, each in
 * bold, joined with commas and a final "or".
 */
package norvavex.components.search.translator;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;

import java.util.List;

public class MultiOptionTranslator implements FilterTranslator<MultiOptionSearchFilter> {

    @Override
    public String translateFilter(MultiOptionSearchFilter aFilter) {
        List aList = aFilter.getSelectedOptions();

        StringBuilder SB = new StringBuilder(aFilter.getProperty().getUserVisibleLabel() + " is ");

        boolean startStringDone = false;
        int i;
        // The loop writes every option except the last and leaves i on the last index. With
        // options a, b and c it writes "a, b", and then " or c" is appended.
        for (i = 0; i < aList.size() - 1; i++) {
            if (startStringDone) {
                SB.append(", ");
            } else {
                startStringDone = true;
            }
            SB.append("<b>").append(aList.get(i).toString()).append("</b>");
        }
        // The "or" is needed only when an earlier option was written; a single option prints on
        // its own.
        if (startStringDone) {
            SB.append(" or ");
        }

        SB.append("<b>").append(aList.get(i).toString()).append("</b>");
        return SB.toString();
    }
}
