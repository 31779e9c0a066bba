/*
 * Edits the single stored integration config through an AdyenIntegrationEditor built for the
 * current user, with saving routed through a deferred save strategy. The strategy calls back
 * preSave and preCancel, which make the editor write or revert its fields. Loading a new object
 * clears pending changes, and leaving the screen with pending changes prompts to save first. Each
 * refresh also passes the user to the editor's static setUser, which enables or hides the fields
 * that need extra permission.
 */
package norvavex.screens.setup.configuration.adyen;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.SaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.strategy.StrategySaveCancelListener;

import ordermate.database.integration.adyen.AdyenIntegrationConfig;
import ordermate.database.users.AllPermissions;

public class AdyenIntegrationConfigState extends ObjectEditorState<AdyenIntegrationConfig> implements StrategySaveCancelListener{
    private SaveStrategy saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);

    @Override
    public void refresh() {
        super.refresh();
        // setUser works on static fields that the editor's init creates, so the editor must
        // already be initialised when refresh runs.
        AdyenIntegrationEditor.setUser(getUser());
    }

    public AdyenIntegrationConfigState() {
        super("Oolio Integration", AllPermissions.CONFIG_INTEGRATIONS, "Allows configuring the Oolio integration");
        // Registering here is what makes the strategy call preSave, preCancel and postSave on this
        // state.
        saveStrategy.addSaveCancelListener(this);
        setSaveStrategy(saveStrategy);
    }

    @Override
    protected AdyenIntegrationConfig acquireObject() {
        return AdyenIntegrationConfig.getInstance();
    }

    @Override
    protected AbstractObjectEditor<AdyenIntegrationConfig> createObjectEditor() {
        return new AdyenIntegrationEditor(getUser());
    }

    @Override
    public void preSave() {
        getObjectEditor().saveObject();
    }

    @Override
    public void preCancel() {
        getObjectEditor().revertObject();
    }

    @Override
    public void postSave() {}

    @Override
    protected void setObjectToEdit(AdyenIntegrationConfig obj) {
        super.setObjectToEdit(obj);
        // Clearing after the load stops the freshly loaded values from counting as unsaved edits.
        saveStrategy.clear();
    }

    @Override
    protected void onEnd() {
        if (saveStrategy.isChanged()) {
            saveStrategy.promptForSave(getScreenPanel());
        }
        super.onEnd();
    }

}
