/*
 * Provides the screen for the single labour integration object and uses a deferred save strategy,
 * so edits are held until the user saves or cancels. As the strategy's listener, this state copies
 * the editor values into the object before a save and reverts the editor on cancel. Leaving the
 * screen with pending changes prompts the user to save. The Update Now action runs a labour sync
 * through the server connection and shows its result.
 */
package norvavex.screens.setup.configuration.labour;

import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.SaveStrategy;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.strategy.StrategySaveCancelListener;

import ordermate.database.integration.labour.LabourIntegration;
import ordermate.database.users.AllPermissions;

public class LabourIntegrationState extends ObjectEditorState<LabourIntegration> implements StrategySaveCancelListener {
  private SaveStrategy saveStrategy;

  public LabourIntegrationState() {
    super("Labour Integration", AllPermissions.CONFIG_INTEGRATIONS, "Setup your Third Party Labour Integration");
    addAction(new UpdateNowAction());
    // The strategy is kept in a field because setObjectToEdit and onEnd use it later; this state
    // registers itself as its listener before installing it.
    this.saveStrategy = SaveStrategyFactory.getDeferredSaveStrategy(this);
    saveStrategy.addSaveCancelListener(this);
    setSaveStrategy(saveStrategy);
  }

  @Override
  protected LabourIntegration acquireObject() {
    return LabourIntegration.getInstance();
  }

  @Override
  protected AbstractObjectEditor<LabourIntegration> createObjectEditor() {
    return new LabourIntegrationEditor();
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
  public void postSave() {
    /* Nothing */
  }

  @Override
  protected void setObjectToEdit(LabourIntegration obj) {
    super.setObjectToEdit(obj);
    // Clearing after the new object is loaded means the screen starts with no pending changes for
    // that object.
    saveStrategy.clear();
  }

  @Override
  protected void onEnd() {
    // The save prompt is shown only when there are pending changes, and it comes before the base
    // class ends the screen.
    if (saveStrategy.isChanged()) {
      saveStrategy.promptForSave(getScreenPanel());
    }
    super.onEnd();
  }

  class UpdateNowAction extends AbstractAction {
    UpdateNowAction() {
      super("Update Now", IconLoader.get("/norvavex/images/resync.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      Executable<String> update = new DoLabourUpdateExec();
      // The sync executable is sent to the server connection, and the action uses its returned
      // text straight away; a null result is shown as "None".
      String output = PersistenceManager.getServerConnection().runSync(update);
      Dialogs.showMessageDialog("Labour Integration Results", "Result: " + (output == null ? "None" : output));
      refresh();
    }
  }
}
