/*
 * Manages scheduled tasks in an editable table of label, cron-style recurrence and task name. The
 * task choices come from the server's "Tasks" property, fetched once in the constructor. init adds
 * a run-now action, enabled only while a row is selected, and an action that shows the next fire
 * time of a cron expression. A new schedule is added to the object list under its write lock with
 * the first task and an "@reboot" recurrence, then selected and scrolled into view.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.CronExpCellEditor;

import ordermate.OrderMate;
import ordermate.database.schedule.Schedule;
import ordermate.scheduler.RunNowAction;
import ordermate.scheduler.quartz.CronExpression;
import ordermate.serverconnection.PropertiesServerClient;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

public class SchedulerSetupState extends AbstractEditableTableState {

    /**
     * A single combo box backs every task cell through ComboBoxCellEditor, so all rows offer the
     * same task names.
     */
    private final JComboBox allTasks;
    private RunNowAction runAction;

    public SchedulerSetupState() {
        super("Schedule", null, "Add, modify and remove task into the scheduler");
        this.setSmallIcon(IconLoader.get("/norvavex/images/clock.png"));

        // used when the task list cannot be fetched from the server
        String[] tasks = new String[]{"None"};

        try {
           // The cast assumes the property holds a String array. On RemoteException the stack
           // trace is printed and the fallback array is kept.
           tasks = (String[]) PropertiesServerClient.getProperty("Tasks");
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        allTasks = new JComboBox(tasks);
    }

    @Override
    protected void init() {
        // Returning early when initCalled is set stops the run and evaluate actions from being
        // added a second time.
        if (initCalled) {
            return;
        }

        super.init();
        addAction(getRunAction());
        addAction(new AbstractAction("Evaluate Cron") {

            public void actionPerformed(ActionEvent e) {
                Schedule schedule = (Schedule) getCentralArea().getSelectedObject();
                // The default is the Quartz expression for midnight every day. A selected
                // schedule's recurrence replaces it only if it contains no "@", so a recurrence of
                // "@reboot" leaves the default in place.
                String toEval = "0 0 0 * * ?";
                if (schedule != null && !schedule.getRecurrence().contains("@")) {
                    toEval = schedule.getRecurrence();
                }
                toEval = JOptionPane.showInputDialog("Input Cron Expression", toEval);
                String toShow = null;
                try {
                    CronExpression exp = new CronExpression(toEval);
                    toShow = exp.getNextValidTimeAfter(new Date()).toString();
                    Dialogs.showInfoDialog("Next Schedule Time", toShow);
                } catch (Exception ex) {
                    Dialogs.showInfoDialog("Invalid Cron", "Please see logs");
                    OrderMate.LOG.warn("Bad Cron", ex);
                }

            }
        });
    }

    @Override
    protected ObjectEditor createObjectEditor() {
        return null; //actually edited by table
    }

    @Override
    public String getTypeName() {
        return "Scheduler";
    }

    @Override
    public void doNewAction() {
        Schedule toAdd = new Schedule();
        // The first task in the combo model is used only if the model has items; an empty model
        // leaves the task unset.
        if (allTasks.getModel().getSize() > 0) {
            toAdd.setTask((String) allTasks.getModel().getElementAt(0));
        }
        toAdd.setRecurrence("@reboot");

        EventList objectList = getObjectList();
        // The object list is modified only while holding its write lock, and the unlock sits in
        // finally so an exception from add cannot leave the lock held.
        objectList.getReadWriteLock().writeLock().lock();
        try {
            objectList.add(toAdd);
        } finally {
            objectList.getReadWriteLock().writeLock().unlock();
        }

        JXTable table = getCentralArea().getTable();
        // The new schedule is taken to be the last model row. That index is converted to a view
        // index because the filter, turned on in createCentralArea, can reorder or hide rows.
        int lastAddedRow = table.getFilters().convertRowIndexToView(table.getModel().getRowCount() - 1);
        // Clearing first means the new row ends up as the only selected row.
        table.clearSelection();
        table.addRowSelectionInterval(lastAddedRow, lastAddedRow);
        table.scrollRowToVisible(lastAddedRow);
    }

    @Override
    protected TableStateCentralArea<Schedule> createCentralArea() {
        // Filtering is switched on before the table is built, which is why doNewAction must
        // convert model rows to view rows.
        setFilterActive(true);
        PersistentObjectTable<Schedule> centralArea = new PersistentObjectTable<Schedule>(
                getObjectList(),
                new ColumnTableFormat(new EditablePropertyColumnFormat[]{
                        new EditablePropertyColumnFormat(Schedule.Properties.LABEL),
                        new EditablePropertyColumnFormat(Schedule.Properties.RECURRENCE)
                        .setCustomEditor(new CronExpCellEditor()),
                        new EditablePropertyColumnFormat(Schedule.Properties.TASK)
                        .setCustomEditor(new ComboBoxCellEditor(allTasks))}));

        // The signals are connected by method name, so gotNoSelection and gotSelection must stay
        // public and keep these exact names.
        centralArea.noObjectSelected().connect(this, "gotNoSelection");
        centralArea.objectSelected().connect(this, "gotSelection");
        return centralArea;
    }

    @Override
    public void gotObjectDoubleClicked(Object toEdit) {
        // intentional no-op
    }

    @Override
    protected Class getDisplayingType() {
        return Schedule.class;
    }

    private RunNowAction getRunAction() {
        // The action is created once and starts disabled until a row is selected. Its task signal
        // calls gotRun to supply the schedules to run.
        if (runAction == null) {
            runAction = new RunNowAction();
            runAction.setEnabled(false);
            runAction.task.connect(this, "gotRun");
        }

        return runAction;
    }

    public void gotNoSelection() {
        // This assumes init has already created runAction through getRunAction; otherwise the
        // field is still null.
        runAction.setEnabled(false);
    }

    public void gotSelection() {
        runAction.setEnabled(true);
    }

    public void gotRun() {
        // Every selected schedule is handed to the action, not only the first one.
        List<Schedule> tasks = getCentralArea().getAllSelectedObjects();
        runAction.setTasksToRun(tasks);
    }
}
