/*
 * Runs one labour sync task inline and returns the last result text recorded by the labour
 * integration, which is read after run returns.
 */
package norvavex.screens.setup.configuration.labour;

import au.com.ordermate.persistence.Executable;

import ordermate.database.integration.labour.LabourIntegration;
import ordermate.startup.SyncLabourTask;

class DoLabourUpdateExec extends Executable<String> {
  @Override
  public String execute() {
    SyncLabourTask task = new SyncLabourTask();
    task.run();
    return LabourIntegration.getInstance().getLastResult();
  }
}
