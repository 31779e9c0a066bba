package au.com.ordermate.persistence;

/**
 * Common super-interface of {@link Saveable} and {@link SaveableChild}.
 */
public interface SuperSaveable
{
}
