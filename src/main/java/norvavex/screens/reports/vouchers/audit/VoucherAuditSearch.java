/*
 * Search bar for the voucher audit table: it filters gift voucher transactions by date used,
 * provider, voucher and sales location. The voucher combo depends on the other fields. It is
 * rebuilt from the selected provider and the picker dates whenever either changes, and it stays
 * disabled while that list is empty. Item events from the provider combo and action events from
 * both date pickers all go to one handler. A refresh with no voucher selected leaves the table
 * empty, so rows only appear once a single voucher is chosen.
 */
package norvavex.screens.reports.vouchers.audit;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.DateRangePanel;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.SearchBarPanel;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.integration.giftvoucher.GiftVoucherConfiguration;
import ordermate.database.queries.finance.voucher.VoucherQueries;
import ordermate.database.searchers.reports.vouchers.VoucherTransactionSearcher;

public class VoucherAuditSearch extends ObjectPropertySearch<GiftVoucherTransaction> implements ItemListener, ActionListener {

    /**
     * The searcher built by constructPropertySearcher, held under its concrete type so its filters
     * can be bound to the fields below.
     */
    private final VoucherTransactionSearcher searcher;
    private EventList<GiftVoucherConfiguration> providers;
    /**
     * Replaced each time getVouchers runs; refreshVoucherList reads it straight after to decide
     * whether the voucher combo is enabled.
     */
    private EventList<GiftVoucher> vouchers;
    private final DateRangeSearchField dateRangeField;
    private final ComboSearchField providerComboField;
    private final ComboSearchField voucherComboField;
    private final MultiSelectComboSearchField salesLocationField;
    
    public VoucherAuditSearch() {
        super(GiftVoucherTransaction.class);
        RefreshAction refresh = new RefreshAction(this);
        // Casting through Object skips the compiler's check between the declared searcher type and
        // this class. It depends on constructPropertySearcher returning a
        // VoucherTransactionSearcher.
        this.searcher = (VoucherTransactionSearcher) (Object) getPropertySearcher();
        dateRangeField = new DateRangeSearchField("Date Used", searcher.getCreatedDayRangeFilter(), null, refresh);
        // Listening on both pickers means any date change rebuilds the voucher list for the new
        // range.
        dateRangeField.getDateRangePanel().getStartPicker().addActionListener(this);
        dateRangeField.getDateRangePanel().getEndPicker().addActionListener(this);
        addSearchField(dateRangeField);
        
        // The provider combo is given no filter, so it never narrows the query directly. It only
        // narrows the voucher list through the item listener. It must be built before the voucher
        // combo, because getVouchers reads its selection.
        providerComboField = new ComboSearchField("Provider", (ISingleValueSearchFilter)null, false, refresh, getProviders());
        providerComboField.getComboBox().addItemListener(this);
        providerComboField.getComboBox().setPreferredSize(new Dimension(providerComboField.getComboBox().getPreferredSize().width + 50, providerComboField.getComboBox().getPreferredSize().height));
        addSearchField(providerComboField);
        
        // getVouchers runs while voucherComboField is still null. That works because getVouchers
        // only reads the provider and date fields.
        voucherComboField = new ComboSearchField("Voucher", searcher.getVoucherFilter(), false, refresh, getVouchers());
        voucherComboField.setRenderer(createVoucherRenderer());
        voucherComboField.getComboBox().addItemListener(this);
        voucherComboField.getComboBox().setPreferredSize(new Dimension(voucherComboField.getComboBox().getPreferredSize().width + 50, voucherComboField.getComboBox().getPreferredSize().height));
        // Starts disabled. refreshVoucherList at the end of the constructor enables it if the
        // provider and dates yield any vouchers.
        voucherComboField.setEnabled(false);
        addSearchField(voucherComboField);
        
        salesLocationField = new MultiSelectComboSearchField("Sales Location", searcher.getSalesLocationFilter(), refresh, GlazedLists.eventList(SalesLocation.getSalesLocations()));
        addSearchField(salesLocationField);
        
        // Runs once every field exists. Before this point refreshVoucherList would skip its work
        // because voucherComboField was null.
        refreshVoucherList();
    }
    
