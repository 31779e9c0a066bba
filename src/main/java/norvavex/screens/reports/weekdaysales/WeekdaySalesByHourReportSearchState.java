/*
 * Shows the weekday sales by hour report as a table with one row per hour and one column of
 * average sales for each weekday. The compiler given at construction is shared with the search
 * control and with the searcher returned by getSearcher. createSearchPanelFactory builds the
 * search control and adds a "hide periods with no sales" checkbox to its panel. Toggling the
 * checkbox sets the compiler's filter flag and then refreshes the search control. Two renderers
 * format the hour ranges and the two-decimal averages.
 */
package norvavex.screens.reports.weekdaysales;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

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
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.searchers.reports.weekdaysales.DayOfWeekSummary;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportCompiler;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportSummary;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class WeekdaySalesByHourReportSearchState extends AbstractTableState<WeekdaySalesByHourReportSummary> implements SearchGuiState, ActionListener {

	/**
	 * Shared with the search control and the report tab, so the filter flag set here also applies
	 * to the compiled results they use.
	 */
	private WeekdaySalesByHourReportCompiler compiler;
	private JCheckBox hidePeriodsWithNoData;
	/**
	 * Set only in createSearchPanelFactory, which also creates the checkbox. Checkbox events
	 * therefore cannot arrive before it is set.
	 */
	private WeekdaySalesByHourReportSearchControl searchControl;
	
	public WeekdaySalesByHourReportSearchState(WeekdaySalesByHourReportCompiler compiler) {
		// A null permission is passed for this sub-state, unlike the parent screen, which names a
		// sales report permission.
		super("Search", null, "Select date to report on.");
		this.compiler = compiler;
	}

	@Override
	protected TableStateCentralArea<WeekdaySalesByHourReportSummary> createCentralArea() {
		DecimalFormat twoDigitDecimalFormat = new DecimalFormat("0.00");
		DecimalFormatRenderer decimalFormatRenderer = new DecimalFormatRenderer();
		
		// The hour column is followed by seven day columns. Each day column reads that day's
		// summary and then its AVERAGE_SALES value, and shows it with two decimals.
		ColumnTableFormat colFormat =  new ColumnTableFormat( new ColumnFormat[]{
				new PropertyColumnFormat(WeekdaySalesByHourReportSummary.Properties.HOUR_OF_DAY).setName("Hour Of Day").setCustomRenderer(new TimePeriodRenderer()),
				new PropertyAccessorColumnFormat(WeekdaySalesByHourReportSummary.Properties.MONDAY_SUMMARY, DayOfWeekSummary.Properties.AVERAGE_SALES, twoDigitDecimalFormat).setCustomRenderer(decimalFormatRenderer).setName("Monday"),
				new PropertyAccessorColumnFormat(WeekdaySalesByHourReportSummary.Properties.TUESDAY_SUMMARY, DayOfWeekSummary.Properties.AVERAGE_SALES, twoDigitDecimalFormat).setCustomRenderer(decimalFormatRenderer).setName("Tuesday"),
				new PropertyAccessorColumnFormat(WeekdaySalesByHourReportSummary.Properties.WEDNESDAY_SUMMARY, DayOfWeekSummary.Properties.AVERAGE_SALES, twoDigitDecimalFormat).setCustomRenderer(decimalFormatRenderer).setName("Wednesday"),
				new PropertyAccessorColumnFormat(WeekdaySalesByHourReportSummary.Properties.THURSDAY_SUMMARY, DayOfWeekSummary.Properties.AVERAGE_SALES, twoDigitDecimalFormat).setCustomRenderer(decimalFormatRenderer).setName("Thursday"),
				new PropertyAccessorColumnFormat(WeekdaySalesByHourReportSummary.Properties.FRIDAY_SUMMARY, DayOfWeekSummary.Properties.AVERAGE_SALES, twoDigitDecimalFormat).setCustomRenderer(decimalFormatRenderer).setName("Friday"),
				new PropertyAccessorColumnFormat(WeekdaySalesByHourReportSummary.Properties.SATURDAY_SUMMARY, DayOfWeekSummary.Properties.AVERAGE_SALES, twoDigitDecimalFormat).setCustomRenderer(decimalFormatRenderer).setName("Saturday"),
				new PropertyAccessorColumnFormat(WeekdaySalesByHourReportSummary.Properties.SUNDAY_SUMMARY, DayOfWeekSummary.Properties.AVERAGE_SALES, twoDigitDecimalFormat).setCustomRenderer(decimalFormatRenderer).setName("Sunday")
				});
		
		return new PersistentObjectTable<WeekdaySalesByHourReportSummary>(getObjectList(), colFormat);
		
	}

	
	@Override
	protected Class<WeekdaySalesByHourReportSummary> getDisplayingType() {
		return WeekdaySalesByHourReportSummary.class;
	}
	
	@Override
	protected NorvaVexObjectSearch<WeekdaySalesByHourReportSummary> createSearchPanelFactory() {
		searchControl = new WeekdaySalesByHourReportSearchControl(compiler);
		// Adds the options panel at the east edge of the search control's panel, using
		// BorderLayout.EAST, so it sits beside the date and location fields.
		JPanel panel = searchControl.getSearchPanel();
		JPanel additionalOptionsPanel = new JPanel();
		hidePeriodsWithNoData = new JCheckBox();
		hidePeriodsWithNoData.addActionListener(this);
		additionalOptionsPanel.add(new JLabel("Hide Periods With No Sales"));
		additionalOptionsPanel.add(hidePeriodsWithNoData);
		panel.add(additionalOptionsPanel, BorderLayout.EAST);
		
		return searchControl;
	}
	
	/**
	 * Returns the raw searcher type, so the unchecked and raw type warnings are suppressed.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ObjectQuerySearcher getSearcher() {
		return compiler.getSearcher();
	}
	
	/**
	 * Shows an hour number as a one-hour range. For example, 9 shows as "09:00 - 10:00" and 23
	 * shows as "23:00 - 24:00". The cell value must be a non-null Integer.
	 */
	static class TimePeriodRenderer extends DefaultTableCellRenderer {
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			Integer startHour = (Integer)value;
			Integer endHour = startHour + 1;
			
			String displayTxt = String.format("%02d", startHour) + ":00 - " + String.format("%02d", endHour) + ":00";
			
			// Overwrites the text set by the default renderer on whichever text-bearing component
			// it returned.
			if(comp instanceof JTextComponent) {
				((JTextComponent)comp).setText(displayTxt);
			}
			else if(comp instanceof JLabel) {
				((JLabel)comp).setText(displayTxt);
			}
			
			return comp;
		}
	}
	
	/**
	 * Shows numbers with exactly two decimals, so 12.5 shows as "12.50" and 3 shows as "3.00". The
	 * value must be something DecimalFormat can format, such as a Number. Right alignment is
	 * applied only when the component is a JLabel.
	 */
	static class DecimalFormatRenderer extends DefaultTableCellRenderer {
		
		DecimalFormat df = new DecimalFormat("0.00");
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			String displayText = df.format(value);
			
			if(comp instanceof JTextComponent) {
				((JTextComponent)comp).setText(displayText);
			}
			else if(comp instanceof JLabel) {
				((JLabel)comp).setText(displayText);
				((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
			}
			
			return comp;
		}
	}
	
	/**
	 * The flag is set before the refresh so the compiler uses the new setting when the search
	 * control recompiles the rows.
	 */
	private void hidePeriodsWithNoData() {
		
		compiler.setFilterPeriodsWithNoSalesData(hidePeriodsWithNoData.isSelected());
		searchControl.doRefresh();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the checkbox triggers a recompile. Other action sources are ignored.
		if(e.getSource() == hidePeriodsWithNoData) {
			hidePeriodsWithNoData();
		}
	}
	
}
