package norvavex.components.tableformat.textformat;

import au.com.ordermate.persistence.Displayable;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Formats a collection (or array) of Displayables as a comma separated list of their labels, e.g.
 * "Onion, Tomato". With a maximum, items beyond it are shown as "..."; with sorted the labels are
 * put in alphabetical order.
 */
public class DisplayableListFormat extends Format {

    private final boolean sorted;
    private final int maxItems;

    public DisplayableListFormat() {
        this(false, -1);
    }

    public DisplayableListFormat(boolean sorted) {
        this(sorted, -1);
    }

    public DisplayableListFormat(int maxItems) {
        this(false, maxItems);
    }

    private DisplayableListFormat(boolean sorted, int maxItems) {
        this.sorted = sorted;
        this.maxItems = maxItems;
    }

    protected String getDisplayableLabel(Displayable toDisplay) {
        return toDisplay.getLabel();
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Collection<?> items;
        if (obj == null) {
            return toAppendTo;
        } else if (obj instanceof Collection) {
            items = (Collection<?>) obj;
        } else if (obj instanceof Object[]) {
            items = Arrays.asList((Object[]) obj);
        } else {
            items = Collections.singletonList(obj);
        }
        List<String> labels = new ArrayList<String>();
        for (Object item : items) {
            if (item instanceof Displayable) {
                labels.add(getDisplayableLabel((Displayable) item));
            } else if (item != null) {
                labels.add(item.toString());
            }
        }
        if (sorted) {
            Collections.sort(labels, String.CASE_INSENSITIVE_ORDER);
        }
        for (int i = 0; i < labels.size(); i++) {
            if (maxItems >= 0 && i == maxItems) {
                toAppendTo.append(", ...");
                break;
            }
            if (i > 0) {
                toAppendTo.append(", ");
            }
            toAppendTo.append(labels.get(i));
        }
        return toAppendTo;
    }

    /**
     * Labels cannot be turned back into objects.
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return null;
    }
}
