package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

/**
 * A combo whose options are ticked; the filter's value is the collection of ticked options, and no
 * tick leaves the filter without a value. Ticking runs the refresh.
 */
public class MultiSelectComboSearchField<T> extends SearchGuiField {

    private final ISingleValueSearchFilter filter;
    private final JComboBox comboBox = new JComboBox();
    private final JCheckBoxCellRenderer<T> renderer;

    public MultiSelectComboSearchField(String label, ISingleValueSearchFilter filter, Action refreshAction,
                                       EventList<T> options) {
        this(label, refreshAction, options, null, filter);
    }

    public MultiSelectComboSearchField(String label, Action refreshAction, EventList<T> options,
                                       ListCellRenderer itemRenderer, ISingleValueSearchFilter filter) {
        super(label, refreshAction);
        this.filter = filter;
        renderer = JCheckBoxCellRenderer.install(comboBox, "Any");
        if (itemRenderer != null) {
            renderer.setDecoratedRenderer(itemRenderer);
        }
        setListData(options);
        renderer.addItemListener(e -> {
            getSearchProperty();
            fireRefresh(comboBox);
        });
    }

    /** The check-box renderer given last is the kind the combo already installs. */
    public MultiSelectComboSearchField(String label, Action refreshAction, EventList<T> options,
                                       ListCellRenderer itemRenderer, ISingleValueSearchFilter filter,
                                       ListCellRenderer checkRenderer) {
        this(label, refreshAction, options, itemRenderer, filter);
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    public JCheckBoxCellRenderer<T> getRenderer() {
        return renderer;
    }

    public MultiSelectComboSearchField<T> setRenderer(ListCellRenderer itemRenderer) {
        renderer.setDecoratedRenderer(itemRenderer);
        return this;
    }

    public void setListData(List<T> options) {
        EventList<T> list = GlazedLists.eventList(options == null ? new ArrayList<T>() : options);
        comboBox.setModel(new EventComboBoxModel<T>(list) {
            // the closed combo holds what it shows: the ticked options as text, or "Any"
            @Override
            public Object getSelectedItem() {
                return comboBox.isPopupVisible() ? super.getSelectedItem() : renderer.getSelectedElementsString();
            }
        });
    }

    @Override
    public Component getGuiComponent() {
        return comboBox;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        List<T> ticked = new ArrayList<T>(renderer.getSelectedElements());
        filter.setSearchValue(ticked.isEmpty() ? null : ticked);
        return filter;
    }

    @Override
    public void reset() {
        renderer.clearSelectedItems();
        comboBox.repaint();
    }

    @Override
    public void addAction(Action action) {
        renderer.addItemListener(e -> action.actionPerformed(null));
    }
}
