package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import au.com.ordermate.search.SearchFilterI;

/**
 * Puts a check box in front of another field: unticked, the field is disabled and its filter holds
 * no value.
 */
public class SearchGuiCheckboxDecorator extends SearchGuiField {

    private final SearchGuiField decorated;
    private final JCheckBox checkBox = new JCheckBox();
    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    public SearchGuiCheckboxDecorator(String label, Action refreshAction, SearchGuiField decorated) {
        super(label, refreshAction);
        this.decorated = decorated;
        panel.add(checkBox);
        panel.add(decorated.getGuiComponent());
        decorated.getGuiComponent().setEnabled(false);
        checkBox.addActionListener(e -> {
            decorated.setEnabled(checkBox.isSelected());
            getSearchProperty();
            fireRefresh(checkBox);
        });
    }

    @Override
    public Component getGuiComponent() {
        return panel;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        SearchFilterI filter = decorated.getSearchProperty();
        if (!checkBox.isSelected()) {
            filter.clearSearch();
        }
        return filter;
    }

    @Override
    public void reset() {
        checkBox.setSelected(false);
        decorated.reset();
        decorated.setEnabled(false);
    }

    @Override
    public void addAction(Action action) {
        checkBox.addActionListener(action);
        decorated.addAction(action);
    }
}
