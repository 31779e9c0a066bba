/*
 * Copies a time-of-day range, and optionally a selected day part, into a TimeSearchFilter each
 * time the filter is requested. With day parts enabled, the time panel and a DayPartPanel built
 * around it sit in one holder panel, which then serves as the field's component. Without day parts
 * the time panel is the component and no day part is ever passed on. A disabled field, or the
 * all-day setting, marks the filter as all day.
 */
package norvavex.components.search.searchfield;

import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.awt.Component;
import java.util.Calendar;

import javax.swing.Action;
import javax.swing.JPanel;

import norvavex.components.controls.DayPartPanel;
import norvavex.components.controls.TimeRangePanel;

import ordermate.database.misc.DayPart;
import ordermate.database.sales.itemfilter.TimeSearchFilter;

public class TimeRangeSearchField extends SearchGuiField {
    private TimeSearchFilter searchProperty;
    private TimeRangePanel timeRangePanel;
    private DayPartPanel dayPartPanel;
    private JPanel holder;

    public TimeRangeSearchField(TimeSearchFilter searchProp, Action refreshAction) {
        // Uses the label "All Day" and shows the day part panel.
        this("All Day", searchProp, refreshAction, true);
    }

    public TimeRangeSearchField(String searchFieldLabel, TimeSearchFilter searchProp, Action refreshAction,
                                boolean useDayParts) {
        super(searchFieldLabel, refreshAction);
        this.searchProperty = searchProp;
        // The time panel is created here, through getTimeRangePanel, when day parts are used.
        // Otherwise it is created lazily on first request.
        if(useDayParts) {
            dayPartPanel = new DayPartPanel(getTimeRangePanel());
            holder = new JPanel();
            holder.add(getTimeRangePanel());
            holder.add(dayPartPanel);
        }
    }

    public void addAction(Action action) {
        this.getTimeRangePanel().addAction(action);
    }

    public TimeRangePanel getTimeRangePanel() {
        if (timeRangePanel == null) {
            timeRangePanel = new TimeRangePanel();
        }
        return timeRangePanel;
    }

    public DayPart getSelectedDayPart() {
        if(dayPartPanel != null) {
            return dayPartPanel.getSelectedDayPart();
        }
        return null;
    }

    /**
     * Visibility and enablement act on the holder when it exists, not on the time panel directly.
     */
    public java.awt.Component getGuiComponent() {
        if (holder != null){
            return holder;
        }
        return this.getTimeRangePanel();
    }

    public QuerySearchFilter getSearchProperty() {
        if (isEnabled()) {
            // The all-day branch sets only the flag, so start and end from an earlier request stay
            // in the filter.
            if (getTimeRangePanel().getAllDay()) {
                searchProperty.setAllDay(true);
            } else {
                // Each Date from the panel is wrapped in a new Calendar in the default time zone
                // before being passed to the filter.
                Calendar fromCal = Calendar.getInstance();
                fromCal.setTime(getTimeRangePanel().getFromDate());
                Calendar toCal = Calendar.getInstance();
                toCal.setTime(getTimeRangePanel().getToDate());
                this.searchProperty.setStart(fromCal);
                this.searchProperty.setEnd(toCal);
                this.searchProperty.setAllDay(false);
            }
            // Without a day part panel this passes null.
            this.searchProperty.setDayPart(getSelectedDayPart());
        } else {
            // A disabled field sets only all-day and leaves the day part from an earlier request
            // in the filter.
            searchProperty.setAllDay(true);
        }

        return searchProperty;
    }

    public void reset() {
        getTimeRangePanel().setAllDay(true);
        getTimeRangePanel().setDates(null, null);
        if(dayPartPanel != null) {
            dayPartPanel.reset();
        }
    }

    public void setVisible(boolean flag) {
        this.getGuiComponent().setVisible(flag);
    }

    public boolean isVisible() {
        return this.getGuiComponent().isVisible();
    }

    public void setEnabled(boolean flag) {
        this.getGuiComponent().setEnabled(flag);
        if (!flag) {
            searchProperty.setAllDay(true);
        }
    }

    public boolean isEnabled() {
        return this.getGuiComponent().isEnabled();
    }
}
