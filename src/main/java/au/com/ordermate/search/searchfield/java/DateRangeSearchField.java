package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.util.Date;

import javax.swing.Action;

import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.control.DateRangePanel;
import au.com.ordermate.util.DateTimeUtils;

/**
 * A from/to date range; applying the dates runs the refresh. Reset goes back to the default start
 * and today, unless the field keeps fixed dates, which stay as chosen.
 */
public class DateRangeSearchField extends SearchGuiField {

    private final IRangedQuerySearchFilter<Date> filter;
    private final DateRangePanel panel;
    private final Date defaultStart;
    private boolean fixedDates;

    public DateRangeSearchField(String label, IRangedQuerySearchFilter<Date> filter, Date defaultStart, Action refreshAction) {
        this(label, filter, defaultStart, refreshAction, new DateRangePanel());
    }

    public DateRangeSearchField(String label, IRangedQuerySearchFilter<Date> filter, Date defaultStart, Action refreshAction,
                                DateRangePanel panel) {
        super(label, refreshAction);
        this.filter = filter;
        this.defaultStart = defaultStart;
        this.panel = panel;
        if (defaultStart != null) {
            panel.setStartDate(defaultStart);
        }
        if (refreshAction != null) {
            panel.addAction(refreshAction);
        }
    }

    public DateRangePanel getDateRangePanel() {
        return panel;
    }

    public void useFixedDates() {
        fixedDates = true;
    }

    @Override
    public Component getGuiComponent() {
        return panel;
    }

    @Override
    public IRangedQuerySearchFilter<Date> getSearchProperty() {
        // a cleared picker leaves that end of the range open (e.g. vouchers of any creation date);
        // the filters take the whole To day, up to its last moment
        filter.setStart(panel.getStartPicker().getDate() == null ? null : panel.getStartDate());
        filter.setEnd(panel.getApparentEndDate() == null ? null : DateTimeUtils.getEndOfDay(panel.getApparentEndDate()));
        return filter;
    }

    @Override
    public void reset() {
        if (fixedDates) {
            return;
        }
        if (defaultStart != null) {
            panel.setStartDate(defaultStart);
        }
        panel.setEndDate(new Date());
    }

    @Override
    public void addAction(Action action) {
        panel.addAction(action);
    }
}
