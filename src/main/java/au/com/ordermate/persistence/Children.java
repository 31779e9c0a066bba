package au.com.ordermate.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A one-to-many list property: rows of {@link #type()} whose property {@link #parent()} points at the owner.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Children
{
    Class<?> type();

    String parent();
}
