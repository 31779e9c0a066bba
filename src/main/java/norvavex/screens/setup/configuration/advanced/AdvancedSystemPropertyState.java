/*
 * Edits the SystemProperty singleton as a tab with deferred saving, building an
 * AdvancedSystemPropertyEditor whose controls stay usable only when the
 * EDIT_ADVANCED_ORDERMATE_PROPERTIES visibility is "ENABLED". Reaching the tab uses the permission
 * passed to the constructor, while editing rights come from that separate permission.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.SystemPropertyRefreshExecutable;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

public class AdvancedSystemPropertyState extends ObjectEditorState {

	public AdvancedSystemPropertyState(Permission permission) {
		super("System Properties", permission, "Configure advanced system properties.");
		this.setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
	}

	@Override
	protected PersistentObject acquireObject() {

		// Local caches are cleared first so getInstance loads the stored properties instead of
		// returning a cached copy.
		PersistenceManager.getInstance().clearLocalCaches();
		return SystemProperty.getInstance();
	}

	@Override
	public void refresh() {
		super.refresh();
		// After the base refresh, a SystemPropertyRefreshExecutable runs synchronously on the
		// server connection, so refresh blocks until it returns.
		PersistenceManager.getServerConnection().runSync((Executable) new SystemPropertyRefreshExecutable());
	}

	@Override
	protected AbstractObjectEditor createObjectEditor() {
		// The returned string is what the editor compares with "ENABLED" to decide whether its
		// controls are enabled.
		String editable = getAllItemsVisibility(AllPermissions.EDIT_ADVANCED_ORDERMATE_PROPERTIES);
		return new AdvancedSystemPropertyEditor(editable);
	}
}
