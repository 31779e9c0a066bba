package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import au.com.ordermate.oquery.search.filter.implementation.ComparisonSearchFilter;
import au.com.ordermate.search.SearchFilterI;

/**
 * A number of days: the filter's value is the start of the day that many days ago; 0 sets no value.
 */
public class DaysAgoSearchField extends SearchGuiField {

    private final ComparisonSearchFilter<Date> filter;
    private final JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, 100000, 1));

    public DaysAgoSearchField(String label, Action refreshAction, ComparisonSearchFilter<Date> filter) {
        super(label, refreshAction);
        this.filter = filter;
        spinner.addChangeListener(e -> {
            getSearchProperty();
            fireRefresh(spinner);
        });
    }

    @Override
    public Component getGuiComponent() {
        return spinner;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        int days = ((Number) spinner.getValue()).intValue();
        if (days <= 0) {
            filter.setSearchValue(null);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, -days);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            filter.setSearchValue(cal.getTime());
        }
        return filter;
    }

    @Override
    public void reset() {
        spinner.setValue(0);
    }

    @Override
    public void addAction(Action action) {
        spinner.addChangeListener(e -> action.actionPerformed(null));
    }
}
