/*
 * Builds a non-editable ComboSearchField over a Boolean filter whose list holds only TRUE and
 * FALSE. A renderer shows those as the caller's positive and negative labels. Any other value,
 * including null, is shown as the dontCare label.
 */
package norvavex.components.search.searchfield;

import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class TriStateSearchField {
    /**
     * The private constructor keeps this a static factory holder.
     */
    private TriStateSearchField() {
    }

    public static ComboSearchField createField(String label, ISingleValueSearchFilter<Boolean> filter, Action refresh,
                                               final String positive, final String negative, final String dontCare) {
        EventList<Boolean> list = new BasicEventList<Boolean>();
        list.add(Boolean.TRUE);
        list.add(Boolean.FALSE);
        ComboSearchField field = new ComboSearchField(label, filter, true, refresh, list);
        field.getComboBox().setEditable(false);
        // The labels are final so the anonymous renderer can capture them. The superclass call
        // sets colours and selection state, and setText then replaces its text.
        field.getComboBox().setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    if(value instanceof Boolean) {
                        setText(Boolean.TRUE.equals(value) ? positive : negative);
                    } else {
                        setText(dontCare);
                    }
                } else {
                    setText(dontCare);
                }
                return this;
            }
        });
        return field;
    }
}
