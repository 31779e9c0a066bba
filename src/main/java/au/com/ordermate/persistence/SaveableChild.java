package au.com.ordermate.persistence;

/**
 * A row owned by a parent, saved on its own without cascading.
 */
public interface SaveableChild extends SuperSaveable
{
    void saveChild();

    void deleteChild();

    boolean isPersistent();
}
