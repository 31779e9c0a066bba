/*
 * Shows a Jasper denomination report of cash drawer reconciliation and skims, filtered by one
 * trading day picked from a combo box. The combo's choices live in a static list that
 * createJasperToolbarFactory creates and onStart refills, so the factory must be built before
 * onStart runs. The static getters give other code access to that same list.
 */
package norvavex.screens.reports.finance;

import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.misc.TradingDay;
import ordermate.database.reports.finance.CashDrawerDenominationAggregateReportProvider;
import ordermate.database.reports.finance.DenominationReportCompiler;
import ordermate.database.users.AllPermissions;

public class DenominationReportState extends JasperReportState {

	/**
	 * Static, so every instance shares one list; each call to createJasperToolbarFactory replaces
	 * it with a fresh empty list.
	 */
	private static EventList<TradingDay> days;

	public DenominationReportState() {
		super(new CashDrawerDenominationAggregateReportProvider(new DenominationReportCompiler()),
				"Denomination Report", AllPermissions.SKIMS, "View your Reconciliation and Skims by currency denomination");
	}

	public static void clearTradingDays() {
		days.clear();
	}
	
	public static EventList<TradingDay> getTradingDays() {
		return days;
	}
	
	@Override
	protected JasperToolbarFactory createJasperToolbarFactory(){
		days = new BasicEventList();
		final RefreshAction refresh = new RefreshAction(this);
		JasperToolbarFactory factory = new JasperToolbarFactory() {
			@Override
			protected JPanel getCustomReportControlPanel() {
				JPanel fields = new JPanel();
				fields.add(new JLabel("Trading Day"));
				// The cast holds because the constructor passes a
				// CashDrawerDenominationAggregateReportProvider; the combo is bound to that
				// compiler's trading day filter and takes its choices from days.
				fields.add(new ComboSearchField("Trading Day",
						(ISingleValueSearchFilter) ((CashDrawerDenominationAggregateReportProvider)(getProvider())).getCompiler().getSearcher().getTradingDayFilter(), false, refresh, days).getGuiComponent());
				return fields;
			}
		};		
		return factory;
	}
	
	// Newest trading days are listed first
	@Override
	protected void onStart(){
		days.clear();
		// Copying into an ArrayList lets the order be reversed without changing what
		// getAllTradingDays returns; for example [d1, d2, d3] becomes [d3, d2, d1].
		List<TradingDay> allDays = new ArrayList<TradingDay>(TradingDay.getAllTradingDays());
		Collections.reverse(allDays);
		days.addAll(allDays);
		super.onStart();
	}
	

}
