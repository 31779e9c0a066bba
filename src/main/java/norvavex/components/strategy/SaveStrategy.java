package norvavex.components.strategy;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;

/**
 * Interface for save strategies
 */
public interface SaveStrategy<T> {

    /**
     * Must be called to indicate that a domain object needs to be saved
     */
    void objectNeedsSaving(T toSave);

    /**
     * Must be called to indicate that a domain object needs to be deleted
     */
    void objectNeedsDeleting(T toDelete);

    /**
     * Returns a list of actions associated with saving.
     * E.g. <i>Save</i> and <i>Cancel</i>.
     *
     * @return a list of actions associated with saving.  If no actions are defined then an empty
     *         list is returned.
     */
    List<? extends Action> getActions();

    /**
     * Clear all entries
     */
    void clear();

    /**
     * Returns true if there are any current changes in the list
     */
    boolean isChanged();

    /**
     * Perform the save action on the registered domain objects
     */
    void save();

    /**
     * Prompt the user for a save using the passed parent as the source of the
     * dialog
     *
     * @param parentComp the parent component to locate the window for the prompt
     */
    void promptForSave(Component parentComp);

    /**
     * Adds a listener that is notified around save and cancel events
     */
    void addSaveCancelListener(StrategySaveCancelListener saveCancelListener);
}
