/*
 * Connects RDConfiguration to the generic object-editor screen. acquireObject gets the object
 * through RDConfiguration.getInstance(), and createObjectEditor builds an RDConfigEditor for it.
 */
package norvavex.screens.setup.configuration.restaurantdiary;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;

import ordermate.database.integration.RDConfiguration;

public class RDConfigState extends ObjectEditorState<RDConfiguration> {
    public RDConfigState() {
        // The second argument is null here, where ShiftState passes a permission constant.
        super("Restaurant Diary", null, "Restaurant Diary configuration.");
    }

    @Override
    protected RDConfiguration acquireObject() {
        return RDConfiguration.getInstance();
    }

    @Override
    protected AbstractObjectEditor<RDConfiguration> createObjectEditor() {
        return new RDConfigEditor();
    }

}
