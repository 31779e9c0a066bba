/*
 * Shows the sales-to-takings Jasper report for one chosen trading day and offers a Detect
 * Anomalies action. A combo field in the toolbar lists trading days in the reverse of the order
 * TradingDay.getAllTradingDays returns. On each refresh, the selected day is passed to the
 * provider before the report reloads, and the day list is refreshed afterwards. The anomaly action
 * runs SalesToTakingsAnomalyDetector on the day held by the provider's compiler.
 */
package norvavex.screens.reports.salestotakings;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.misc.TradingDay;
import ordermate.database.reports.salestotakings.SalesToTakingsReportProvider;
import ordermate.database.users.AllPermissions;

public class SalesToTakingsReportState extends JasperReportState {

	/**
	 * Static, so all instances share one list; it is assigned only when the toolbar's control
	 * panel is built, and clearTradingDays, getTradingDays and init all read it.
	 */
	private static EventList<TradingDay> tradingDays;
	private ComboSearchField tradingDayComboSearchField;
	/**
	 * Created with the field so the constructor can register it after the super call, which passes
	 * a null provider.
	 */
	private final SalesToTakingsReportProvider provider = new SalesToTakingsReportProvider();

	public SalesToTakingsReportState() {
		super(null, "Sales To Takings", AllPermissions.ACCESS_SALES_REPORT, "Sales To Takings Breakdown Report");
		addAction(new AnomalyCheckAction());
		setReportProvider(provider);
	}

	public static void clearTradingDays() {
		tradingDays.clear();
	}

	public static EventList<TradingDay> getTradingDays() {
		return tradingDays;
	}

	@Override
	protected void init() {
		super.init();
		// Reloads the list in place rather than replacing it, so the combo field bound to this
		// same EventList shows the new days.
		tradingDays.clear();
		List<TradingDay> allDays = new ArrayList<TradingDay>(TradingDay.getAllTradingDays());
		Collections.reverse(allDays);
		tradingDays.addAll(allDays);
	}

	@Override
	public JasperToolbarFactory createJasperToolbarFactory() {

		return new JasperToolbarFactory() {
			@Override
			protected JPanel getCustomReportControlPanel() {
				JPanel panel = new JPanel();

				// Each panel build replaces the shared static list with a fresh one and binds a
				// new combo field to it; the field then defaults to the current trading day.
				tradingDays = GlazedLists.eventList(getAllTradingDays());
				tradingDayComboSearchField = new ComboSearchField("Day", TradingDay.Properties.DATE, false, getRefreshAction(),
						tradingDays);

				panel.add(tradingDayComboSearchField.getJLabelForComponent());
				panel.add(tradingDayComboSearchField.getGuiComponent());

				tradingDayComboSearchField.setSelectedObject(TradingDay.getCurrentTradingDay());

				return panel;
			}
		};
	}

	@Override
	public void refresh() {
		// Refresh the provider with the selected date first
		provider.setTradingDay((TradingDay) tradingDayComboSearchField.getSelectedObject());
		// The provider already holds the selected day when super.refresh regenerates the report;
		// reversing these two steps would run the report for the previous selection.
		super.refresh();// Refresh the report with the selected filters

		// Refresh the list with the latest trading days
		NorvaVexAdminGuiUtils.getInstance().refreshList(tradingDays, getAllTradingDays());
	}

	private List<TradingDay> getAllTradingDays() {
		List<TradingDay> allTradingDays = new ArrayList<TradingDay>(TradingDay.getAllTradingDays());
		Collections.reverse(allTradingDays);
		return allTradingDays;
	}

	class AnomalyCheckAction extends BasicAction {

		AnomalyCheckAction() {
			super("Detect Anomalies");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The day comes from the provider's compiler rather than being read directly from the
			// combo field.
			new SalesToTakingsAnomalyDetector(((SalesToTakingsReportProvider) SalesToTakingsReportState.this.getProvider()).getCompiler().getSearchTradingDay(), new NorvaVexGuiHandler()).start();
		}
	}

}
