/*
 * Shows an aggregate Jasper report for one active contest over a chosen date range. A custom
 * toolbar holds a contest combo and a date range panel, both wired to a RefreshAction built on
 * this state. Each refresh builds contest parameters, compiles a report, puts in a new provider
 * and displays the result. No provider exists before the first refresh, so the constructor passes
 * null. An updating flag blocks refreshes while init fills the contest combo.
 */
package norvavex.screens.reports.staff.contest;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.DateRangePanel;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.DateTimeUtils;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.contest.Contest;
import ordermate.database.misc.DayPart;
import ordermate.database.queries.contest.ContestQueries;
import ordermate.database.reports.contest.ContestAggregateReportProvider;
import ordermate.database.reports.contest.ContestReportParams;
import ordermate.database.reports.contest.compiler.ContestAggregateReportCompiler;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.dynamicjasper.ArbitraryPeriodReportAdapter;

public class ContestReportState extends JasperReportState implements Refreshable {
    /**
     * True only during init. Refresh returns at once while it is set, so the action events fired
     * as the combo is cleared and refilled do not each compile a report.
     */
    private boolean updating = false;

    /**
     * Created in createJasperToolbarFactory. Init calls updateContests on it right after
     * super.init, so it must exist by the time super.init returns.
     */
    private ContestReportJasperToolbarFactory toolbar;

    public ContestReportState() {
        super(null, "Contest Reports", AllPermissions.ACCESS_SALES_REPORT, "View your Contest Reports");
    }

    @Override
    protected JasperToolbarFactory createJasperToolbarFactory() {
        // A reference is kept so refresh can read the combo and the date panel later.
        // RefreshAction is built on this Refreshable state.
        return toolbar = new ContestReportJasperToolbarFactory(new RefreshAction(this));
    }

    @Override
    public void init() {
        // The flag covers both super.init and the contest reload. It is cleared only after the
        // combo is full.
        updating = true;
        super.init();
        toolbar.updateContests();
        updating = false;

    }

    @Override
    public void refresh() {
        if (updating) return;
        Contest contest = (Contest) toolbar.contestCombo.getSelectedItem();
        // When no contest is selected, for example when there are no active contests, nothing is
        // compiled and the report shown before stays.
        if (contest != null) {

            ContestReportParams contestReportParams = new ContestReportParams(contest);
            // Grouping by day part is on only when getAllDayPartsOrdered(true) returns at least
            // one day part.
            if(!DayPart.getAllDayPartsOrdered(true).isEmpty()) {
                contestReportParams.setGroupedByDayPart(true);
            } else {
                contestReportParams.setGroupedByDayPart(false);
            }

            // The range is widened to whole days: start of the start date to end of the end date.
            // Picking one date for both ends therefore covers that entire day.
            contestReportParams.setPeriod(new ArbitraryPeriodReportAdapter(
                    DateTimeUtils.getStartOfDay(toolbar.rangePanel.getStartDate()),
                    DateTimeUtils.getEndOfDay(toolbar.rangePanel.getEndDate())
            ));

            ContestAggregateReportCompiler compiler = new ContestAggregateReportCompiler(contestReportParams);

            // The report is compiled first, then wrapped in a new provider that replaces the
            // previous one, and then displayed. Each refresh repeats all three steps.
            compiler.compileReport();
            setReportProvider(new ContestAggregateReportProvider(compiler));

            displayReport();
        }
    }


    /**
     * Toolbar factory that adds the contest and date range controls. Its fields are set only when
     * getCustomReportControlPanel runs, so updateContests and refresh need that to have happened
     * first.
     */
    class ContestReportJasperToolbarFactory extends JasperToolbarFactory {

        private JComboBox contestCombo;
        private DateRangePanel rangePanel;
        private RefreshAction refresh;
        private JPanel holder;

        ContestReportJasperToolbarFactory(RefreshAction refresh) {
            this.refresh = refresh;
        }

        @Override
        protected JPanel getCustomReportControlPanel() {
            contestCombo = new JComboBox<Contest>();
            // A JComboBox fires action events when its selection changes, including while
            // updateContests clears and adds items. This is the reason for the updating guard.
            contestCombo.addActionListener(refresh);
            ComponentUtils.setupComboBox(contestCombo);
            rangePanel = new DateRangePanel();
            rangePanel.addAction(refresh);
            FieldPanelBuilder builder = new FieldPanelBuilder();
            builder.addRow("Contest", contestCombo);
            builder.addRow("Date Range", rangePanel);

            holder = builder.getPanel();
            // The builder's layout is replaced so the rows sit left-aligned in a flow.
            holder.setLayout(new FlowLayout(FlowLayout.LEFT));

            return holder;
        }

        public void updateContests() {
            // The list is cleared and then refilled with only the active contests. The query's
            // string form is what gets passed to PersistenceManager.
            contestCombo.removeAllItems();
            for (Contest contest : PersistenceManager.getObjectList(Contest.class, ContestQueries.getAllActiveContests().toString())) {
                contestCombo.addItem(contest);
            }
        }
    }

}
