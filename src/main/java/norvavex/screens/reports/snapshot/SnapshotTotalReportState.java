/*
 * Jasper report of snapshot totals by account type, with a date range control in the report
 * toolbar. A single searcher is created lazily over the day parts from
 * DayPart.getAllDayParts(true), with location grouping of sales turned off. It backs both the
 * provider and the date field. The field edits the searcher's own date filter, so changing the
 * range and refreshing reruns the report over the new dates.
 */
package norvavex.screens.reports.snapshot;

import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import javax.swing.JPanel;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.misc.DayPart;
import ordermate.database.reports.snapshot.SnapshotTotalByAccountReportProvider;
import ordermate.database.searchers.reports.snapshot.SnapshotReportSearcher;
import ordermate.database.users.Permission;

public class SnapshotTotalReportState extends JasperReportState {

    private SnapshotTotalByAccountReportProvider byAccountProvider;
    private SnapshotReportSearcher searcher;
    private JPanel panel;
    private DateRangeSearchField field;

    public SnapshotTotalReportState(Permission p) {
        super(null, "by Account Type", p, "View Snapshot report by Account Type");
        // getSearcher runs here in the constructor, so the provider and the later date field share
        // one searcher.
        byAccountProvider = new SnapshotTotalByAccountReportProvider(getSearcher());
        setReportProvider(byAccountProvider);
    }


    private SnapshotReportSearcher getSearcher() {
        if (searcher == null) {
            searcher = new SnapshotReportSearcher(DayPart.getAllDayParts(true));
            searcher.getSalesSearcher().setGroupByLocation(false);
        }
        return searcher;
    }

    @Override
    public void refresh() {
        field.getSearchProperty();

        super.refresh();
    }

    @Override
    public JasperToolbarFactory createJasperToolbarFactory() {
        // The anonymous factory supplies the date panel as the toolbar's custom control.
        JasperToolbarFactory fact = new JasperToolbarFactory() {

            @Override
            protected JPanel getCustomReportControlPanel() {
                return SnapshotTotalReportState.this.getDateSearchPanel();
            }
        };
        return fact;
    }

    /**
     * Panel and field are built together on the first call. Until then field is null, and refresh
     * reads field, so refresh relies on the toolbar having asked for this panel first.
     */
    private JPanel getDateSearchPanel() {
        if (panel == null) {
            panel = new JPanel();
            field = new DateRangeSearchField("Snapshot Report by Account Type", (IRangedQuerySearchFilter) getSearcher().getParams().getDateFilter(), DateTimeUtils.getOneMonthAgoCal().getTime(), new RefreshAction(this));
            panel.add(field.getJLabelForComponent());
            panel.add(field.getGuiComponent());
        }
        return panel;
    }
}
