package au.com.ordermate.search.searchfield.java;

import javax.swing.Action;

import au.com.ordermate.search.ISingleValueSearchFilter;

/**
 * A text field for a search over several columns at once (see FullTextJointSearchFilter).
 */
public class FullTextStringSearchField extends StringSearchField {

    public FullTextStringSearchField(String label, ISingleValueSearchFilter filter, Action refreshAction) {
        super(label, filter, refreshAction);
    }
}
