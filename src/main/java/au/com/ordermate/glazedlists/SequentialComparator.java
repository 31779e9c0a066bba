package au.com.ordermate.glazedlists;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Compares with each added comparator in turn; the first that tells the values apart decides.
 */
public class SequentialComparator<T> implements Comparator<T>
{
    private final List<Comparator<? super T>> comparators = new CopyOnWriteArrayList<Comparator<? super T>>();

    public void addComparator(Comparator<? super T> comparator)
    {
        comparators.add(comparator);
    }

    @Override
    public int compare(T a, T b)
    {
        for (Comparator<? super T> comparator : comparators) {
            int result = comparator.compare(a, b);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