    public void selectVoucher(GiftVoucher voucher) {
        // The range runs from the voucher's creation to now, so every transaction it has had falls
        // inside it.
        dateRangeField.getDateRangePanel().setDates(voucher.getCreationDate(), new Date());
        // The provider is set before the voucher because a provider selection rebuilds the voucher
        // list through the item listener. Done the other way, that rebuild could follow the
        // voucher selection.
        providerComboField.setSelectedObject(VoucherQueries.getConfigForVoucher(voucher));
        voucherComboField.setSelectedObject(voucher);
        voucherComboField.setEnabled(true);
        // Clearing every filter value and then setting only the voucher filter means this first
        // search is limited by the voucher alone.
        searcher.clearSearchFilterValues();
        searcher.getVoucherFilter().setSearchValue(voucher);
        doRefresh();
    }
    
    @Override
    protected ObjectQuerySearcher<GiftVoucherTransaction> constructPropertySearcher() {
        return (ObjectQuerySearcher) new VoucherTransactionSearcher();
    }

    @Override
    protected void addToSearchGui(SearchBarPanel searchGui, SearchGuiField field) {
        // The date range is shown as two separately labelled pickers rather than as a single
        // field.
        if (field instanceof DateRangeSearchField) {
            DateRangePanel panel = ((DateRangeSearchField) field).getDateRangePanel();
            searchGui.addSearchField("Start Date Used:", panel.getStartPicker());
            searchGui.addSearchField("End Date Used:", panel.getEndPicker());
        } else {
            super.addToSearchGui(searchGui, field);
        }
    }

    private EventList<GiftVoucherConfiguration> getProviders() {
        providers = GlazedLists.eventList(VoucherQueries.getActiveVoucherProviders());
        return providers;
    }
    
    /**
     * With no provider selected this returns an empty list. Otherwise it returns that provider's
     * vouchers used between the start and end picker dates. The result is also stored in the
     * vouchers field.
     */
    private EventList<GiftVoucher> getVouchers() {
        GiftVoucherConfiguration config = (GiftVoucherConfiguration) providerComboField.getSelectedObject();
        if (config != null) {
            vouchers = GlazedLists.eventList(VoucherQueries.getVouchersForConfigUsedBetweenDates(config, dateRangeField.getDateRangePanel().getStartDate(), dateRangeField.getDateRangePanel().getEndDate()));
        } else {
            vouchers = GlazedLists.eventList(new ArrayList<>());
        }
        
        return vouchers;
    }
    
    /**
     * Each voucher is shown as its unique ID followed by its cached value. A null entry keeps the
     * default rendering.
     */
    private ListCellRenderer createVoucherRenderer() {
        return new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus); 
                GiftVoucher gv = (GiftVoucher)value;
                if (gv != null) {
                    ((JLabel)comp).setText(gv.getUniqueId() + " " + gv.getCachedValue().toString());
                }
                return comp;
            }
        };     
    }
    
    @Override
    public void doRefresh() {
        super.doRefresh();
        if (voucherComboField != null && voucherComboField.getSelectedObject() == null) {
            clearObjectList();
        }
    }
    
    /**
     * The provider branch acts only on SELECTED. A combo change also fires DESELECTED for the old
     * item, so this rebuilds the list once per change instead of twice.
     */
    private void handleFilterChange(AWTEvent e) {
        if (e.getSource() == providerComboField.getComboBox() && ((ItemEvent)e).getStateChange() == ItemEvent.SELECTED) {
            refreshVoucherList();
        } else if (e.getSource() == dateRangeField.getDateRangePanel().getStartPicker() || e.getSource() == dateRangeField.getDateRangePanel().getEndPicker()) {
            refreshVoucherList();
        } else if (e.getSource() == voucherComboField.getComboBox()) {
            
        }
    }
    
    /**
     * The combo is disabled while its data is swapped. When the new list is empty, the table is
     * cleared so it no longer shows transactions for a voucher that is no longer offered.
     */
    private void refreshVoucherList() {
        if (voucherComboField != null) {
            voucherComboField.setEnabled(false);
            voucherComboField.setListData(getVouchers());
            if (!vouchers.isEmpty() ) {
                voucherComboField.setEnabled(true);
            } else {
                clearObjectList();
            }
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        handleFilterChange(e);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        handleFilterChange(e);
    }
    
    public VoucherTransactionSearcher getSearcher() {
        
        return (VoucherTransactionSearcher) (Object) getPropertySearcher();
    }
}
