/*
 * Edits the one SmsProvider returned by SmsProvider.getProvider in an SmsProviderEditor, with
 * saving handled by the factory's deferred strategy.
 */
package norvavex.screens.setup.configuration.advanced.messaging;

import au.com.ordermate.persistence.PersistenceManager;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.message.SmsProvider;
import ordermate.database.users.AllPermissions;

public class SmsState extends ObjectEditorState<SmsProvider> {

    private SmsProviderEditor editor;

    public SmsState() {
        super("SMS Provider Settings", AllPermissions.GOD_ONLY, "SMS Provider settings for messaging");
        setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
    }

    @Override
    protected SmsProvider acquireObject() {
        // The persistence manager's local caches are cleared first, so the provider fetch is not
        // served from them.
        PersistenceManager.getInstance().clearLocalCaches();
        return SmsProvider.getProvider();
    }

    @Override
    protected AbstractObjectEditor<SmsProvider> createObjectEditor() {
        return editor = new SmsProviderEditor();
    }
}
