/*
 * Binds an integer range panel to a ranged query filter, copying the panel's bounds into the
 * filter each time the filter is requested. A blank bound becomes the matching Integer extreme,
 * which leaves that side open. The panel is created on first use, so actions and the GUI component
 * can be requested in any order. Disabling the field also clears the panel's bounds.
 */
package norvavex.components.search.searchfield;

import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.awt.Component;

import javax.swing.Action;

import norvavex.components.controls.IntegerRangePanel;

public class IntegerRangeSearchField extends SearchGuiField {

    private IRangedQuerySearchFilter<Integer> searchProperty;
    private IntegerRangePanel rangePanel;

    /**
     * Builds a RangeQuerySearchFilter over the given property and delegates to the filter
     * constructor.
     */
    public IntegerRangeSearchField(String searchFieldLabel, PropertiedObject.Property<Integer> prop, Action refreshAction) {
        this(searchFieldLabel, new RangeQuerySearchFilter(prop), refreshAction);
    }

    public IntegerRangeSearchField(String searchFieldLabel, IRangedQuerySearchFilter<Integer> searchProp, Action refreshAction) {
        super(searchFieldLabel, refreshAction);
        this.searchProperty = searchProp;
    }

    public void addAction(Action action) {
        this.getIntegerRangePanel().addAction(action);
    }

    public java.awt.Component getGuiComponent() {
        return this.getIntegerRangePanel();
    }

    public IntegerRangePanel getIntegerRangePanel() {
        if (rangePanel == null) {
            rangePanel = new IntegerRangePanel();
        }
        return rangePanel;
    }

    public QuerySearchFilter getSearchProperty() {
        // A disabled field whose values do not match still takes the else branch and passes its
        // bounds on.
        if (!isEnabled() && getIntegerRangePanel().valuesMatch()) {
            //If we are not enabled and the values match, then we will want to set
            //the start and end to null so that this search field does not
            //contribute to the overall search query
            this.searchProperty.setEnd(null);
            this.searchProperty.setStart(null);
        } else {
            // For example, lower 5 with a blank upper yields start 5 and end Integer.MAX_VALUE, so
            // only the lower bound limits the query.
            Integer value = getIntegerRangePanel().getLowerValue();
            if (value == null) {
                this.searchProperty.setStart(Integer.MIN_VALUE);
            } else {
                this.searchProperty.setStart(value);
            }
            value = getIntegerRangePanel().getUpperValue();
            if (value == null) {
                this.searchProperty.setEnd(Integer.MAX_VALUE);
            } else {
                this.searchProperty.setEnd(value);
            }
        }
        return searchProperty;
    }

    public void reset() {
        this.getIntegerRangePanel().setNumericalBounds(null, null);
    }

    public void setVisible(boolean flag) {
        this.getGuiComponent().setVisible(flag);
    }

    public boolean isVisible() {
        return this.getGuiComponent().isVisible();
    }

    /**
     * Disabling clears both bounds through reset, so the next filter request hits the
     * matching-values branch.
     */
    public void setEnabled(boolean flag) {
        this.getGuiComponent().setEnabled(flag);
        if (!flag) {
            this.reset();
        }
    }

    public boolean isEnabled() {
        return this.getGuiComponent().isEnabled();
    }
}
