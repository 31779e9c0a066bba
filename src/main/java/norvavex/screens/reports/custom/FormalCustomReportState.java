/*
 * Wraps a single custom report as a Jasper report screen. The provider starts as null and is only
 * set in refresh, which compiles the report for the toolbar's chosen period and displays it. The
 * base creates the toolbar through createJasperToolbarFactory, without a report combo, and it must
 * exist before refresh runs. The screen reports itself as hidden when the user can no longer see
 * the report.
 */
package norvavex.screens.reports.custom;

import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.search.control.RefreshAction;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.CustomReportProvider;
import ordermate.database.reports.config.custom.CustomReportSearchParams;
import ordermate.database.reports.config.custom.compiler.CustomReportCompiler;
import ordermate.database.users.AllPermissions;

/**
 * This class is a State wrapper for a Formal {@link CustomReport}
 */
public class FormalCustomReportState extends JasperReportState implements Refreshable {

    private final CustomReport report;
    private CustomReportJasperToolbarFactory toolbar;

    public FormalCustomReportState(CustomReport report) {
        super(null, report.getTitle(), AllPermissions.ACCESS_SALES_REPORT, report.getSubTitle());
        this.report = report;
    }

    @Override
    public String getAccessLevel() {
        // Rebuilds the full visible list on every check, which includes an RMI call for transient
        // reports. The contains test relies on CustomReport equality.
        if (CustomReportStateHelper.getCustomReportsToDisplay(getUser()).contains(this.report)) {
            return super.getAccessLevel();
        }
        return "HIDDEN";
    }

    @Override
    protected JasperToolbarFactory createJasperToolbarFactory() {
        // Keeps a reference to the toolbar so that refresh can read its adapter and period panel.
        return this.toolbar = new CustomReportJasperToolbarFactory(new RefreshAction(this), getUser(), false);
    }

    @Override
    public void refresh() {
        super.refresh();

        // A new compiler and provider are built on every refresh, so each refresh reflects the
        // current period and date range.
        CustomReportCompiler compiler = new CustomReportCompiler(new CustomReportSearchParams(this.report));
        compiler.setPeriodReportAdapter(this.toolbar.getAdapter());
        // The report date is the selector's start date even when getAdapter returns an arbitrary
        // edited range.
        compiler.setReportDate(this.toolbar.getPeriodPanel().getStartDate());

        compiler.compileReport();
        setReportProvider(new CustomReportProvider(compiler));
        displayReport();
    }
}
