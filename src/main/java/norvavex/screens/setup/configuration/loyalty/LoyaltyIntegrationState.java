/*
 * Screen state for editing the single loyalty integration configuration, which is obtained from
 * its getInstance singleton. It uses a deferred save strategy and registers itself as that
 * strategy's save/cancel listener. preSave hands the work to the editor's save, which handles
 * external IDs and the system property, and preCancel hands it to the editor's cancel.
 */
package norvavex.screens.setup.configuration.loyalty;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.SaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.strategy.StrategySaveCancelListener;

import ordermate.database.integration.LoyaltyIntegrationConfig;

public class LoyaltyIntegrationState extends ObjectEditorState<LoyaltyIntegrationConfig> implements StrategySaveCancelListener {

    public LoyaltyIntegrationState() {
        super("Loyalty Integration", null, "Setup Loyalty Integration.");

        // Registering this state as a listener is what makes preSave and preCancel run.
        SaveStrategy saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);
        saveStrategy.addSaveCancelListener(this);
        setSaveStrategy(saveStrategy);
    }

    protected LoyaltyIntegrationConfig acquireObject() {
        return LoyaltyIntegrationConfig.getInstance();
    }

    protected AbstractObjectEditor<LoyaltyIntegrationConfig> createObjectEditor() {
        return new LoyaltyIntegrationEditor();
    }

    /**
     * The cast holds because createObjectEditor only ever returns a LoyaltyIntegrationEditor.
     */
    public void preSave() {
        ((LoyaltyIntegrationEditor) getObjectEditor()).save();
    }

    /**
     * Nothing extra is needed after saving, because the editor reloads its lists during preSave.
     */
    public void postSave() {
    }

    public void preCancel() {
        ((LoyaltyIntegrationEditor) getObjectEditor()).cancel();
    }
}
