/*
 * Offers one screen where the user picks any visible custom report from a combo and runs it for a
 * chosen period. The base creates the toolbar with the combo enabled, and init fills the combo.
 * refresh compiles the selected report for the toolbar's period and displays it.
 */
package norvavex.screens.reports.custom;

import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.search.control.RefreshAction;

import java.util.Date;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.CustomReportProvider;
import ordermate.database.reports.config.custom.CustomReportSearchParams;
import ordermate.database.reports.config.custom.compiler.CustomReportCompiler;
import ordermate.database.users.AllPermissions;

/**
 * This class is a State wrapper around the Custom Report Compiler.
 */
@Deprecated
public class LegacyCustomReportState extends JasperReportState implements Refreshable {

    /**
     * True while init runs, so that any refresh fired while the toolbar is built or the combo is
     * filled returns at once.
     */
    private boolean updating = false;
    private CustomReportJasperToolbarFactory toolbar;

    public LegacyCustomReportState() {
        super(null, "Custom Reports", AllPermissions.ACCESS_SALES_REPORT, "View your Custom Reports");
    }

    @Override
    protected JasperToolbarFactory createJasperToolbarFactory() {
        return this.toolbar = new CustomReportJasperToolbarFactory(new RefreshAction(this), getUser(), true);
    }

    @Override
    public void init() {
        this.updating = true;
        super.init();
        // Fills the combo after super.init, while updating is still true, so that no report is
        // compiled during filling.
        this.toolbar.updateReports();
        this.updating = false;
    }

    @Override
    public void refresh() {
        if (this.updating) { return; }
        
        // Reads the combo directly; this works only because this state always builds its toolbar
        // with the combo enabled.
        CustomReport report = (CustomReport) this.toolbar.getReportCombo().getSelectedItem();
        Date from = this.toolbar.getPeriodPanel().getStartDate();

        // When no reports are visible the combo has no selection, so nothing is compiled and the
        // previous display stays.
        if (report != null) {
            CustomReportCompiler compiler = new CustomReportCompiler(new CustomReportSearchParams(report));
            compiler.setPeriodReportAdapter(this.toolbar.getAdapter());
            compiler.setReportDate(from);
            compiler.compileReport();
            setReportProvider(new CustomReportProvider(compiler));
            displayReport();
        }
    }
}
