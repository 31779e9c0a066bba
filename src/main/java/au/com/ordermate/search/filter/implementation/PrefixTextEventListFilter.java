package au.com.ordermate.search.filter.implementation;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.abstracts.SingleValueSearchFilter;
import au.com.ordermate.search.filter.EventListFilter;
import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.CompositeMatcherEditor;

/**
 * Keeps the rows whose property text starts with the typed text, ignoring case.
 */
public class PrefixTextEventListFilter extends SingleValueSearchFilter<String> implements EventListFilter {

    private final Editor editor = new Editor();

    public PrefixTextEventListFilter(PropertiedObject.Property prop) {
        super(prop);
    }

    @Override
    public void setSearchValue(String value) {
        super.setSearchValue(value);
        editor.update();
    }

    public void addMatcherEditor(CompositeMatcherEditor composite) {
        composite.getMatcherEditors().add(editor);
    }

    private class Editor extends AbstractMatcherEditor<Object> {
        void update() {
            if (!hasSearchValue()) {
                fireMatchAll();
                return;
            }
            final String prefix = getSearchValue().toLowerCase();
            final PropertiedObject.Property prop = getProperty();
            fireChanged(item -> {
                Object value = prop.resolveValue(item);
                return value != null && value.toString().toLowerCase().startsWith(prefix);
            });
        }
    }
}
