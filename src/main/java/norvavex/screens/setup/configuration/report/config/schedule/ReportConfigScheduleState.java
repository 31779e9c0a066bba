/*
 * Admin screen where report schedules are edited directly in the table: cron expression, email,
 * chosen users and output format, with the report config shown read-only. Saves are instant, and
 * after each save a synchronous server call reschedules all reports. A Send Report action asks the
 * server to email the selected schedule's report at once. New schedules come from a wizard. The
 * users offered in the user column are refilled on each start and emptied on each end.
 */
package norvavex.screens.setup.configuration.report.config.schedule;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.reports.ReportOutput;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.Serializable;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.wizard.GenericWizard;
import norvavex.components.GeneralChooseElementsObjectEditor;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.strategy.StrategySaveCancelListener;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.components.tableformat.renderers.CronExpCellEditor;
import norvavex.screens.setup.configuration.report.config.schedule.wizard.ReportConfigScheduleSelectionWizardState;

import ordermate.database.config.report.ReportConfigSchedule;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;
import ordermate.gui.dialogs.UserRenderer;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.services.misc.CallMethod;
import ordermate.services.misc.CallMethodOnClassExecutable;

public class ReportConfigScheduleState extends
         AbstractEditableTableState<ReportConfigSchedule>
{
   /**
    * Choices for the user column, shared with the chooser. The same list instance is refilled
    * rather than replaced, so the chooser keeps seeing it.
    */
   private EventList<User> users;
   /**
    * Built in createCentralArea and run again by onStart to refresh the users.
    */
   private ObjectQuery userQuery;
   private BasicAction sendNow;
   
   public ReportConfigScheduleState()
   {
      super("Schedule Reports", AllPermissions.ACCOUNT_ADMIN, "Schedule your reports");
      // Uses the instant save strategy. The postSave callback below runs after each save and
      // pushes the schedules to the server.
      setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy());
      getSaveStrategy().addSaveCancelListener(new StrategySaveCancelListener()
      {
         @Override
         public void preSave()
         {
            // nothing
         }
         
         @Override
         public void preCancel()
         {
            // nothing
         }
         
         @Override
         public void postSave()
         {
            updateSchedules();
         }
      });
      sendNow = new BasicAction("Send Report")
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            ReportConfigSchedule report = getCentralArea().getSelectedObject();
            // When nothing is selected, the action does nothing.
            if(report != null)
            {
               // Sends a chain of two calls to the named server class: getInstance with no
               // arguments, then emailReport with the selected schedule as its only argument.
               PersistenceManager.getServerConnection().runSync((Executable) new CallMethodOnClassExecutable("ordermate.reports.email.EmailReportTaskMaster", 
                        new CallMethod[] {new CallMethod("getInstance", new Serializable[0]), 
                           new CallMethod("emailReport", new Serializable[] {report})})); 
               // Shown as soon as runSync returns; the dialog itself does not check whether the
               // email was sent.
               Dialogs.showInfoDialog("Report Sent", "Please check the email for the report. If this didn't work, please check the Servermate logs.");
            }
         }
      };
      addSelectionDependentAction(sendNow);
   }
   
   @Override
   protected ObjectEditor<ReportConfigSchedule> createObjectEditor()
   {
      // No separate editor panel is supplied; schedule fields are changed through the editable
      // table columns.
      return null;
   }
   
   @Override
   public String getTypeName()
   {
      return "Scheduled Report";
   }
   
   @Override
   protected TableStateCentralArea<ReportConfigSchedule> createCentralArea()
   {
      userQuery = Query.select(User.class)
                       .active(User.class)
                       .not().isNull(User.Properties.EMAIL)
                       .wherePropertyLike(User.Properties.EMAIL, "%@%");
      users = GlazedLists.eventList(PersistenceManager.getObjectList(User.class, 
               userQuery.toString()));
      GeneralChooseElementsObjectEditor<ReportConfigSchedule, User> chooser = 
               new GeneralChooseElementsObjectEditor<ReportConfigSchedule, User>(
                        ReportConfigSchedule.Properties.USER_LIST, users);
      JCheckBoxCellRenderer newRenderer = new JCheckBoxCellRenderer("None");
      newRenderer.setDecoratedRenderer(new UserRenderer());
      chooser.setRenderer(newRenderer);
      ColumnTableFormat format = new ColumnTableFormat();
      // Column order: report config (read-only), cron with a cron-expression editor, email, users
      // through the popup chooser, then report output picked from the ReportOutput values.
      format.addColumn(new PropertyColumnFormat(ReportConfigSchedule.Properties.REPORT_CONFIG));
      format.addColumn(new EditablePropertyColumnFormat(ReportConfigSchedule.Properties.CRON_SCHEDULE)
               .setCustomEditor(new CronExpCellEditor()));
      format.addColumn(new EditablePropertyColumnFormat(ReportConfigSchedule.Properties.EMAIL));
      format.addColumn(new PopupEditableColumnFormat(ReportConfigSchedule.Properties.USER_LIST, chooser, this));
      AutoCompleteComboCellEditor outputEditor = new AutoCompleteComboCellEditor(GlazedLists.eventListOf(ReportOutput.values()));

      format.addColumn(new EditablePropertyColumnFormat(ReportConfigSchedule.Properties.REPORT_OUTPUT).setCustomEditor(outputEditor));
      // Turns on system-state filtering in this screen's search before the table is built.
      getSearchFactory().setSystemStateFilterActive(true);
      PersistentObjectTable<ReportConfigSchedule> table = 
               new PersistentObjectTable<ReportConfigSchedule>(getObjectList(), format);
      return table;
   }
   
   @Override
   public void onStart()
   {
      super.onStart();
      // Requires createCentralArea to have run first, since users and userQuery are only set
      // there. The write lock makes the clear and the refill one change for readers of the list,
      // and finally releases the lock even if the query fails.
      users.getReadWriteLock().writeLock().lock();
      try
      {
         users.clear();
         users.addAll(PersistenceManager.getObjectList(User.class, userQuery.toString()));
      }
      finally
      {
         users.getReadWriteLock().writeLock().unlock();
      }
   }
   
   @Override
   public void onEnd()
   {
      // Empties the choices while the screen is inactive; the next onStart fills them again.
      users.getReadWriteLock().writeLock().lock();
      users.clear();
      users.getReadWriteLock().writeLock().unlock();
      super.onEnd();
   }

   @Override
   protected Class<ReportConfigSchedule> getDisplayingType()
   {
      return ReportConfigSchedule.class;
   }

   @Override
   protected ReportConfigSchedule createNewObject()
   {
      GenericWizard<ReportConfigSchedule> wizard = 
               new GenericWizard<ReportConfigSchedule>(new ReportConfigScheduleSelectionWizardState(), 
                        new Dimension(450, 300));
      // A wizard result is returned only if it exists and is already persistent; in every other
      // case the caller gets null.
      if(wizard.getObject() != null && wizard.getObject().isPersistent())
      {
         return wizard.getObject();
      }
      return null;
   }

   private void updateSchedules()
   {
      // runSync blocks until the server has run scheduleAllReports on the named class, so the save
      // listener returns only after the rescheduling is done.
      PersistenceManager.getServerConnection().runSync((Executable) new CallMethodOnClassExecutable("ordermate.reports.email.EmailReportTask", 
               new String[] {"scheduleAllReports"})); 
   }
}
