/*
 * Admin screen that lists report configs as a table of label and type, with an editor for the
 * selected config and two actions that run it. Run Report builds a Jasper print from the selected
 * config and opens it in a viewer. Run CSV builds CSV text and writes it to a file the user picks.
 * New configs come from a wizard followed by a list refresh. Deleting a config first retires every
 * schedule that points at it, asks the server to reschedule reports, then deletes those schedules.
 */
package norvavex.screens.setup.configuration.report.config;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.wizard.GenericWizard;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.setup.configuration.report.config.wizard.ReportConfigWizardState;

import ordermate.OrderMate;
import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportConfigSchedule;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.reports.maker.ConfigurableReportMaker;
import ordermate.database.reports.maker.OMReportMakerFactory;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.services.misc.CallMethodOnClassExecutable;

import org.apache.commons.io.FilenameUtils;

public class ReportConfigState extends AbstractEditableTableState<ReportConfig>
{
   public ReportConfigState()
   {
      super("Report Config", AllPermissions.ACCOUNT_ADMIN, "Setup configurable reports");
      addSelectionDependentAction(new AbstractAction("Run Report", IconLoader.get("/ordermate/images/view_report.png"))
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // The selection is read at click time, before the deferred work runs, so the report is
            // built for the row that was selected when the action fired.
            final ReportConfig config = getCentralArea().getSelectedObject();
            // invokeLater runs the build on the event dispatch thread after the current event
            // finishes, so the viewer and the dialogs are created on that thread.
            SwingUtilities.invokeLater(new Runnable()
            {
               @Override
               public void run()
               {
                  ConfigurableReportMaker maker = OMReportMakerFactory.getInstance().createReportMaker(config);
                  JasperPrint print = null;
                  // Exceptions from createJasperReport are only logged. print then stays null and
                  // the user gets the warning below instead.
                  try
                  {
                     print = maker.createJasperReport();
                  }
                  catch (Exception ex)
                  {
                     OrderMate.LOG.error("Cannot create sample", ex);
                  }
                  if (print != null)
                  {
                     // false tells JasperViewer not to exit the JVM when the viewer window is
                     // closed.
                     JasperViewer.viewReport(print, false);
                  }
                  else
                  {
                     Dialogs.showWarningDialog("No Report", "The report cannot be shown, please check logs");
                  }
               }
            });
         }
      });
      addSelectionDependentAction(new AbstractAction("Run CSV", IconLoader.get("/ordermate/images/view_report.png"))
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            final ReportConfig config = getCentralArea().getSelectedObject();
            SwingUtilities.invokeLater(new Runnable()
            {
               @Override
               public void run()
               {
                  // Any exception from building the CSV, choosing the file or writing it lands in
                  // the catch, which logs it and warns the user.
                  try
                  {
                     ConfigurableReportMaker maker = OMReportMakerFactory.getInstance().createReportMaker(config);
                     String csv = maker.createCsv();
                     JFileChooser chooser = new JFileChooser();
                     chooser.setAcceptAllFileFilterUsed(false);
                     FileNameExtensionFilter filter = new FileNameExtensionFilter(
                              "Excel Documents", "csv");
                     chooser.addChoosableFileFilter(filter);
                     // With a null parent the dialog has no owning window. Cancelling or closing
                     // leaves response other than APPROVE_OPTION, and then nothing is written.
                     int response = chooser.showSaveDialog(null);
                     if (response == JFileChooser.APPROVE_OPTION)
                     {
                        File file = chooser.getSelectedFile();
                        // Forces a .csv extension: sales.txt becomes sales.csv and report becomes
                        // report.csv. data.CSV is kept as typed, because the comparison ignores
                        // case.
                        if (!FilenameUtils.getExtension(file.getName()).equalsIgnoreCase("csv"))
                        {
                           file = new File(file.getParentFile(), FilenameUtils.getBaseName(file
                                    .getName())
                                    + ".csv");
                        }
                        StringUtils.writeTextToFile(file, csv);
                     }
                  }
                  catch (Exception ex)
                  {
                     OrderMate.LOG.error("Cannot create sample", ex);
                     Dialogs.showWarningDialog("Export Failed", "The CSV file cannot be saved, please check logs");
                  }
               }
            });
         }
      });
   }
   
   @Override
   protected ObjectEditor<ReportConfig> createObjectEditor()
   {
      return new ReportConfigEditor();
   }
   
   @Override
   public String getTypeName()
   {
      return "Report Configuration";
   }
   
   @Override
   protected TableStateCentralArea<ReportConfig> createCentralArea()
   {
      // Two read-only columns: label, then type.
      ColumnTableFormat format = new ColumnTableFormat();
      format.addColumn(new PropertyColumnFormat(ReportConfig.Properties.LABEL));
      format.addColumn(new PropertyColumnFormat(ReportConfig.Properties.TYPE));
      // Turns on system-state filtering in this screen's search before the table is built.
      getSearchFactory().setSystemStateFilterActive(true);
      PersistentObjectTable<ReportConfig> table = new PersistentObjectTable<ReportConfig>(
               getObjectList(), format);
      return table;
   }
   
   @Override
   protected Class<ReportConfig> getDisplayingType()
   {
      return ReportConfig.class;
   }
   
   @Override
   protected ReportConfig createNewObject()
   {
      // Only the wizard is constructed here, and no object is taken from it. refresh() reloads the
      // list, and null is always returned.
      new GenericWizard<ReportConfig>(new ReportConfigWizardState(), new Dimension(450, 400));
      refresh();
      return null;
   }
   
   @Override
   public void gotObjectDeleted(ReportConfig toDelete)
   {
      // Finds every schedule whose report config is the one being deleted.
      List<ReportConfigSchedule> danglingSchedules = PersistenceManager
               .getObjectList(ReportConfigSchedule.class, Query.select(ReportConfigSchedule.class)
                        .equals(ReportConfigSchedule.Properties.REPORT_CONFIG, toDelete).toString());
      // When there are no dependent schedules, the server call is skipped and deletion goes
      // straight to the base class.
      if (!danglingSchedules.isEmpty())
      {
         for (ReportConfigSchedule sch : danglingSchedules)
         {
            // Each schedule is saved as inactive before the server reschedules. runSync waits for
            // the server call, so the schedules are deleted only after it returns.
            sch.setSystemState(SystemState.INACTIVE_STATE);
            sch.save();
         }
         PersistenceManager.getServerConnection().runSync((Executable) new CallMethodOnClassExecutable(
                  "ordermate.reports.email.EmailReportTask", new String[] {"scheduleAllReports"}));
         for (ReportConfigSchedule sch : danglingSchedules)
         {
            sch.delete();
         }
      }
      // The config itself is passed to the base class last, after its schedules are gone.
      super.gotObjectDeleted(toDelete);
   }
}
