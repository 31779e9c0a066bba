/*
 * Builds the search tab of the half-hourly sales report: a table of DailySalesReport rows with
 * time, sales, patrons and trade volume columns, under a search bar taken from
 * DailySalesReportSearchControl. The same compiler feeds the search control and answers
 * getSearcher. A checkbox added beside the search bar sets the compiler's empty-period filter and
 * then reruns the control's refresh. createSearchPanelFactory must run before that checkbox can
 * fire, since it is where both the checkbox and searchControl are assigned.
 */
package norvavex.screens.reports.dailysales;

import au.com.ordermate.util.DateTimeUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.dailysales.DailySalesReport;
import ordermate.database.searchers.reports.dailysales.DailySalesReportCompiler;
import ordermate.database.searchers.reports.dailysales.DailySalesReportSearcher;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class DailySalesReportSearchState extends AbstractTableState<DailySalesReport> implements SearchGuiState, ActionListener {

	private DailySalesReportCompiler compiler;
	private JCheckBox hidePeriodsWithNoData;
	
	private DailySalesReportSearchControl searchControl;

	public DailySalesReportSearchState(DailySalesReportCompiler compiler) {
		super("Search", null, "Select date to report on.");
		this.compiler = compiler;
	}

	@Override
	protected TableStateCentralArea<DailySalesReport> createCentralArea() {
		// START_TIME is shown as a half-hour range by TimePeriodRenderer and patron counts are
		// left-aligned by PatronRenderer; sales and trade volume use the default rendering.
		ColumnTableFormat colFormat = new ColumnTableFormat(
				new ColumnFormat[] {
						new PropertyColumnFormat(DailySalesReport.Properties.START_TIME).setName("Time").setCustomRenderer(new TimePeriodRenderer()),
						new PropertyColumnFormat(DailySalesReport.Properties.SALES), new PropertyColumnFormat(DailySalesReport.Properties.PATRONS).setCustomRenderer(new PatronRenderer()),
						new PropertyColumnFormat(DailySalesReport.Properties.TRADE_VOLUME) });
		return new PersistentObjectTable<DailySalesReport>(getObjectList(), colFormat);
	}

	@Override
	protected Class<DailySalesReport> getDisplayingType() {
		return DailySalesReport.class;
	}
	
	@Override
	public DailySalesReportSearcher getSearcher() {
		// Hands out the compiler's own searcher, so filters set through this state land on the
		// same searcher the compiler holds.
		return compiler.getSearcher();
	}
	
	@Override
	protected NorvaVexObjectSearch<DailySalesReport> createSearchPanelFactory() {
		searchControl = new DailySalesReportSearchControl(compiler);
		JPanel panel = searchControl.getSearchPanel();
		
		JPanel additionalOptionsPanel = new JPanel();
		hidePeriodsWithNoData = new JCheckBox();
		// This state is the checkbox's listener; actionPerformed routes its clicks to
		// hidePeriodsWithNoData.
		hidePeriodsWithNoData.addActionListener(this);
		additionalOptionsPanel.add(new JLabel("Hide Periods With No Sales Or Trade Volume"));
		additionalOptionsPanel.add(hidePeriodsWithNoData);
		
		// The EAST constraint places the options to the right only if the search panel uses a
		// BorderLayout.
		panel.add(additionalOptionsPanel, BorderLayout.EAST);
		
		return searchControl;
	}

	/**
	 * Shows each start time as the half-hour period it begins; the cell value must be a Date or
	 * the cast throws ClassCastException.
	 */
	static class TimePeriodRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			Calendar startTime = DateTimeUtils.getCalendar((Date) value);
			// A second Calendar built from the start's time, so adding 30 minutes doesn't move
			// startTime itself; for example a 23:45 start shows as 23:45 - 00:15.
			Calendar endTime = DateTimeUtils.getCalendar(startTime.getTime());
			endTime.add(Calendar.MINUTE, 30);

			String displayTxt = DateTimeUtils.get24HFormat().format(startTime.getTime()) + " - " + DateTimeUtils.get24HFormat().format(endTime.getTime());
			// DefaultTableCellRenderer returns itself, a JLabel, so the label branch is the one
			// normally taken.
			if (comp instanceof JTextComponent)
				((JTextComponent) comp).setText(displayTxt);
			else if (comp instanceof JLabel)
				((JLabel) comp).setText(displayTxt);

			return comp;
		}
	}

	/**
	 * Changes only the alignment; values are otherwise drawn as by the default renderer.
	 */
	private class PatronRenderer extends DefaultTableCellRenderer {

		PatronRenderer() {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
	}
	
	/**
	 * Method to hide periods with zero sales or trade volume
	 */
	private void hidePeriodsWithNoData() {
		// set the filter
		compiler.setFilterPeriodsWithNoSalesData(hidePeriodsWithNoData.isSelected());
		
		// do a refresh
		searchControl.doRefresh();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only events from the checkbox trigger the filter change and refresh.
		if(e.getSource() == hidePeriodsWithNoData) {
			hidePeriodsWithNoData();
		}
	}

}
