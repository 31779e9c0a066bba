package ordermate.database.sales.itemfilter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import ordermate.database.misc.DayPart;

/**
 * Keeps rows whose time property falls in a time-of-day range (from a day part when one is
 * chosen); a range ending before it starts runs past midnight. All day means no restriction.
 */
public class TimeSearchFilter implements QuerySearchFilter {

    private PropertiedObject.Property property;
    private Calendar start;
    private Calendar end;
    private boolean allDay = true;
    private DayPart dayPart;

    public TimeSearchFilter(PropertiedObject.Property property) {
        this.property = property;
    }

    public PropertiedObject.Property getProperty() { return property; }
    public void setProperty(PropertiedObject.Property property) { this.property = property; }
    public Calendar getStart() { return start; }
    public void setStart(Calendar start) { this.start = start; }
    public Calendar getEnd() { return end; }
    public void setEnd(Calendar end) { this.end = end; }
    public boolean isAllDay() { return allDay; }
    public void setAllDay(boolean allDay) { this.allDay = allDay; }
    public DayPart getDayPart() { return dayPart; }
    public void setDayPart(DayPart dayPart) { this.dayPart = dayPart; }

    public boolean hasSearchValue() {
        return dayPart != null && dayPart.getStartTime() != null && dayPart.getEndTime() != null
                || !allDay && start != null && end != null;
    }

    public void clearSearch() {
        allDay = true;
        start = null;
        end = null;
        dayPart = null;
    }

    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) return query;
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        String from;
        String to;
        if (dayPart != null && dayPart.getStartTime() != null && dayPart.getEndTime() != null) {
            from = f.format(dayPart.getStartTime());
            to = f.format(dayPart.getEndTime());
        } else {
            from = f.format(start.getTime());
            to = f.format(end.getTime());
        }
        String column = "TIME(" + PersistenceManager.getPersistenceMetaData().getQualifiedColumn(property) + ")";
        String condition = from.compareTo(to) <= 0
                ? column + " BETWEEN '" + from + "' AND '" + to + "'"
                : "(" + column + " >= '" + from + "' OR " + column + " <= '" + to + "')";
        return query.whereFunction(condition);
    }
}
