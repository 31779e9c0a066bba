package norvavex.adminkit;

/**
 * A CRUDValidator is an object that you ask whether you can create, edit or delete something.
 *
 */
public interface CRUDValidator {

    /**
     * Whether an object can be created.
     */
    public boolean canCreate();

    /**
     * Whether an object can be edited.
     */
    public boolean canEdit();

    /**
     * Whether an object can be deleted.
     */
    public boolean canDelete();
}
