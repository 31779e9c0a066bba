package au.com.ordermate.search.searchfield.java;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JTextField;

import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.filter.implementation.PrefixTextEventListFilter;

/**
 * A text field; typing runs the refresh. Built from a property alone it filters the loaded list
 * in memory by prefix.
 */
public class StringSearchField extends SearchGuiField {

    private final ISingleValueSearchFilter filter;
    private final JTextField textField = new JTextField(15);

    public StringSearchField(String label, ISingleValueSearchFilter filter, Action refreshAction) {
        super(label, refreshAction);
        this.filter = filter;
        textField.getDocument().addDocumentListener(new DocumentListenerAdapter(e -> {
            getSearchProperty();
            fireRefresh(textField);
        }));
    }

    public StringSearchField(String label, PropertiedObject.Property prop, Action refreshAction) {
        this(label, SearchType.EVENTLIST_FILTER, prop, refreshAction);
    }

    public StringSearchField(String label, SearchType type, PropertiedObject.Property prop, Action refreshAction) {
        this(label, type == SearchType.EVENTLIST_FILTER ? new PrefixTextEventListFilter(prop) : (ISingleValueSearchFilter) new TextSearchFilter(prop),
                refreshAction);
    }

    public JTextField getTextField() {
        return textField;
    }

    @Override
    public Component getGuiComponent() {
        return textField;
    }

    @Override
    public SearchFilterI getSearchProperty() {
        String text = textField.getText().trim();
        filter.setSearchValue(text.length() == 0 ? null : text);
        return filter;
    }

    @Override
    public void reset() {
        textField.setText("");
    }

    @Override
    public void addAction(Action action) {
        textField.addActionListener(action);
    }
}
