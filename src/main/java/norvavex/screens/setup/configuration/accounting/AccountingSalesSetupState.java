/*
 * Screen state for the shared AccountingIntegrationConfig, edited through an
 * AccountingSalesSetupEditor and gated by the integrations configuration permission. A deferred
 * save strategy collects the changes, and ending the state prompts to save anything still pending
 * before the superclass ends.
 */
package norvavex.screens.setup.configuration.accounting;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.database.users.AllPermissions;

public class AccountingSalesSetupState extends ObjectEditorState<AccountingIntegrationConfig>{

    /**
     * Built in the field initialiser, so it already exists when the constructor installs it.
     */
    private DeferredSaveStrategy<AccountingIntegrationConfig> saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);
    
	public AccountingSalesSetupState(){
		super("Sales Setup",AllPermissions.CONFIG_INTEGRATIONS,"Allows configuring the accounting sales setup.");
		setSaveStrategy(saveStrategy);
	}
	/* (non-Javadoc)
	 * @see norvavex.components.ObjectEditorState#acquireObject()
	 */
	@Override
	protected AccountingIntegrationConfig acquireObject() {
		// Returns the shared instance as it is, with no cache cleared first.
		return AccountingIntegrationConfig.getInstance();
	}

	/* (non-Javadoc)
	 * @see norvavex.components.ObjectEditorState#createObjectEditor()
	 */
	@Override
	protected AbstractObjectEditor<AccountingIntegrationConfig> createObjectEditor() {
		return new AccountingSalesSetupEditor();
	}
	
	@Override
	protected void onEnd(){
		// The prompt comes before super.onEnd() so that unsaved edits can still be saved from this
		// panel.
		if(saveStrategy.isChanged()){
			saveStrategy.promptForSave(getScreenPanel());
		}
		super.onEnd();
	}
}
