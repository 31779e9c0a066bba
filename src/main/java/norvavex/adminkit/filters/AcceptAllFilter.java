package norvavex.adminkit.filters;

/**
 * A filter that accepts all objects unless a child filter rejects them.
 *
 */
public class AcceptAllFilter extends DefaultObjectFilter
{
    /**
     * Returns true unless one of the child filters rejects the object.
     */
    public boolean accept(Object o)
    {
        // With no child filters every object, null included, is accepted.
        return super.accept(o);
    }
}
