/*
 * Shows a Jasper takings summary report whose date range is set from a field in the report
 * toolbar. The state builds its own report provider, and the toolbar panel ties a date range field
 * to that provider's date range filter. getRefreshAction creates one ManualRefreshAction and
 * reuses it. When that action runs, it reads the date field first, then does the normal refresh.
 * The toolbar panel gives the field to the action, so the action can only read it once the panel
 * has been built.
 */
package norvavex.screens.reports.takings;

import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.reports.takings.TakingsSummaryReportProvider;
import ordermate.database.users.AllPermissions;

public class TakingsSummaryReportState extends JasperReportState
{
    /**
     * Built with the state, so the toolbar's date field and the report both use this provider's
     * searcher.
     */
    private TakingsSummaryReportProvider mainProvider = new TakingsSummaryReportProvider();
    /**
     * Stays null until getRefreshAction first runs.
     */
    public ManualRefreshAction manualRefreshAction;

    public TakingsSummaryReportState()
    {
        super(null, "Takings Summary Report", AllPermissions.ACCESS_SALES_REPORT,
                "Cashdrawer Takings / Restaurant Discount Summary / Day-Day Takings Summary");
        setReportProvider(mainProvider);
    }

    @Override
    public RefreshAction getRefreshAction()
    {
        // Lazy creation means the action is added to the state only once, however often callers
        // ask for it.
        if (manualRefreshAction == null)
        {
            manualRefreshAction = new ManualRefreshAction(this);
            addAction(manualRefreshAction);
        }

        return manualRefreshAction;
    }

    @Override
    public void refresh()
    {
        super.refresh();
    }

    @Override
    public JasperToolbarFactory createJasperToolbarFactory()
    {
        return new JasperToolbarFactory()
        {
            @Override
            protected JPanel getCustomReportControlPanel()
            {
                JPanel panel = new JPanel();
                // The getRefreshAction() argument is evaluated before the next line runs, so
                // manualRefreshAction is already set when the field is handed to it.
                final DateRangeSearchField field = new DateRangeSearchField("Takings Summary", mainProvider.getSearcher().getDateRangeFilter(),
                        DateTimeUtils.getOneMonthAgoCal().getTime(), getRefreshAction());
                manualRefreshAction.setDateRangeSearchField(field);

                field.useFixedDates();
                panel.add(field.getJLabelForComponent());
                panel.add(field.getGuiComponent());

                return panel;
            }
        };
    }

    /**
     * A refresh action that reads the date range field before running the normal refresh.
     */
    private class ManualRefreshAction extends RefreshAction
    {
        private DateRangeSearchField searchField;

        public ManualRefreshAction(Refreshable newToRefresh)
        {
            super(newToRefresh);
        }

        public void setDateRangeSearchField(DateRangeSearchField searchField)
        {
            this.searchField = searchField;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The property's value is discarded; it is read for its effect on the filter. The null
            // check covers a refresh that runs before the toolbar panel has been built.
            if (searchField != null) searchField.getSearchProperty();
            super.actionPerformed(e);
        }
    }
}
