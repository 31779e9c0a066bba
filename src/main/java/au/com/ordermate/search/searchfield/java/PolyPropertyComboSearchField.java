package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.filter.abstracts.AbstractPolyPropertySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.SearchFilterI;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

/**
 * Ticks several properties and chooses how they combine (all or any).
 */
public class PolyPropertyComboSearchField extends SearchGuiField {

    private final AbstractPolyPropertySearchFilter filter;
    private final JComboBox propertyCombo = new JComboBox();
    private final JCheckBoxCellRenderer<PropertiedObject.Property> ticks;
    private final JComboBox conditions;
    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));

    public PolyPropertyComboSearchField(String label, AbstractPolyPropertySearchFilter filter, Action refreshAction,
                                        EventList<PropertiedObject.Property> properties,
                                        EventList<AbstractPolyPropertySearchFilter.Condition> conditionList) {
        super(label, refreshAction);
        this.filter = filter;
        ticks = JCheckBoxCellRenderer.install(propertyCombo, "None");
        propertyCombo.setModel(new EventComboBoxModel<PropertiedObject.Property>(properties));
        conditions = new JComboBox(conditionList.toArray());
        panel.add(conditions);
        panel.add(propertyCombo);
        ticks.addItemListener(e -> fireRefresh(propertyCombo));
        conditions.addActionListener(e -> fireRefresh(conditions));
    }

    @Override
    public Component getGuiComponent() {
        return panel;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        filter.setProperties(new ArrayList<PropertiedObject.Property>(ticks.getSelectedElements()));
        filter.setCondition((AbstractPolyPropertySearchFilter.Condition) conditions.getSelectedItem());
        return filter;
    }

    @Override
    public void reset() {
        ticks.clearSelectedItems();
        propertyCombo.repaint();
    }

    @Override
    public void addAction(Action action) {
        conditions.addActionListener(action);
    }
}
