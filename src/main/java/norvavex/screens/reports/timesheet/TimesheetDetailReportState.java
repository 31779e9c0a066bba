/*
 * Tab that shows a Jasper detail report of the shared timesheet search, grouped by the choice in a
 * toolbar combo. It starts with an empty provider. In init, it swaps in the real provider only if
 * the user can print timesheets. Each refresh passes the selected grouping to that provider before
 * the report reruns. On the first run, the helper's export actions are added to this tab.
 */
package norvavex.screens.reports.timesheet;

import au.com.ordermate.gui.adminkit.AdminGuiUtils;
import au.com.ordermate.search.control.RefreshAction;

import ca.odell.glazedlists.BasicEventList;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.reports.timesheet.TimesheetsDetailReportProvider;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.impl.EmptyReportProvider;

public class TimesheetDetailReportState extends JasperReportState
{
    private TimesheetSearchState searchState;
    private TimesheetsDetailReportProvider reportProvider;
    private TimesheetActionHelper actionHelper;
    private JComboBox groupingComboBox;

    public TimesheetDetailReportState(TimesheetSearchState timesheetSearchState, TimesheetActionHelper actionHelper)
    {
        super(null, "Detailed Report", AllPermissions.ACCESS_USERS_SCREEN, "Show detailed report of Timesheets.");
        this.searchState = timesheetSearchState;
        this.actionHelper = actionHelper;

        // This text is shown when the report has no rows.
        setReportProvider(new EmptyReportProvider());  //to be filled in later when the providers become available

        setNoResultText("There are no results for the report criteria or there are no users in the system with a Payroll ID.");

        // The options are the provider's Grouping values. Picking one refreshes the report
        // straight away.
        groupingComboBox = new JComboBox(TimesheetsDetailReportProvider.Grouping.values());
        groupingComboBox.setName("groupingComboBox");
        groupingComboBox.addActionListener(new RefreshAction(this));
        AdminGuiUtils.getInstance().standardComboSetup(groupingComboBox);
    }

    @Override
    protected void init()
    {
        // The provider is set before super.init so the first build uses it. The null check keeps
        // one provider across repeated init calls.
        if (hasUserPermission() && reportProvider == null)
        {
            reportProvider = new TimesheetsDetailReportProvider(getSearchState().getSearcher());
            setReportProvider(reportProvider);
        }
        super.init();
        // Limited to the first run so the export actions are not added twice.
        if (isFirstRun())
        {
            actionHelper.addStateSpecificActions(this);
        }
    }

    @Override
    public void refresh()
    {
        // reportProvider is never set when the user lacks print permission; the empty provider
        // is used then.
        if (reportProvider != null)
        {
            // The grouping is applied before super.refresh so the report reflects the current
            // selection.
            reportProvider.setGrouping((TimesheetsDetailReportProvider.Grouping) groupingComboBox.getSelectedItem());
        }
        super.refresh();
    }


    @Override
    protected JasperToolbarFactory createJasperToolbarFactory()
    {
        return new JasperToolbarFactory()
        {
            @Override
            protected JComponent getCustomReportControlPanel()
            {
                FieldPanelBuilder builder = new FieldPanelBuilder();
                builder.addRow("Group By:", groupingComboBox);
                return builder.getPanel();
            }
        };
    }

    /**
     * Falls back to a standalone search state when the constructor was given null.
     */
    private TimesheetSearchState getSearchState()
    {
        if (searchState == null)
        {
            searchState = new TimesheetSearchState(new BasicEventList<FinanceTimesheet>());
        }
        return searchState;
    }

    private boolean hasUserPermission()
    {
        // With no logged-in user, permission is treated as denied.
        return (getUser() != null) ? getUser().hasPermission(AllPermissions.PRINT_TIMESHEET) : false;
    }
}
