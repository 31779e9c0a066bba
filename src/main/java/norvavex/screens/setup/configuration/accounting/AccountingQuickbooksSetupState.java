/*
 * Screen state for the shared QuickbooksConfiguration, shown through an
 * AccountingQuickbooksSetupEditor and gated by the integrations configuration permission. A
 * deferred save strategy holds the edits. Ending the state prompts to save any pending change
 * before the superclass ends.
 */
package norvavex.screens.setup.configuration.accounting;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.integration.accounting.settings.QuickbooksConfiguration;
import ordermate.database.users.AllPermissions;

public class AccountingQuickbooksSetupState extends ObjectEditorState<QuickbooksConfiguration>{

    /**
     * The field initialiser runs before the constructor body, so setSaveStrategy receives an
     * already built strategy.
     */
    private DeferredSaveStrategy<QuickbooksConfiguration> saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);
    
	public AccountingQuickbooksSetupState(){
		super("QuickBooks Setup",AllPermissions.CONFIG_INTEGRATIONS,"Allows configuring the QuickBooks related accounting setup.");
		setSaveStrategy(saveStrategy);
	}
	/* (non-Javadoc)
	 * @see norvavex.components.ObjectEditorState#acquireObject()
	 */
	@Override
	protected QuickbooksConfiguration acquireObject() {
		// Clears the singleton's cache first; the same shared instance is then returned to the
		// editor.
		QuickbooksConfiguration.getInstance().clearCache();
		return QuickbooksConfiguration.getInstance();
	}

	/* (non-Javadoc)
	 * @see norvavex.components.ObjectEditorState#createObjectEditor()
	 */
	@Override
	protected AbstractObjectEditor<QuickbooksConfiguration> createObjectEditor() {
		return new AccountingQuickbooksSetupEditor();
	}
	
	@Override
	protected void onEnd(){
		// Checked before super.onEnd() so the user gets a chance to save while the panel still
		// exists.
		if(saveStrategy.isChanged()){
			saveStrategy.promptForSave(getScreenPanel());
		}
		super.onEnd();
	}
}
