package au.com.ordermate.oquery;

/**
 * A piece of an {@link ObjectQuery}; {@link #toString()} gives its SQL text.
 */
public interface QueryComponent
{
    String toString();
}
