/*
 * A table screen for the DiamondBack report configuration rows. It shows each row's label, an
 * enabled flag that can be edited in the cell, and a last push date. Rows cannot be created or
 * deleted, and there is no object editor. Three toolbar actions sit beside the table: a manual
 * push of the report, starting the push schedule and stopping it. Both schedule actions change the
 * shared report schedule, save it and refresh the table.
 */
package norvavex.screens.setup.configuration.advanced.diamondback;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.screens.SQLDatePickerCellEditor;

import ordermate.OrderMate;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.diamondback.DiamondReportConfig;
import ordermate.database.integration.diamondback.DiamondSummaryReportHelper;
import ordermate.database.schedule.Schedule;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.startup.PushDiamondSummaryReportTask;

public class DiamondReportConfigState extends AbstractEditableTableState<DiamondReportConfig> {

    /**
     * Manual push. It reads the global config, not the selected row, and stops with a message when
     * that config is disabled. Otherwise it asks for confirmation before doing anything.
     */
    private Action pushData = new AbstractAction("Push DiamondBack Report Now",
		    IconLoader.get("/norvavex/images/resync.png")) {

	public void actionPerformed(ActionEvent e) {
	    if (!DiamondReportConfig.getConfig().isEnabled()) {
		Dialogs.showMessageDialog("Push DiamondBack Report",
			"Cannot push DiamondBack Report if DiamondBack Report is disabled.");
		return;
	    }
	    boolean yes = Dialogs.showChoiceDialog("Confirm Manual Push",
		    "Are you sure you wish to push the\n" + "report to DiamondBack?");
	    if (!yes) {
		return;
	    }

	    // The task runs inside the click handler on the Swing event thread, so the screen waits
	    // until the push returns.
	    PushDiamondSummaryReportTask task = new PushDiamondSummaryReportTask();
	    try {
		task.sendDiamondSummaryReport();
		Dialogs.showInfoDialog("Push DiamondBack Report",
			"DiamondBack Report has been Pushed " + "to DiamondBack successfully");
	    } catch (Exception ex) {
		OrderMate.LOG.error(ex, ex);
		Dialogs.showInfoDialog("Push DiamondBack Report", "Failed to Push Report to DiamondBack.");
	    }
	}
    };

    private Action startPushData = new AbstractAction("Start Schedule Push",
		    IconLoader.get("/ordermate/images/button_cancel.png")) {

		public void actionPerformed(ActionEvent e) {
		    boolean yes = Dialogs.showChoiceDialog("Confirm Start Scheduling",
			    "Are you sure you wish to start scheduling\n" + "to push the report to DiamondBack?");
		    if (yes) {
			// Starting sets the shared schedule to recur every trading day and marks it active.
			// Saving persists the change, and refresh() then reloads the table.
			Schedule schedule = DiamondSummaryReportHelper.getDiamondSummaryReportSchedule();
			schedule.setRecurrence("@tradingday");
			schedule.setSystemState(SystemState.ACTIVE_STATE);
			schedule.save();
			refresh();
		    }
		}
	    };

	    private Action stopPushData = new AbstractAction("Stop Schedule Push",
		    IconLoader.get("/ordermate/images/button_cancel.png")) {

		public void actionPerformed(ActionEvent e) {
		    boolean yes = Dialogs.showChoiceDialog("Confirm Stop Scheduling",
			    "Are you sure you wish to stop scheduling\n" + "to push the report to DiamondBack?");
		    if (yes) {
			Schedule schedule = DiamondSummaryReportHelper.getDiamondSummaryReportSchedule();
			// Stopping clears the recurrence string but still saves the state as ACTIVE_STATE.
			// Only the empty recurrence distinguishes a stopped schedule.
			schedule.setRecurrence("");
			schedule.setSystemState(SystemState.ACTIVE_STATE);
			schedule.save();
			refresh();
		    }
		}
	    };

	    @Override
	    protected ObjectEditor<DiamondReportConfig> createObjectEditor() {
		// No separate editor is supplied, so edits happen only in the editable cells.
		return null;
	    }

	    /**
	     * The actions are added in toolbar order: push, start, stop.
	     */
	    public DiamondReportConfigState() {
		addAction(pushData);
		addAction(startPushData);
		addAction(stopPushData);
	    }

	    @Override
	    public String getTypeName() {
		return "DiamondBack Report";
	    }

	    @SuppressWarnings("serial")
	    @Override
	    protected TableStateCentralArea<DiamondReportConfig> createCentralArea() {
		// The date column uses the same yyyy-MM-dd pattern for display and for the picker editor,
		// so a typed or picked value round-trips as shown.
		ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
			new PropertyColumnFormat(DiamondReportConfig.Properties.LABEL),
			new EditablePropertyColumnFormat(DiamondReportConfig.Properties.ENABLED),
			new EditablePropertyColumnFormat("Last Push Date",
				DiamondReportConfig.Properties.LAST_PUSH_DATE,
				new SimpleDateFormat("yyyy-MM-dd")).setCustomEditor(
						new SQLDatePickerCellEditor("yyyy-MM-dd")) });
		return new PersistentObjectTable<DiamondReportConfig>(getObjectList(),
				format);
	    }

	    @Override
	    protected Class<DiamondReportConfig> getDisplayingType() {
		return DiamondReportConfig.class;
	    }

	    @Override
	    public boolean canCreateOrDelete() {
		// The configuration rows are fixed, and only their existing values can be edited.
		return false;
	    }
}
