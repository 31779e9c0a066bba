package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import au.com.ordermate.oquery.search.filter.implementation.CustomerTenureSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import ca.odell.glazedlists.EventList;

/**
 * A number and a unit of time: customers who joined longer ago than that; 0 sets no value.
 */
public class CustomerTenureSearchField extends SearchGuiField {

    private final CustomerTenureSearchFilter filter;
    private final JSpinner amount = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 1));
    private final JComboBox units;
    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));

    public CustomerTenureSearchField(String label, CustomerTenureSearchFilter filter, Action refreshAction,
                                     EventList<CustomerTenureSearchFilter.UnitOfTime> unitsOfTime) {
        super(label, refreshAction);
        this.filter = filter;
        units = new JComboBox(unitsOfTime.toArray());
        units.setSelectedItem(filter.getRangeType());
        panel.add(amount);
        panel.add(units);
        amount.addChangeListener(e -> fireRefresh(amount));
        units.addActionListener(e -> fireRefresh(units));
    }

    @Override
    public Component getGuiComponent() {
        return panel;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        filter.setRangeType((CustomerTenureSearchFilter.UnitOfTime) units.getSelectedItem());
        filter.setRangeValue(((Number) amount.getValue()).intValue());
        return filter;
    }

    @Override
    public void reset() {
        amount.setValue(0);
    }

    @Override
    public void addAction(Action action) {
        units.addActionListener(action);
    }
}
