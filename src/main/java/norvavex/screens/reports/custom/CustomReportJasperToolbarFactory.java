/*
 * Builds the toolbar controls for custom report screens: an optional report combo, a period
 * selector and an editable effective date range. Choosing a period copies its dates into the range
 * through periodChanged, with start and end swapped for week-ending periods. getAdapter reads the
 * range back and returns either the selector's adapter or an arbitrary-period adapter when the
 * dates were edited. getCustomReportControlPanel must run before getAdapter, getPeriodPanel or
 * periodChanged, because it creates the panels those methods use.
 */
package norvavex.screens.reports.custom;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.search.control.DateRangePanel;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.DateTimeUtils;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import norvavex.components.search.searchfield.PeriodReportSelector;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.dynamicjasper.ArbitraryPeriodReportAdapter;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * This class is a Jasper Toolbar factory for Custom Reports.
 */
class CustomReportJasperToolbarFactory extends JasperToolbarFactory {

    private JComboBox<CustomReport> reportCombo;
    private PeriodReportSelector periodPanel;
    private DateRangePanel rangePanel;
    private RefreshAction refresh;
    private User currentUser;

    /**
     * When false, no combo is built, and reportCombo stays null for the life of this factory.
     */
    private final boolean showReportCombo;

    CustomReportJasperToolbarFactory(RefreshAction refresh, User user, boolean showReportCombo) {
        this.refresh = refresh;
        this.currentUser = user;
        this.showReportCombo = showReportCombo;
    }

    public PeriodReportAdapter getAdapter() {
        final PeriodReportAdapter adapter = periodPanel.getAdapter();

        // For week-ending periods periodChanged stored the dates swapped in the range panel, so
        // they are swapped back here before being compared.
        boolean reversal = PeriodReportAdapter.WEEK_ENDING.equals(adapter);

        Date start = DateTimeUtils.getStartOfDay(reversal ? rangePanel.getEndDate() : rangePanel.getStartDate());
        Date end = DateTimeUtils.getEndOfDay(reversal ? rangePanel.getStartDate() : rangePanel.getEndDate());

        // Both sides are normalised to day boundaries. If the range differs from the selector's
        // period, for example a one-week period widened by a day, an arbitrary adapter covering
        // exactly the typed dates is returned.
        if (
            !(start.equals(DateTimeUtils.getStartOfDay(periodPanel.getStartDate())) &&
            end.equals(DateTimeUtils.getEndOfDay(periodPanel.getEndDate())))
        ) {
            return new ArbitraryPeriodReportAdapter(start, end);
        }

        return adapter;
    }

    @Override
    protected JPanel getCustomReportControlPanel() {
        FieldPanelBuilder builder = new FieldPanelBuilder();

        periodPanel = new PeriodReportSelector("Period", refresh);
        // Links the selector's changed signal to periodChanged by method name, so renaming that
        // method silently breaks the link.
        periodPanel.changed.connect(this, "periodChanged");

        rangePanel = new DateRangePanel();

        if (this.showReportCombo) {

            this.reportCombo = new JComboBox<>();
            ComponentUtils.setupComboBox(this.reportCombo);

            builder.addRow("Report", this.reportCombo);
        }
        builder.addRow(periodPanel.getJLabelForComponent(), periodPanel.getGuiComponent());
        builder.addRow("Effective Date Range", this.rangePanel);

        return builder.getPanel();
    }

    public JComboBox<CustomReport> getReportCombo() {
        return this.reportCombo;
    }

    public PeriodReportSelector getPeriodPanel() {
        return this.periodPanel;
    }

    /**
     * Replaces every combo entry with the reports the current user may see. It does nothing when
     * the combo was never built.
     */
    public void updateReports() {
        if (this.reportCombo != null) {
            this.reportCombo.removeAllItems();
            for (CustomReport report : CustomReportStateHelper.getCustomReportsToDisplay(currentUser)) {
                this.reportCombo.addItem(report);
            }
        }
    }

    public void periodChanged() {
        // Mirrors the swap that getAdapter undoes, so the two methods must stay consistent.
        if (PeriodReportAdapter.WEEK_ENDING.equals(periodPanel.getAdapter())) {
            rangePanel.setStartDate(periodPanel.getEndDate());
            rangePanel.setEndDate(periodPanel.getStartDate());
        }
        else {
            rangePanel.setStartDate(periodPanel.getStartDate());
            rangePanel.setEndDate(periodPanel.getEndDate());
        }
    }
}
