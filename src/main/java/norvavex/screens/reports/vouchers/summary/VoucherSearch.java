/*
 * Search bar for the voucher summary table. It filters by voucher code, first name, last name and
 * creation date range, each bound to a filter on the searcher. A "Hide $0 Vouchers" checkbox sets
 * a flag on the searcher directly and triggers its own refresh.
 */
package norvavex.screens.reports.vouchers.summary;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.searchers.reports.vouchers.VoucherSearcher;

public class VoucherSearch extends ObjectPropertySearch<GiftVoucher> implements ActionListener {

    /**
     * Field initializers run after the superclass constructor, so this searcher and the refresh
     * action exist before the constructor body binds fields to them.
     */
    private VoucherSearcher searcher = (VoucherSearcher) (Object) super.getPropertySearcher();
    
    private RefreshAction refresh = new RefreshAction(this);
    private JCheckBox hideZeroDollarVouchers;
    
    public VoucherSearch() {
        super(GiftVoucher.class);
        addSearchField(new StringSearchField("Voucher Code", searcher.getUuidPrefixFilter(), refresh));
        addSearchField(new StringSearchField("First Name", searcher.getFirstNameFilter(), refresh));
        addSearchField(new StringSearchField("Last Name", searcher.getLastNameFilter(), refresh));
        DateRangeSearchField creationSearch = new DateRangeSearchField("Creation Date", searcher.getCreationDateRangeFilter(), null, refresh);
        // Both ends of the creation range start empty rather than at a default range.
        creationSearch.getDateRangePanel().setStartDate(null);
        creationSearch.getDateRangePanel().setEndDate(null);
        addSearchField(creationSearch);
        
        hideZeroDollarVouchers = new JCheckBox("Hide $0 Vouchers", true);
        hideZeroDollarVouchers.addActionListener(this);
        addToSearchPanel(hideZeroDollarVouchers);
    }

    @Override
    protected ObjectQuerySearcher<GiftVoucher> constructPropertySearcher() {
        return (ObjectQuerySearcher) new VoucherSearcher();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the checkbox is listened to here. Its state is copied to the searcher before the
        // refresh so the new query uses it.
        if (e.getSource() == hideZeroDollarVouchers) {
            searcher.setHideZeroDollarVouchers(hideZeroDollarVouchers.isSelected());
            refresh.doRefresh();
        }
    }

    public VoucherSearcher getSearcher() {
        return (VoucherSearcher) (Object) getPropertySearcher();
    }
}
