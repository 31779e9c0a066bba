package norvavex.adminkit.filters;

/**
 * An interface for all object filters.
 *
 */
public interface ObjectFilter
{

    /**
     * Returns true if the specified object is accepted
     * by the filter.
     */
    public boolean accept(Object o);
}
