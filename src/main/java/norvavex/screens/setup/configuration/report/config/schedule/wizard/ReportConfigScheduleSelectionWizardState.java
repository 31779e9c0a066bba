/*
 * First step of the schedule wizard: the user picks an existing active report configuration, or
 * creates one, to build a ReportConfigSchedule around. A new schedule object is passed on through
 * newObjectReceived. Moving forward is allowed only when the chosen configuration is persistent,
 * and the cron step follows. Going back emits killObject.
 */
package norvavex.screens.setup.configuration.report.config.schedule.wizard;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.wizard.AbstractWizardState;
import norvavex.adminkit.wizard.GenericWizard;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.setup.configuration.report.config.wizard.ReportConfigWizardState;

import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportConfigSchedule;
import ordermate.reports.table.PropertyColumnFormat;

public class ReportConfigScheduleSelectionWizardState extends AbstractWizardState implements ActionListener {

    private PersistentObjectTable<ReportConfig> table;
    private JButton newConfig;

    public ReportConfigScheduleSelectionWizardState() {
        // The cron-setting step is the state that follows this one.
        super(new ReportConfigScheduleCronSetWizardState());
    }

    @Override
    public JPanel initCentralContent() {

        JPanel toReturn = new JPanel(new BorderLayout());

        ColumnTableFormat format = new ColumnTableFormat();

        format.addColumn(new PropertyColumnFormat<ReportConfig>(ReportConfig.Properties.LABEL));
        format.addColumn(new PropertyColumnFormat<ReportConfig>(ReportConfig.Properties.TYPE));

        table = new PersistentObjectTable<ReportConfig>(getTableContents(), format);

        newConfig = new JButton("Create New Report Configuration");
        newConfig.addActionListener(this);

        JPanel buttonWrapper = new JPanel();
        buttonWrapper.add(newConfig);

        // The table fills the centre, with the create button centred in its own panel below.
        toReturn.add(table, BorderLayout.CENTER);
        toReturn.add(buttonWrapper, BorderLayout.SOUTH);


        return toReturn;

    }

    @Override
    public String getInstructionText() {
        return "Which report configuration would you like to schedule?";
    }

    @Override
    public String getTitleBarText() {
        return "Select a report";
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean prepareForStateChange(PersistentObject object) {

        ReportConfig config = null;

        // If the wizard already holds a schedule with a configuration, that configuration is
        // reused and no new schedule is emitted.
        if (object != null) {
            config = ((ReportConfigSchedule) object).getReportConfig();
        }

        if (config == null) {

            // The new schedule is emitted before the null check below, so that check only decides
            // whether the step may be left.
            config = table.getSelectedObject();
            newObjectReceived.emit(new ReportConfigSchedule(config));
        }

        if (config == null) {

            Dialogs.showInfoDialog("Oops!", "A report configuration must be selected before you can continue.");
            return false;
        }

        // An unsaved configuration returns false and keeps the user on this step without a
        // message.
        return config.isPersistent();
    }

    @Override
    public void prepareForReturn(PersistentObject object) {
        // Emits killObject when backing out of this step.
        killObject.emit();
    }

    @SuppressWarnings("unchecked")
    private EventList<ReportConfig> getTableContents() {

        // Only active configurations are offered, shown by label and type.
        List<ReportConfig> configs = PersistenceManager.getObjectList(ReportConfig.class, Query.select(ReportConfig.class).active(ReportConfig.class).toString());
        return GlazedLists.eventList(configs);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        if (source == newConfig) {

            // Opens a separate wizard for a new report configuration, sized 450 by 400, and reads
            // its object once the constructor returns.
            GenericWizard<ReportConfig> wiz = new GenericWizard<ReportConfig>(new ReportConfigWizardState(), new Dimension(450, 400));

            // Only a configuration that exists and is persistent is wrapped in a new schedule,
            // followed by a changeState signal. A cancelled or unsaved result leaves this step
            // unchanged.
            if (wiz.getObject() != null && wiz.getObject().isPersistent()) {
                newObjectReceived.emit(new ReportConfigSchedule(wiz.getObject()));
                changeState.emit();
            }
        }
    }
}
