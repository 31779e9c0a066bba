/*
 * Combines child filters with logical AND, checking them in the order they were added.
 */
package norvavex.adminkit.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * The default filter accepts an object only if all its child filters accept it.
 *
 */
public class DefaultObjectFilter implements ObjectFilter 
{
    private List childFilters = new ArrayList();
    
    public void addFilter(ObjectFilter filter)
    {
        childFilters.add(filter);
    }
    
    public void removeFilter(ObjectFilter filter)
    {
        childFilters.remove(filter);
    }
    
    public void clearFilters()
    {
        childFilters.clear();
    }

    /**
     * Returns the list itself, so changes made through it change what accept checks.
     */
    public List getChildFilters()
    {
        return childFilters;
    }
    
    public boolean accept(Object o)
    {
        // Stops at the first child that rejects; with no children, every object, null included, is
        // accepted.
        for (int i=0; i<childFilters.size(); i++)
        {
            ObjectFilter f = (ObjectFilter) childFilters.get(i);
            if (! f.accept(o))
            {
                return false;
            }
        }
        
        return true;
    }
}
