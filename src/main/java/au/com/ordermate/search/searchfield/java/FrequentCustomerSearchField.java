package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Calendar;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import au.com.ordermate.oquery.search.filter.implementation.FrequentCustomerSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.control.DateRangePanel;
import ca.odell.glazedlists.EventList;

/**
 * Chooses frequent or infrequent customers per day, week, month or year over a date range; the
 * check box switches the criterion on.
 */
public class FrequentCustomerSearchField extends SearchGuiField {

    private final FrequentCustomerSearchFilter filter;
    private final JCheckBox enabled = new JCheckBox();
    private final JComboBox searchTypes;
    private final JComboBox units;
    private final DateRangePanel dates = new DateRangePanel(false);
    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));

    public FrequentCustomerSearchField(String label, FrequentCustomerSearchFilter filter, Action refreshAction,
                                       EventList<FrequentCustomerSearchFilter.UnitOfTime> unitsOfTime,
                                       EventList<FrequentCustomerSearchFilter.FrequentCustomerSearchType> types) {
        super(label, refreshAction);
        this.filter = filter;
        units = new JComboBox(unitsOfTime.toArray());
        searchTypes = new JComboBox(types.toArray());
        dates.setUsesTradingDayBoundaries(false);
        panel.add(enabled);
        panel.add(searchTypes);
        panel.add(units);
        panel.add(dates);
        enabled.addActionListener(e -> fireRefresh(enabled));
    }

    @Override
    public Component getGuiComponent() {
        return panel;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        if (!enabled.isSelected()) {
            filter.clearSearch();
            return filter;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(dates.getStartDate());
        Calendar end = Calendar.getInstance();
        end.setTime(dates.getEndDate());
        filter.setStartCalendar(start);
        filter.setEndCalendar(end);
        filter.setRangeType((FrequentCustomerSearchFilter.UnitOfTime) units.getSelectedItem());
        filter.setSearchType((FrequentCustomerSearchFilter.FrequentCustomerSearchType) searchTypes.getSelectedItem());
        return filter;
    }

    @Override
    public void reset() {
        enabled.setSelected(false);
    }

    @Override
    public void addAction(Action action) {
        enabled.addActionListener(action);
    }
}
