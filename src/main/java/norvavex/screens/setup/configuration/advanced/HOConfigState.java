/*
 * Presents the head office configuration through HOConfigEditor, loading the HOConfig singleton
 * and saving it when the edited signal arrives. The state keeps the editor it creates so
 * gotObjectEdited can have the editor apply its fields and then save the config. An extra action
 * generates master IDs for the menu after the user confirms.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;

import ordermate.database.misc.HOConfig;
import ordermate.jaxb.exporter.handlers.posdatabase.PosXMLIntegrator;

public class HOConfigState extends ObjectEditorState<HOConfig> {

    /**
     * This field is set only by createObjectEditor, so gotObjectEdited relies on the editor having
     * been created first.
     */
    private HOConfigEditor objectEditor;

    public HOConfigState() {
        super("Head Office Configuration", null,
                "Configure parameters relating to HeadOffice integration");
        addAction(new GenerateMasterIDs());
    }

    @Override
    protected HOConfig acquireObject() {
        return HOConfig.getInstance();
    }

    @Override
    protected AbstractObjectEditor<HOConfig> createObjectEditor() {
        return this.objectEditor = new HOConfigEditor();
    }

    @Override
    public void gotObjectEdited() {
        // The editor's saveObject runs before the config's own save, so whatever it applies to the
        // object is included in what gets persisted.
        objectEditor.saveObject();
        // save the config!
        objectEditor.getObject().save();
    }

    /** Action for generating the master IDs of all the menu items */
    private class GenerateMasterIDs extends BasicAction {

        public GenerateMasterIDs() {
            super("Generate IDs", IconLoader.get("/ordermate/images/export_regenerate.png"),
                    "<HTML>Generate Master IDs for the menu, this will create master IDs for any that do not have them.<BR><BR>"
                    + "<B>Warning:</B> After performing this action the menu will not be able to be merged<BR>with another menu "
                    + "that has different master IDs</HTML>");
        }

        public void actionPerformed(ActionEvent ae) {
            boolean continueCreate = Dialogs.showChoiceDialog("Generate Master IDs",
                    "<HTML>Are you sure you want to generate master IDs?<BR><BR>Once this has been performed you will be <B>unable to merge</B><BR>this menu with another menu with different master IDs</HTML>");
            // Declining returns before any integrator is built, so nothing changes.
            if (!continueCreate) {
                return;
            }

            // The integrator works through the current persistence delegate, and its boolean
            // result decides which dialog is shown.
            PosXMLIntegrator integrator = new PosXMLIntegrator(null, PersistenceManager.getPersistenceDelegate());
            if (integrator.generateMasterIDs()) {
                Dialogs.showInfoDialog("Success", "Successfully generated master IDs");
            } else {
                // The failure details are left to the logs; the dialog only reports that
                // generation failed.
                Dialogs.showErrorDialog("Error", "Could not generate master IDs, check the logs for more information");
            }
        }
    }
}
