/*
 * Screen state that edits the shared BaseAccountingConfiguration through an
 * AccountingInvoiceEditor, gated by the integrations configuration permission. Edits go through a
 * deferred save strategy that is created with this state and installed in the constructor. When
 * the state ends, pending changes prompt the user to save before the superclass finishes ending.
 */
package norvavex.screens.setup.configuration.accounting;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.DeferredSaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.integration.accounting.settings.BaseAccountingConfiguration;
import ordermate.database.users.AllPermissions;

public class AccountingInvoiceState extends ObjectEditorState<BaseAccountingConfiguration> {

   /**
    * Created in the field initialiser with this state as owner, so it exists before the
    * constructor hands it to setSaveStrategy.
    */
   private DeferredSaveStrategy<BaseAccountingConfiguration> saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);
   
	public AccountingInvoiceState(){
		super("Invoice Setup",AllPermissions.CONFIG_INTEGRATIONS,"Allows configuring the accounting invoice setup.");
		setSaveStrategy(saveStrategy);
	}
	/* (non-Javadoc)
	 * @see norvavex.components.ObjectEditorState#acquireObject()
	 */
	@Override
	protected BaseAccountingConfiguration acquireObject() {
		// The cache on the shared instance is cleared before the instance itself is returned, so
		// the editor is handed the singleton rather than a separate object.
		BaseAccountingConfiguration.getInstance().clearCache();
		return BaseAccountingConfiguration.getInstance();
	}

	/* (non-Javadoc)
	 * @see norvavex.components.ObjectEditorState#createObjectEditor()
	 */
	@Override
	protected AbstractObjectEditor<BaseAccountingConfiguration> createObjectEditor() {
		return new AccountingInvoiceEditor();
	}
	
	@Override
	protected void onEnd(){
		// The prompt runs before super.onEnd(), while the screen panel can still parent the
		// dialog.
		if(this.saveStrategy.isChanged()){
			saveStrategy.promptForSave(getScreenPanel());
		}
		super.onEnd();
	}
}
