package au.com.ordermate.search.searchfield.java;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.abstracts.SingleValueSearchFilter;
import au.com.ordermate.search.filter.EventListFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.CompositeMatcherEditor;

/**
 * A combo of options; choosing one sets the filter's value and runs the refresh. With "any" a
 * first empty entry (shown as the any text) leaves the filter without a value. The combo follows
 * later changes of the options list.
 */
public class ComboSearchField<T> extends SearchGuiField implements ActionListener {

    private final ISingleValueSearchFilter filter;
    private final boolean includeAny;
    private final JComboBox comboBox = new JComboBox();
    private List<T> options = new ArrayList<>();
    private Object chosen;
    /** The value the filter held when the field was made: shown first, and again on reset, while offered. */
    private final Object preset;
    private String anyHolder = "Any";
    private Format format;
    private int defaultValueIndex = 0;
    /** The actions addAction() attached, silent like this field while the options are replaced. */
    private final List<Action> actions = new ArrayList<>();

    public ComboSearchField(String label, ISingleValueSearchFilter<T> filter, boolean includeAny, Action refreshAction,
                            EventList<T> options) {
        super(label, refreshAction);
        this.filter = filter;
        this.includeAny = includeAny;
        comboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                Object shown = value == null ? anyHolder : format != null ? format.format(value) : value;
                return super.getListCellRendererComponent(list, shown, index, selected, focus);
            }
        });
        follow(options);
        chosen = preset = filter == null ? null : filter.getSearchValue();
        setListData(options); // ends by listening to the combo
    }

    public ComboSearchField(String label, ISingleValueSearchFilter<T> filter, boolean includeAny, Action refreshAction,
                            EventList<T> options, Format format) {
        this(label, filter, includeAny, refreshAction, options);
        setFormat(format);
    }

    /** A combo whose value goes to a query filter on the property. */
    public ComboSearchField(String label, PropertiedObject.Property prop, boolean includeAny, Action refreshAction,
                            EventList<T> options) {
        this(label, prop, SearchType.QUERY, includeAny, refreshAction, options);
    }

    /** A combo that filters the loaded list in memory (EVENTLIST_FILTER) or the query. */
    public ComboSearchField(String label, PropertiedObject.Property prop, SearchType type, boolean includeAny,
                            Action refreshAction, EventList<T> options) {
        this(label, type == SearchType.EVENTLIST_FILTER ? new EqualsEventListFilter<T>(prop) : new ObjectSearchFilter<T>(prop),
                includeAny, refreshAction, options);
    }

    private void follow(final EventList<T> source) {
        if (source == null) {
            return;
        }
        source.addListEventListener(new ListEventListener<T>() {
            public void listChanged(ListEvent<T> change) {
                final List<T> copy = new ArrayList<>(source);
                if (SwingUtilities.isEventDispatchThread()) {
                    setListData(copy);
                } else {
                    SwingUtilities.invokeLater(() -> setListData(copy));
                }
            }
        });
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    /** Replaces the options, keeping the chosen one if it is still offered. */
    public void setListData(List<T> data) {
        if (!options.isEmpty()) {
            // a list rebuilt by clearing and refilling passes through empty: keep the choice made before
            chosen = comboBox.getSelectedItem();
        }
        Object selected = chosen;
        options = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        if (includeAny) {
            model.addElement(null);
        }
        for (T option : options) {
            model.addElement(option);
        }
        comboBox.removeActionListener(this);
        actions.forEach(comboBox::removeActionListener);
        comboBox.setModel(model);
        if (selected != null && options.contains(selected)) {
            comboBox.setSelectedItem(selected);
        } else if (model.getSize() > defaultValueIndex) {
            comboBox.setSelectedIndex(defaultValueIndex);
        }
        // the filter holds the shown choice even before the user picks one, and keeps it while the list passes through empty
        if (filter != null && !(options.isEmpty() && chosen != null)) {
            filter.setSearchValue(comboBox.getSelectedItem());
        }
        comboBox.addActionListener(this);
        actions.forEach(comboBox::addActionListener);
    }

    public T getSelectedObject() {
        return (T) comboBox.getSelectedItem();
    }

    /** Choosing the option already shown changes no filter, so it runs no refresh. */
    public void setSelectedObject(T value) {
        if (!java.util.Objects.equals(value, comboBox.getSelectedItem())) {
            comboBox.setSelectedItem(value);
        }
    }

    public void setSearchValue(Object value) {
        comboBox.setSelectedItem(value);
    }

    public void setRenderer(ListCellRenderer renderer) {
        comboBox.setRenderer(renderer);
    }

    public void setAnyHolder(String anyHolder) {
        this.anyHolder = anyHolder;
        comboBox.repaint();
    }

    public void setDefaultValueIndex(int index) {
        defaultValueIndex = index;
        if (index < comboBox.getItemCount()) {
            comboBox.setSelectedIndex(index);
        }
    }

    public void setFormat(Format format) {
        this.format = format;
        comboBox.repaint();
    }

    @Override
    public JComboBox getGuiComponent() {
        return comboBox;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        // a combo built without a filter (e.g. one that only narrows another field) has none to set
        if (filter != null) {
            filter.setSearchValue(comboBox.getSelectedItem());
        }
        return filter;
    }

    @Override
    public void reset() {
        if (preset != null && options.contains(preset)) {
            comboBox.setSelectedItem(preset);
        } else if (comboBox.getItemCount() > defaultValueIndex) {
            comboBox.setSelectedIndex(defaultValueIndex);
        }
    }

    @Override
    public void addAction(Action action) {
        actions.add(action);
        comboBox.addActionListener(action);
    }

    public void actionPerformed(ActionEvent e) {
        getSearchProperty();
        fireRefresh(comboBox);
    }

    /** Keeps, in memory, the rows whose property equals the chosen value. */
    static class EqualsEventListFilter<T> extends SingleValueSearchFilter<T> implements EventListFilter {
        private final Editor editor = new Editor();

        EqualsEventListFilter(PropertiedObject.Property prop) {
            super(prop);
        }

        @Override
        public void setSearchValue(T value) {
            super.setSearchValue(value);
            editor.update();
        }

        public void addMatcherEditor(CompositeMatcherEditor composite) {
            composite.getMatcherEditors().add(editor);
        }

        private class Editor extends AbstractMatcherEditor<Object> {
            void update() {
                final Object value = getSearchValue();
                if (value == null) {
                    fireMatchAll();
                } else {
                    fireChanged(item -> value.equals(getProperty().resolveValue(item)));
                }
            }
        }
    }
}
