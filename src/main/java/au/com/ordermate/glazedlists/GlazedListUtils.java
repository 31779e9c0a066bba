package au.com.ordermate.glazedlists;

import java.util.Collection;

import ca.odell.glazedlists.EventList;

/**
 * Changes to event lists made under the list's write lock.
 */
public class GlazedListUtils
{
    private GlazedListUtils()
    {
    }

    public static <T> void add(EventList<T> list, T element)
    {
        list.getReadWriteLock().writeLock().lock();
        try {
            list.add(element);
        } finally {
            list.getReadWriteLock().writeLock().unlock();
        }
    }

    public static <T> void delete(EventList<T> list, T element)
    {
        list.getReadWriteLock().writeLock().lock();
        try {
            list.remove(element);
        } finally {
            list.getReadWriteLock().writeLock().unlock();
        }
    }

    /**
     * Puts the new element where the old one is (nothing when the old one is not there).
     */
    public static <T> void replace(EventList<T> list, T oldElement, T newElement)
    {
        list.getReadWriteLock().writeLock().lock();
        try {
            int index = list.indexOf(oldElement);
            if (index >= 0) {
                list.set(index, newElement);
            }
        } finally {
            list.getReadWriteLock().writeLock().unlock();
        }
    }

    public static <T> void clearAll(EventList<T> list)
    {
        list.getReadWriteLock().writeLock().lock();
        try {
            list.clear();
        } finally {
            list.getReadWriteLock().writeLock().unlock();
        }
    }

    public static <T> void removeInList(EventList<T> list, Collection<? extends T> toRemove)
    {
        list.getReadWriteLock().writeLock().lock();
        try {
            list.removeAll(toRemove);
        } finally {
            list.getReadWriteLock().writeLock().unlock();
        }
    }

    /**
     * Makes the list hold exactly the given elements, in their order.
     */
    public static <T> void setAsList(EventList<T> list, Collection<? extends T> elements)
    {
        list.getReadWriteLock().writeLock().lock();
        try {
            list.clear();
            if (elements != null) {
                list.addAll(elements);
            }
        } finally {
            list.getReadWriteLock().writeLock().unlock();
        }
    }
}
