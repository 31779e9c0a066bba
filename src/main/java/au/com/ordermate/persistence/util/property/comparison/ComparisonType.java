package au.com.ordermate.persistence.util.property.comparison;

/**
 * How a property value is compared with a reference value.
 */
public enum ComparisonType
{
    EQUALS,
    NOT_EQUALS,
    LESS_THAN,
    LESS_THAN_OR_EQUAL,
    GREATER_THAN,
    GREATER_THAN_OR_EQUAL,
    CONTAINS,
    STARTS_WITH;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public boolean compare(Object a, Object b)
    {
        switch (this)
        {
            case EQUALS:
                return a == null ? b == null : a.equals(b) || (b != null && a.toString().equals(b.toString()));
            case NOT_EQUALS:
                return !EQUALS.compare(a, b);
            case CONTAINS:
                return a != null && b != null && a.toString().contains(b.toString());
            case STARTS_WITH:
                return a != null && b != null && a.toString().startsWith(b.toString());
            default:
                if (a == null || b == null)
                {
                    return false;
                }
                int c;
                if (a instanceof Number && b instanceof Number)
                {
                    c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                }
                else if (a instanceof Comparable && a.getClass().isInstance(b))
                {
                    c = ((Comparable) a).compareTo(b);
                }
                else
                {
                    c = a.toString().compareTo(b.toString());
                }
                return this == LESS_THAN ? c < 0 : this == LESS_THAN_OR_EQUAL ? c <= 0 : this == GREATER_THAN ? c > 0 : c >= 0;
        }
    }
}
