/*
 * Shows PiggyConfig records in a table that cannot create or delete rows. The label is read-only,
 * the enabled flag is edited in place, the web service config opens a popup
 * WebserviceConfigSetupEditor, and the last push date is shown and picked as yyyy-MM-dd. Three
 * actions are added in order. One pushes non-room sales immediately when the config is enabled.
 * The other two start or stop the scheduled push by changing the recurrence of the schedule from
 * PiggyPushNonRoomSalesHelper, saving it and refreshing the screen.
 */
package norvavex.screens.setup.configuration.advanced.piggy;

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
import norvavex.components.tableformat.PopupEditablePropertyColumnFormat;
import norvavex.screens.SQLDatePickerCellEditor;
import norvavex.screens.setup.configuration.webservice.WebserviceConfigSetupEditor;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.piggy.PiggyConfig;
import ordermate.database.integration.piggy.PiggyPushNonRoomSalesHelper;
import ordermate.database.schedule.Schedule;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.startup.PiggyPushNonRoomSalesTask;

public class PiggyConfigState extends AbstractEditableTableState<PiggyConfig> {

    /**
     * The push runs directly inside actionPerformed with no progress dialog, so the screen waits
     * until sendNonRoomSales returns.
     */
    private Action pushData = new AbstractAction("Push Non-Room Sales Now", IconLoader.get("/norvavex/images/resync.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            // If the shared config is disabled, a message is shown and no task is created.
            if (!PiggyConfig.getConfig().isEnabled()) {
                Dialogs.showMessageDialog("Push Non-Room Sales", "Cannot push Non Room Sales if Piggy is disabled.");
                return;
            }
            PiggyPushNonRoomSalesTask task = new PiggyPushNonRoomSalesTask();
            // Any exception from sendNonRoomSales replaces the success message with the failure
            // message, and nothing is rethrown.
            try {
            task.sendNonRoomSales();
            Dialogs.showInfoDialog("Push Non-Room Sales", "Non-Room Sales has been Pushed to Piggy Back successfully");
            } catch (Exception ex) {
                Dialogs.showInfoDialog("Push Non-Room Sales", "Failed to Push Non-Room Sales to Piggy Back.");
            }
        }
    };
    
    
    private Action startPushData = new AbstractAction("Start Schedule Push", IconLoader.get("/ordermate/images/button_cancel.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            boolean yes = Dialogs.showChoiceDialog("Confirm Start Scheduling", "Are you sure you wish to start scheduling\nto push the non-room charge sales to Piggy Back?");
            if (yes) {
                // After confirmation, the schedule's recurrence is set to "@tradingday" and its
                // state to ACTIVE_STATE before saving. Declining the dialog changes nothing.
                Schedule schedule = PiggyPushNonRoomSalesHelper.getPushNonRoomSalesSchedule();
                schedule.setRecurrence("@tradingday");
                schedule.setSystemState(SystemState.ACTIVE_STATE);
                schedule.save();
                // refresh runs only after save returns, so the screen reloads with the saved
                // schedule.
                refresh();
            }
        }
    };
    
    
    private Action stopPushData = new AbstractAction("Stop Schedule Push", IconLoader.get("/ordermate/images/button_cancel.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            boolean yes = Dialogs.showChoiceDialog("Confirm Stop Scheduling", "Are you sure you wish to stop scheduling\nto push the non-room charge sales to Piggy Back?");
            if (yes) {
                // This matches the start action except that the recurrence is set to an empty
                // string. The state is still set to ACTIVE_STATE.
                Schedule schedule = PiggyPushNonRoomSalesHelper.getPushNonRoomSalesSchedule();
                schedule.setRecurrence("");
                schedule.setSystemState(SystemState.ACTIVE_STATE);
                schedule.save();
                refresh();
            }
        }
    };
    
    @Override
    protected ObjectEditor<PiggyConfig> createObjectEditor() {
        return null;
    }

    /**
     * The actions are added in the order push now, start schedule, stop schedule.
     */
    public PiggyConfigState() {
        addAction(pushData);
        addAction(startPushData);
        addAction(stopPushData);
    }

    @Override
    public String getTypeName() {
        return "Property Management Integration";
    }

    @Override
    protected TableStateCentralArea<PiggyConfig> createCentralArea() {
        ColumnTableFormat columnFormat = new ColumnTableFormat(new ColumnFormat[]{
                new PropertyColumnFormat(PiggyConfig.Properties.LABEL),
                new EditablePropertyColumnFormat(PiggyConfig.Properties.ENABLED),
                new PopupEditablePropertyColumnFormat(PiggyConfig.Properties.WEB_CONFIG, new WebserviceConfigSetupEditor(), this),
                new EditablePropertyColumnFormat("Last Push Date", PiggyConfig.Properties.LAST_PUSH_DATE, new SimpleDateFormat("yyyy-MM-dd")).setCustomEditor(new SQLDatePickerCellEditor("yyyy-MM-dd"))
        });
        return new PersistentObjectTable<PiggyConfig>(getObjectList(), columnFormat);
    }

    @Override
    protected Class<PiggyConfig> getDisplayingType() {
        return PiggyConfig.class;
    }

    /**
     * Returning false limits the table to the rows getObjectList supplies.
     */
    @Override
    public boolean canCreateOrDelete() {
        return false;
    }
}
