/*
 * Supplies the search bar for the half-hourly sales report: a trading-day combo and a multi-select
 * sales-location combo, each bound to a filter on the compiler's searcher and wired to one shared
 * refresh action. A refresh asks the compiler for fresh results and copies them into the list the
 * table shows. The trading-day list is created in createSearchPanel, so resetSearch needs that
 * method to have run first, and reaquireSearchOptions does nothing until it has.
 */
package norvavex.screens.reports.dailysales;

import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.components.search.AbstractObjectSearch;
import norvavex.components.search.SearchBarPanel;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.dailysales.DailySalesReport;
import ordermate.database.searchers.reports.dailysales.DailySalesReportCompiler;

import org.apache.commons.lang.NotImplementedException;

public class DailySalesReportSearchControl extends AbstractObjectSearch<DailySalesReport> {

	private DailySalesReportCompiler compiler;
	private EventList<TradingDay> tradingDays;
	private ComboSearchField tradingDaySearch;

	public DailySalesReportSearchControl(DailySalesReportCompiler compiler) {
		super(new BasicEventList<DailySalesReport>());
		this.compiler = compiler;
		// Unless createSearchPanel has already run, tradingDays is still null here and the guard
		// in reaquireSearchOptions makes this call a no-op.
		reaquireSearchOptions();
	}

	@Override
	public void resetSearch() {
		// Picks the last entry in the list's current order; the empty check avoids get(-1), and
		// tradingDays must already be set by createSearchPanel.
		if (!tradingDays.isEmpty())
			tradingDaySearch.setSelectedObject(tradingDays.get(tradingDays.size() - 1));
	}

	@Override
	public void reaquireSearchOptions() {
		// reload the trading days in reverse order
		if (tradingDays != null) {
			// Clearing and refilling the same EventList, rather than replacing it, keeps the combo
			// bound to it in step.
			tradingDays.clear();
			List<TradingDay> allDays = new ArrayList<>(TradingDay.getAllTradingDays());
			// Reversing a copy leaves the list returned by getAllTradingDays unchanged.
			Collections.reverse(allDays);
			tradingDays.addAll(allDays);
		}
	}

	@Override
	public JPanel createSearchPanel() {
		SearchBarPanel panel = new SearchBarPanel();

		RefreshAction refresh = new RefreshAction(this);

		tradingDays = GlazedLists.eventList(TradingDay.getAllTradingDays());
		tradingDaySearch = new ComboSearchField("Date:", compiler.getSearcher().getTradingDayFilter(), false, refresh, tradingDays);

		// Must follow the creation of tradingDaySearch, which resetSearch dereferences.
		resetSearch();

		panel.addSearchField(tradingDaySearch);
		// Sales locations are read once here; reaquireSearchOptions reloads only the trading days.
		panel.addSearchField(new MultiSelectComboSearchField("Sales Location", compiler.getSearcher().getSalesLocationFilter(), refresh,
				GlazedLists.eventList(SalesLocation.getSalesLocations())));

		return panel;
	}

	@Override
	protected void doRefresh() {
		// Emptying the displayed list first means it ends up holding only the newly compiled
		// results.
		clearObjectList();
		copyIntoObjectList(compiler.compileResults());
	}

	@Override
	public void addToSearchPanel(JComponent comp) {
		// Always throws; DailySalesReportSearchState adds its extra option to the returned search
		// panel directly instead.
		throw new NotImplementedException("This has not been implemented for this class");
	}

}
