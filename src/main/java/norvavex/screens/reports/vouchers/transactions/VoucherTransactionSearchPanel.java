/*
 * Provides the search bar for the gift voucher transaction table. The base class builds the
 * property searcher through constructPropertySearcher, and each search field is bound to one of
 * that searcher's filters. A single refresh action re-runs the search when any field changes. The
 * trading day choices are kept in one event list that the combo shows, and reaquireSearchOptions
 * refills that list in place.
 */
package norvavex.screens.reports.vouchers.transactions;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.misc.TradingDay;
import ordermate.database.searchers.reports.vouchers.VoucherTransactionSearcher;

public class VoucherTransactionSearchPanel extends	ObjectPropertySearch<GiftVoucherTransaction> {

	private VoucherTransactionSearcher searcher;
	
	/**
	 * Backs the Trading Day combo, newest day first. The same list object is kept for the panel's
	 * whole life.
	 */
	private EventList<TradingDay> tradingDays;
	
	public VoucherTransactionSearchPanel() {
		super(GiftVoucherTransaction.class);

		// One refresh action is shared by every field, so changing any filter re-runs the same
		// search.
		RefreshAction refresh = new RefreshAction(this);

		// trading days
		VoucherTransactionSearcher searcher = getSearcher();
		// Must run before the Trading Day combo is built, because the combo is handed the
		// tradingDays list; before this call the field is still null.
		loadTradingDays();
		
		// add the search fields
		addSearchField(new StringSearchField("Voucher Code", searcher.getUuidPrefixFilter(), refresh));
		addSearchField(new StringSearchField("First Name", searcher.getFirstNameFilter(), refresh));
		addSearchField(new StringSearchField("Last Name", searcher.getLastNameFilter(), refresh));
		addSearchField(new ComboSearchField("Trading Day", searcher.getTradingDayFilter(),false, refresh,tradingDays));
		addSearchField(new MultiSelectComboSearchField("Sales Location", searcher.getSalesLocationFilter(), refresh,
				GlazedLists.eventList(SalesLocation.getSalesLocations())));

	}
	
	private void loadTradingDays(){
		tradingDays = new BasicEventList<TradingDay>();
		tradingDays.addAll(TradingDay.getAllTradingDays());
		// Reverses the order getAllTradingDays returns, so a day list of D1, D2, D3 shows as D3,
		// D2, D1.
		Collections.reverse(tradingDays);
	}
	
	@Override
	protected ObjectQuerySearcher<GiftVoucherTransaction> constructPropertySearcher() {
		return new VoucherTransactionSearcher();
	}

	@Override
	public void reaquireSearchOptions() {
		// Clears and refills the existing list rather than assigning a new one, because the combo
		// holds this list object and would not see a replacement.
		tradingDays.clear();
		List<TradingDay> allDays = new ArrayList<TradingDay>(TradingDay.getAllTradingDays());
		Collections.reverse(allDays);
		tradingDays.addAll(allDays);
		
	}
	
	public VoucherTransactionSearcher getSearcher() {
		// The cast holds because constructPropertySearcher always builds a
		// VoucherTransactionSearcher.
		searcher = (VoucherTransactionSearcher) this.getPropertySearcher();
		return searcher;
	}

	

}
