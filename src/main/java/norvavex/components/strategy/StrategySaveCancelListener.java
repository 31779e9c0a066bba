package norvavex.components.strategy;

/**
 * Callbacks run synchronously, in the order listeners were added, on whichever thread triggers the
 * save or cancel.
 */
public interface StrategySaveCancelListener {

    /**
     * It listens for the save event before the save is executed
     */
    void preSave();

    /**
     * It listens for the cancel event before the cancel is executed
     */
    void preCancel();

    /**
     * It listens for the save event after the save is executed
     */
    void postSave();
}
