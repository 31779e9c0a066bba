package ordermate.gui.model;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import javax.swing.event.ListDataEvent;

/**
 * A combo box model over an event list that may hold a null entry meaning "none". The null entry
 * is shown as the placeholder text; choosing the placeholder selects null. A model given a
 * placeholder offers the null entry first itself while the list does not start with one.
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

    /**
     * True when the model offers the null entry as its placeholder.
     */
    public boolean offersNull()
    {
        return nullText != null;
    }

    private boolean addsNull()
    {
        return nullText != null && (source.isEmpty() || source.get(0) != null);
    }

    @Override
    public int getSize()
    {
        return super.getSize() + (addsNull() ? 1 : 0);
    }

    @Override
    public Object getElementAt(int index)
    {
        if (addsNull()) {
            if (index == 0) {
                return nullText;
            }
            index--;
        }
        Object element = super.getElementAt(index);
        return element == null && nullText != null ? nullText : element;
    }

    @Override
    protected void fireListDataEvent(ListDataEvent event)
    {
        super.fireListDataEvent(event.getIndex0() < 0 || !addsNull() ? event
                        : new ListDataEvent(this, event.getType(), event.getIndex0() + 1, event.getIndex1() + 1));
    }

    @Override
    public void setSelectedItem(Object item)
    {
        super.setSelectedItem(nullText != null && nullText.equals(item) ? null : item);
    }
}
