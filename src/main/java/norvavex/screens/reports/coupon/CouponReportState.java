/*
 * Screen state for the "Coupon Usage" report, gated by ACCESS_COUPONS_SCREEN. A single
 * CouponReportSearcher is created the first time it is asked for and then reused, so the
 * CouponReportSearch panel built on it works against the same instance as any other caller of
 * getSearcher. Results appear in a seven-column table bound to the state's object list.
 */
package norvavex.screens.reports.coupon;

import ca.odell.glazedlists.BasicEventList;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.coupon.CouponReport;
import ordermate.database.reports.coupon.CouponReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CouponReportState extends AbstractTableState<CouponReport> implements SearchGuiState
{

    private CouponReportSearcher searcher;

    public CouponReportState()
    {
        super("Coupon Usage", AllPermissions.ACCESS_COUPONS_SCREEN, "View the usage of coupons");

    }

    @Override
    public CouponReportSearcher getSearcher()
    {
        // The searcher is built on first use; later calls return the same instance.
        if (searcher == null)
        {
            searcher = new CouponReportSearcher();
        }
        return searcher;
    }

    @Override
    protected NorvaVexObjectSearch<CouponReport> createSearchPanelFactory()
    {
        // The search panel is given a fresh, empty BasicEventList as its view.
        return new CouponReportSearch(getSearcher(), new BasicEventList<CouponReport>());
    }

    @Override
    protected TableStateCentralArea<CouponReport> createCentralArea()
    {
        // Columns appear in array order: group, the four counts, then the two averages as
        // preformatted strings.
        ColumnFormat[] cols = new ColumnFormat[]
        {
            new PropertyColumnFormat(CouponReport.Properties.GROUP),
            new PropertyColumnFormat(CouponReport.Properties.NUM_ISSUED),
            new PropertyColumnFormat(CouponReport.Properties.NUM_ACTIVATED),
            new PropertyColumnFormat(CouponReport.Properties.NUM_USED),
            new PropertyColumnFormat(CouponReport.Properties.NUM_REDEMPTIONS),
            new PropertyColumnFormat(CouponReport.Properties.AVG_ACTIVATION_STRING),
            new PropertyColumnFormat(CouponReport.Properties.AVG_REDEMPTION_STRING)
        };
        ColumnTableFormat columnTableFormat = new ColumnTableFormat(cols);
        // The table reads the state's own object list.
        PersistentObjectTable<CouponReport> couponReportTable = new PersistentObjectTable<CouponReport>(getObjectList(), columnTableFormat);
        return couponReportTable;
    }

    @Override
	protected Class<CouponReport> getDisplayingType()
    {
        return CouponReport.class;
    }
}
