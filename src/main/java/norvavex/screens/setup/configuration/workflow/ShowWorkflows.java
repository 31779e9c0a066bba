/*
 * Lists non-prototype workflows in an OK-only dialog and lets the user view one workflow's summary
 * or restart the workflow manager on the server. start fills a shared event list from a
 * persistence query before the panel is built, because the table is built over that list. The
 * panel is built once and reused, so later calls to start only refresh the list it already shows.
 */
package norvavex.screens.setup.configuration.workflow;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.workflow.Workflow;
import ordermate.database.workflow.WorkflowManager;
import ordermate.database.workflow.action.WorkflowActionSet;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.services.misc.CallMethodOnClassExecutable;

// shows all of the non-prototype Workflows in the system
public class ShowWorkflows {
  private ShowWorkflowsPanel panel;
  /**
   * Created on the first start and refilled by refresh on each start; the panel built on the first
   * start keeps its reference to this list.
   */
  private EventList<Workflow> workflowsList;

  public void start() {
    // Must exist before refresh, which clears and fills it, and before the panel's table is built
    // over it.
    if (workflowsList == null) workflowsList = new BasicEventList<Workflow>();
    refresh();
    // Reused on later starts, so its table keeps showing the same list that refresh just refilled.
    if (panel == null) panel = new ShowWorkflowsPanel();
    Dialogs.getOkCancelDialogBuilder(panel).hideCancel().doPack().doShow();
  }

  // find any new workflows
  private void refresh() {
    workflowsList.getReadWriteLock().readLock().lock();
    try {
      // Clearing first means workflows removed since the last start disappear and none appear
      // twice; the query keeps only rows whose PROTOTYPE is false.
      workflowsList.clear();
      workflowsList.addAll(PersistenceManager.getObjectList(Workflow.class, Query.select(Workflow.class).equals(Workflow.Properties.PROTOTYPE, Boolean.FALSE).toString()));
    } finally {
      workflowsList.getReadWriteLock().readLock().unlock();
    }
  }

  class ShowWorkflowsPanel extends JPanel implements ActionListener {
    private JButton restartWorkflows;
    private JButton viewWorkflow;
    private PersistentObjectTable<Workflow> table;

    private ShowWorkflowsPanel() {
      super(new BorderLayout());
      setupComponents();
    }

    private void setupComponents() {
      // ID uses a plain property format, while the other five columns use the editable format.
      ColumnFormat[] format = new ColumnFormat[]{new PropertyColumnFormat(Workflow.Properties.ID), new EditablePropertyColumnFormat(Workflow.Properties.LABEL),
          new EditablePropertyColumnFormat(Workflow.Properties.DATE_CREATED), new EditablePropertyColumnFormat(Workflow.Properties.ACCOUNT),
          new EditablePropertyColumnFormat(Workflow.Properties.ACCOUNT_CLOSED), new EditablePropertyColumnFormat(Workflow.Properties.DONE),
      };
      table = new PersistentObjectTable<Workflow>(workflowsList, new ColumnTableFormat(format));
      add(table, BorderLayout.CENTER);
      JPanel buttonPanel = new JPanel();
      add(buttonPanel, BorderLayout.NORTH);

      restartWorkflows = new JButton("Restart Workflows");
      restartWorkflows.addActionListener(this);
      viewWorkflow = new JButton("View Workflow");
      viewWorkflow.addActionListener(this);
      buttonPanel.add(viewWorkflow);
      buttonPanel.add(restartWorkflows);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == restartWorkflows) {
        boolean sure = Dialogs.showWarningDialog("Are you sure?", "Ensure no one is putting orders through before you restart workflows.");
        // The restart task runs only if the user accepts the warning dialog.
        if (sure) Dialogs.showProgressDialog(new AbstractTask() {

          @Override
          public String getName() {
            return "Restarting workflows, please be patient...";
          }

          @Override
          protected void performTask() throws Exception {
            CallMethodOnClassExecutable exec;
            // Sends the WorkflowManager class name with the method names getInstance and
            // restartManager, and runs the executable through the server connection.
            exec = new CallMethodOnClassExecutable(WorkflowManager.class.getCanonicalName(), new String[]{"getInstance",
                "restartManager"});
            PersistenceManager.getServerConnection().runSync((Executable) exec);
          }

          @Override
          protected int getTotalSubTasks() {

            // One sub-task, so the progress dialog has a single step.
            return 1;
          }

        });

      } else if (e.getSource() == viewWorkflow) {
        Workflow flow = table.getSelectedObject();
        // With no row selected, only an error is shown.
        if (flow == null) {
          Dialogs.showErrorDialog("No Workflow", "Select a Workflow to view");
          return;
        }
        // Builds a multi-line summary: id and account, creation date, the done, closed and
        // can-close flags, then one line per action set with its label and completion; it reads
        // getAccount, so the workflow must have an account.
        StringBuilder SB = new StringBuilder("Workflow " + flow.intID() + " for account " + flow.getAccount().toString() + "\r\n");
        SB.append("Created: ").append(flow.getDateCreated()).append("\r\n");
        SB.append("Completed? ").append(flow.isDone()).append(" Account closed? ").append(flow.isAccountClosed()).append(" Can close? ").append(flow.getAccount().isClosePossible());
        for (WorkflowActionSet set : flow.getActionSets()) {
          SB.append("\r\nAction Set ").append(set.getLabel()).append(" completed? ").append(set.isCompleted());
        }
        Dialogs.showInfoDialog("Workflow " + flow.getID(), SB.toString());
      }

    }
  }
}
