package au.com.ordermate.persistence;

/**
 * An aggregate root: saving writes its row and its loaded children, deleting removes it.
 */
public interface Saveable extends SuperSaveable
{
    void save();

    void delete();
}
