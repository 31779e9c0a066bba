/*
 * Offers start and end dates as two combo search fields, both listing the period's dates and both
 * driving one ranged filter. Two adapters turn the filter's start and end into separate
 * single-value filters, one for each combo. refresh() reloads both date lists from the period.
 * Added actions and the enabled state apply to both combos together.
 */
package norvavex.components.controls;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.abstracts.SingleValueSearchAdapter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JPanel;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class ComboDateRangePanel extends JPanel
{
    private ComboSearchField startDatePicker;
    private ComboSearchField endDatePicker;
    private PeriodReportAdapter period;
    
    private final EventList<Date> datesStart;
    private final EventList<Date> datesEnd;
    
    public ComboDateRangePanel(Date start,
                          Date end,
                          PeriodReportAdapter period,
                          IRangedQuerySearchFilter<Date> filter,
                          RefreshAction refreshAction)
    {
        super(new FlowLayout(10, 0, 0));
        
        this.period = period;
        // Each combo gets its own copy of the period's dates, so the two combos do not share a
        // list model.
        datesStart = GlazedLists.eventList(period.getDateList());
        datesEnd = GlazedLists.eventList(period.getDateList());
        
        // Both adapters wrap the same filter; one reads and writes its start, the other its end.
        ISingleValueSearchFilter<Date> startFilter = new StartRangeFilter(filter);
        ISingleValueSearchFilter<Date> endFilter = new EndRangeFilter(filter);
        
        startDatePicker = makePicker("Start date:", "startDate", "startDateField", start,
                                     startFilter, refreshAction, datesStart);
        endDatePicker = makePicker("End date:", "endDate", "endDateField", end, endFilter,
                                   refreshAction, datesEnd);
        
        JPanel startPanel = new JPanel();
        startPanel.add(startDatePicker.getJLabelForComponent());
        startPanel.add(startDatePicker.getGuiComponent());
        JPanel endPanel = new JPanel();
        endPanel.add(endDatePicker.getJLabelForComponent());
        endPanel.add(endDatePicker.getGuiComponent());
        add(startPanel);
        add(endPanel);
    }
    
    private ComboSearchField makePicker(String fieldLabel, String comboName, String editorName,
                                        Date calendar, ISingleValueSearchFilter<Date> filter,
                                        RefreshAction refreshAction, EventList<Date> dates)
    {
        ComboSearchField picker = new ComboSearchField(fieldLabel, filter, false, refreshAction, dates,
                                                       period.getFormatter());
        
        // The combo and its editor get fixed component names; the constructor passes distinct
        // start and end names.
        picker.getGuiComponent().setName(comboName);
        picker.getGuiComponent().getEditor().getEditorComponent().setName(editorName);
        
        // The initial date is applied only if it equals a listed date exactly; Date.equals
        // compares milliseconds, so a value one millisecond off is ignored.
        if (dates.contains(calendar)) picker.setSearchValue(calendar);
        
        return picker;
    }
    
    public void refresh()
    {
        // Each list is refilled from a fresh copy of the period's current dates.
        GlazedListUtils.setAsList(datesStart, new ArrayList<Date>(period.getDateList()));
        GlazedListUtils.setAsList(datesEnd, new ArrayList<Date>(period.getDateList()));
    }
    
    /**
     * A null action is ignored; a non-null action is added to both pickers.
     */
    public void addAction(Action action)
    {
        if (action != null)
        {
            startDatePicker.addAction(action);
            endDatePicker.addAction(action);
        }
    }
    
    public void setDates(Calendar start, Calendar end) { setDates(start.getTime(), end.getTime()); }
    
    public void setDates(Date startDate, Date endDate)
    {
        setStartDate(startDate);
        setEndDate(endDate);
    }
    
    public void setStartDate(Date start) { startDatePicker.setSelectedObject(start); }
    
    public void setEndDate(Date end) { endDatePicker.setSelectedObject(end); }
    
    /**
     * Only the two combos change state; the panel itself is not enabled or disabled.
     */
    public void setEnabled(boolean enabled)
    {
        startDatePicker.getGuiComponent().setEnabled(enabled);
        endDatePicker.getGuiComponent().setEnabled(enabled);
    }
    
    public boolean isEnabled()
    {
        // Returns false while either picker or its component is missing, for example before the
        // constructor has assigned them, and otherwise true only when both combos are enabled.
        return (startDatePicker != null && endDatePicker != null
            && startDatePicker.getGuiComponent() != null
            && endDatePicker.getGuiComponent() != null
            && startDatePicker.getGuiComponent().isEnabled()
            && endDatePicker.getGuiComponent().isEnabled());
    }
    
    public ComboSearchField getStartSearchField() { return startDatePicker; }
    
    public ComboSearchField getEndSearchField() { return endDatePicker; }
     
    private static class StartRangeFilter extends SingleValueSearchAdapter<Date>
    {
        private final IRangedQuerySearchFilter<Date> filter;
        
        public StartRangeFilter(IRangedQuerySearchFilter<Date> filter)
        {
            super(filter);
            this.filter = filter;
        }
        
        /**
         * Writes go straight to the start of the shared ranged filter.
         */
        public void setSearchValue(Date value) { this.filter.setStart(value); }
        
        public Date getSearchValue() { return filter.getStart(); }
    }
    
    private static class EndRangeFilter extends SingleValueSearchAdapter<Date>
    {
        private final IRangedQuerySearchFilter<Date> filter;
        
        public EndRangeFilter(IRangedQuerySearchFilter<Date> filter)
        {
            super(filter);
            this.filter = filter;
        }
        
        /**
         * Writes go straight to the end of the shared ranged filter.
         */
        public void setSearchValue(Date value) { filter.setEnd(value); }
        
        public Date getSearchValue() { return filter.getEnd(); }
    }
    
    public String getUnitString()
    {
        return period.getUnitOfTime();
    }
}
