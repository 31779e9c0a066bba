package au.com.ordermate.search.searchfield.java;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JCheckBox;

import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;

/**
 * A check box: ticked, the filter compares with the comparison value (or, after not(), keeps the
 * rows that differ from it); unticked, the filter is either cleared or, when it filters while
 * deselected, turned the other way.
 */
public class CheckBoxSearchField extends SearchGuiField {

    private final ISingleValueSearchFilter filter;
    private final JCheckBox checkBox = new JCheckBox();
    private Object comparisonValue = Boolean.TRUE;
    private boolean negate;
    private boolean filterWhenDeselected = true;

    public CheckBoxSearchField(String label, ISingleValueSearchFilter filter, Action refreshAction) {
        super(label, refreshAction);
        this.filter = filter;
        checkBox.setText(label);
        checkBox.addActionListener(e -> {
            getSearchProperty();
            fireRefresh(checkBox);
        });
    }

    public CheckBoxSearchField not() {
        negate = !negate;
        return this;
    }

    public CheckBoxSearchField setComparisonValue(Object value) {
        comparisonValue = value;
        return this;
    }

    public CheckBoxSearchField filterWhenDeselected(boolean flag) {
        filterWhenDeselected = flag;
        return this;
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public Component getGuiComponent() {
        return checkBox;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        boolean ticked = checkBox.isSelected();
        if (!ticked && !filterWhenDeselected) {
            filter.clearSearch();
            return filter;
        }
        boolean negated = negate != !ticked;
        if (comparisonValue instanceof Boolean) {
            filter.setSearchValue(negated ? !((Boolean) comparisonValue) : comparisonValue);
            setNegated(false);
        } else {
            filter.setSearchValue(comparisonValue);
            setNegated(negated);
        }
        return filter;
    }

    private void setNegated(boolean negated) {
        if (filter instanceof SingleValueQuerySearchFilter) {
            ((SingleValueQuerySearchFilter) filter).setNegated(negated);
        }
    }

    @Override
    public void reset() {
        checkBox.setSelected(false);
    }

    @Override
    public void addAction(Action action) {
        checkBox.addActionListener(action);
    }
}
