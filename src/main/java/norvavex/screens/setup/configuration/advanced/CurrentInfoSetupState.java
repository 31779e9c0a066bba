/*
 * Exposes the system's current info singleton as a single-object setup screen that requires the
 * advanced-properties access permission. The framework gets the object from acquireObject and
 * builds the form from createObjectEditor. The editor receives a visibility string that is worked
 * out from the separate edit permission.
 */
package norvavex.screens.setup.configuration.advanced;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.AllPermissions;

public class CurrentInfoSetupState extends ObjectEditorState {

    public CurrentInfoSetupState() {
        super("UpdateMate/RedBack IDs", AllPermissions.ACCESS_ADVANCED_ORDERMATE_PROPERTIES,
                "State for viewing and editing some of the system_current_info data.");
        setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
    }

    @Override
    protected Object acquireObject() {
        return SystemCurrentInfo.getInstance();
    }

    @Override
    protected AbstractObjectEditor createObjectEditor() {
        // The visibility string is computed each time an editor is built, so it reflects the
        // user's edit permission at that moment rather than when the state was constructed.
        String editable = getAllItemsVisibility(AllPermissions.EDIT_ADVANCED_ORDERMATE_PROPERTIES);
        return new CurrentInfoSetupEditor(editable);
    }
}
