/*
 * Shows a single-object editor for the one web resource integration instance, which is saved
 * through a deferred strategy. A Restart action runs a task that asks the server to restart that
 * integration's web server.
 */
package norvavex.screens.setup.configuration.advanced.webresource;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.ObjectEditorState;
import norvavex.components.strategy.SaveStrategyFactory;

import ordermate.database.integration.WebResourceIntegration;
import ordermate.database.users.AllPermissions;
import ordermate.services.misc.CallMethodOnClassExecutable;

public class WebResourceIntegrationState extends ObjectEditorState<WebResourceIntegration>
{
  /**
   * Fetched once in the constructor. acquireObject returns this same instance every time.
   */
  private WebResourceIntegration instance;

  public WebResourceIntegrationState()
  {
    super("Web Resource Config", AllPermissions.EDIT_TIMESHEET, "Enable and configure timesheet export integration");
    // The save strategy is set before the instance is acquired and the action is added.
    setSaveStrategy(SaveStrategyFactory.<WebResourceIntegration>getDeferredSaveStrategy(this));
    instance = WebResourceIntegration.getInstance();
    
    AbstractAction action = new AbstractAction("Restart", IconLoader.get("/norvavex/images/resync.png"))
    {
      public void actionPerformed(ActionEvent e)
      {
        Dialogs.showProgressDialog(new RestartServicesTask());
      }
    };
    
    addAction(action);
  }

  @Override
  protected WebResourceIntegration acquireObject()
  {
    return instance;
  }

  @Override
  protected AbstractObjectEditor<WebResourceIntegration> createObjectEditor()
  {
    return new WebResourceIntegrationEditor();
  }
  
  /**
   * Non-static inner task class, created anew on each Restart click.
   */
  class RestartServicesTask extends AbstractTask
  {
    public String getName()
    {
      return "Restarting Services...";
    }

    @Override
    protected void performTask() throws Exception
    {
      // Names a server-side class and the method chain getInstance then restart, packed for remote
      // execution.
      CallMethodOnClassExecutable exec = new CallMethodOnClassExecutable("servermate.servlets.jersey.IntegrationWebServer", new String[]{"getInstance", "restart"});
      // runSync sends the call to the server. emitProgress follows only after that call returns
      // without throwing.
      PersistenceManager.getServerConnection().runSync((Executable) exec);
      emitProgress();
    }

    @Override
    protected int getTotalSubTasks()
    {
      // Returns -1 rather than a count of sub-tasks.
      return -1;
    }
  }
}
