package ordermate.gui.model;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

/**
 * A combo box model over an event list that may hold a null entry meaning "none". The null entry
 * is shown as the placeholder text; choosing the placeholder selects null.
 */
public class NullableEventComboBoxModel<T> extends EventComboBoxModel<T>
{
    private static final long serialVersionUID = 1L;

    private final String nullText;

    public NullableEventComboBoxModel(EventList<T> source)
    {
        this(source, null);
    }

    public NullableEventComboBoxModel(EventList<T> source, String nullText)
    {
        super(source);
        this.nullText = nullText;
    }

    /**
     * Puts the null entry first in the list, unless it is already there.
     */
    public void prependNullPlaceholder(EventList<T> list)
    {
        list.getReadWriteLock().writeLock().lock();
        try {
            if (list.isEmpty() || list.get(0) != null) {
                list.add(0, null);
            }
        } finally {
            list.getReadWriteLock().writeLock().unlock();
        }
    }

    @Override
    public Object getElementAt(int index)
    {
        Object element = super.getElementAt(index);
        return element == null && nullText != null ? nullText : element;
    }

    @Override
    public void setSelectedItem(Object item)
    {
        super.setSelectedItem(nullText != null && nullText.equals(item) ? null : item);
    }
}
