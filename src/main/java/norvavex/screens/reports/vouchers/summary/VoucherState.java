/*
 * Voucher summary table tab. It lists gift vouchers with their ID, customer, creation time, last
 * activity, remaining value and state, plus a totals row. Results are fetched in pages through one
 * pager, which is shared by the search's refresh strategy and the page control. A "Fetch
 * Voucher..." action looks up one voucher by unique ID through the voucher administrator and shows
 * its state in a dialog. Double-clicking a row opens the "Voucher Audit" screen filtered to that
 * voucher.
 */
package norvavex.screens.reports.vouchers.summary;

import au.com.ordermate.application.ApplicationNavigator;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.search.pager.PagerModel;
import au.com.ordermate.util.DateTimeUtils;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.table.TableCellRenderer;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.table.TotalsTableModelBuilder;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.vouchers.audit.VoucherAuditCompositeState;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.searchers.reports.vouchers.VoucherSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.integration.voucher.VoucherAdministratorRMI;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jfree.ui.DateCellRenderer;

public class VoucherState extends AbstractTableState<GiftVoucher> {

    /**
     * Number of vouchers fetched per page.
     */
    private static final int PAGE_RESULTS = 1000;
    private AbstractAction fetchVoucherButton;
    
    /**
     * The same pager is passed to the search's paged refresh strategy and to the page control
     * added in init, so moving between pages fetches that page's results.
     */
    private PagerModel pager = new PagerModel(PAGE_RESULTS);

    public VoucherState() {
        super("Voucher Summary", AllPermissions.CONFIG_GIFT_VOUCHERS, "View all vouchers for your store, filtering by customer or voucher number.");
    }

    @Override
    protected void init() {
        // getSearcher calls init every time it runs, so this guard stops the action and the page
        // control from being added more than once.
        if (initCalled) {
            return;
        }
        super.init();

        // Looks up a single voucher by its unique ID and shows its state
        fetchVoucherButton = new AbstractAction("Fetch Voucher...") {

            @Override
            public void actionPerformed(ActionEvent e) {
                
                // Returns null when the dialog is cancelled, and then nothing is looked up. An
                // empty entry is still passed to the lookup.
                String input = JOptionPane.showInputDialog("Unique ID", "");
                
                if (input != null) {
                    GiftVoucher voucher = VoucherAdministratorRMI.getInstance().getVoucher(input);
                    if (voucher != null) {

                        Dialogs.showInfoDialog("Retrieved " + input, "Voucher found: " + voucher.getSystemState() + " cached value: " + voucher.getCachedValue());
                    } else {

                        Dialogs.showInfoDialog("Cannot retreive " + input, "Cannot retrieve voucher.");
                    }
                }
            }
        };
        addAction(fetchVoucherButton);
        
        addPageControl(pager);
    }

    @Override
    protected TableStateCentralArea<GiftVoucher> createCentralArea() {
        // Array order is column order: ID, customer, created, last active, remaining value, system
        // state.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
            new PropertyColumnFormat(GiftVoucher.Properties.UNIQUE_ID),
            new PropertyColumnFormat(GiftVoucher.Properties.CUSTOMER), createCreationDateTimeFormat(),
            createLastActiveDateTimeFormat(),
            new PropertyColumnFormat("Charge Left", GiftVoucher.Properties.CACHED_VALUE),
            new PropertyColumnFormat(GiftVoucher.Properties.SYSTEM_STATE)
        });

        PersistentObjectTable<GiftVoucher> table = new PersistentObjectTable<GiftVoucher>(getObjectList(), format);
        TotalsTableModelBuilder ttmb = new TotalsTableModelBuilder("Unique Id", "Customer", "Date Created", "Last Active", "System State");
        table.setTotalsBuilder(ttmb);
        return table;
    }

    @Override
    protected Class<GiftVoucher> getDisplayingType() {
        return GiftVoucher.class;
    }

    @Override
    public NorvaVexObjectSearch<GiftVoucher> createSearchPanelFactory() {
        // Uses the paged strategy with the shared pager, so each query fetches at most one page of
        // results.
        VoucherSearch searcher = new VoucherSearch();
        searcher.usePagedObjectQueryRefreshStrategy(pager);
        return searcher;
    }

    @Override
    public void gotObjectDoubleClicked(GiftVoucher toEdit) {
        // The cast relies on the state registered as "Voucher Audit" being a
        // VoucherAuditCompositeState. setVoucher then filters that screen to the double-clicked
        // voucher.
        ApplicationNavigator nav = GuiApp.getAppComplex().getApplicationNavigator();
        nav.navigateTo("Voucher Audit");
        ((VoucherAuditCompositeState) nav.getState("Voucher Audit")).setVoucher(toEdit);
    }

    /**
     * Returns a Date and leaves its formatting to a DateCellRenderer with the application's
     * date-time format. This differs from Last Active, which returns text.
     */
    private AbstractColumnFormat createCreationDateTimeFormat() {
        return new AbstractColumnFormat("Date Created", GiftVoucher.class) {

            @Override
            public Object resolveColumnValue(Object baseObject) {
                GiftVoucher gv = (GiftVoucher) baseObject;
                return DateTimeUtils.combineDateAndTime(gv.getCreationDate(), gv.getCreationTime());
            }

            @Override
            public TableCellRenderer getCustomRenderer() {
                return new DateCellRenderer(DateTimeUtils.getDateTimeFormat());
            }
        };
    }
    
    /**
     * Scans every transaction and keeps the latest combined date and time. For example,
     * transactions at 10:00 and 14:30 on the same day give 14:30. Because the comparison is
     * strictly after, an equal later entry does not replace the one already kept. A voucher with
     * no transactions gives null, which leaves the cell empty.
     */
    private static AbstractColumnFormat createLastActiveDateTimeFormat() {
        return new AbstractColumnFormat("Last Active", GiftVoucher.class) {

            @Override
            public Object resolveColumnValue(Object baseObject) {
                final GiftVoucher gv = (GiftVoucher) baseObject;
                Date latest = null;
                
                for (GiftVoucherTransaction gvt : gv.getTransactions()) {
                    Date current = DateTimeUtils.combineDateAndTime(gvt.getCreationDate(), gvt.getCreationTime());
                    if (latest == null || current.after(latest)) {
                        latest = current;
                    }
                }
                
                return latest == null ? null : DateTimeUtils.getDateTimeFormat().format(latest);
            }
        };
    }
    
    public VoucherSearcher getSearcher() {
        // Calls init first, so the search factory exists when the composite state asks for the
        // searcher during its own construction.
        init();
        return ((VoucherSearch)getSearchFactory()).getSearcher();
    }
}
