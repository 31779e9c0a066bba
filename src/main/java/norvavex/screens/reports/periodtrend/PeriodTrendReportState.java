/*
 * Builds the controls for a Jasper period trend sales report and copies the chosen settings into
 * the provider's compiler before each report refresh. The constructor fixes the period on the
 * compiler. The toolbar factory calls createCustomReportControlPanel to build the combos and check
 * box, and their action listeners call refresh. refresh reads the controls and then runs the
 * superclass refresh. Subclasses choose the period and can hide the day-of-week row by overriding
 * isShowDayOfWeek.
 */
package norvavex.screens.reports.periodtrend;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.gui.renderer.StringifierListCellRenderer;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.FormatStringifier;

import ca.odell.glazedlists.GlazedLists;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.misc.ConfigShift;
import ordermate.database.reports.periodtrend.PeriodTrendReportCompiler;
import ordermate.database.reports.periodtrend.PeriodTrendReportProvider;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.model.NullableEventComboBoxModel;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public abstract class PeriodTrendReportState extends JasperReportState implements ActionListener {

	private JComboBox timeBlockCombo;
	private JComboBox dayOfWeekCombo;
	private JComboBox shiftCombo;
	private JCheckBox cumulativeCheck;
	private MultiSelectComboSearchField salesLocationField;
	private JComboBox fromCombo;
	private JComboBox toCombo;
	/**
	 * refresh also expects createCustomReportControlPanel to have run, because it reads the combos
	 * and check box created there.
	 */
	private boolean latch = false;
	private PeriodReportAdapter period;

	public PeriodTrendReportState(PeriodReportAdapter period) {
		// The provider is created here, so the casts of getProvider() in this class rely on it
		// being a PeriodTrendReportProvider.
		super(
				new PeriodTrendReportProvider(),
				period.getLabel() + " Period Trend",
				AllPermissions.ACCESS_SALES_REPORT,
				"Show sales by period block versus time block");
				
		((PeriodTrendReportProvider)getProvider()).getCompiler().setPeriod(period);
		// Kept for building the panel, which takes its date list and date formatter from the
		// period.
		this.period = period;
		// refresh() does nothing until construction has finished.
		latch = true;
	}

	public JasperToolbarFactory createJasperToolbarFactory() {
		// Delegates to this state's method, so subclass overrides of the panel or of
		// isShowDayOfWeek take effect.
		return new JasperToolbarFactory() {

			protected JPanel getCustomReportControlPanel() {
				return createCustomReportControlPanel();
			}
			
		};
	}
	
	protected JPanel createCustomReportControlPanel() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
												
		// Both date combos are filled from this list. The From selection below needs at least one
		// entry.
		List<Date> searchDates = period.getDateList();
		
		JPanel dateHolder = new JPanel();
		
		fromCombo = new JComboBox(searchDates.toArray());
		// The items stay Date objects and only their display goes through the period formatter, so
		// refresh can cast the selections back to Date.
		fromCombo.setRenderer(new StringifierListCellRenderer(new FormatStringifier(period.getFormatter(), Date.class)));
		// Preselects index min(size-1, 4). With 10 dates that is the fifth date; with 3 dates it
		// is the last. To keeps the combo's default selection, the first entry.
		fromCombo.setSelectedItem(searchDates.get(Math.min(searchDates.size() - 1, 4)));
		fromCombo.setPreferredSize(new Dimension(150, 30));
		ComponentUtils.setupComboBox(fromCombo);
		
		toCombo = new JComboBox(searchDates.toArray());
		toCombo.setRenderer(new StringifierListCellRenderer(new FormatStringifier(period.getFormatter(), Date.class)));
		toCombo.setPreferredSize(new Dimension(150, 30));
		ComponentUtils.setupComboBox(toCombo);
		
		dateHolder.add(new JLabel("From"));
		dateHolder.add(fromCombo);
		dateHolder.add(new JLabel("To"));
		dateHolder.add(toCombo);
		
		builder.addRow("Date Range", dateHolder);
		
		if(isShowDayOfWeek()) {
			// Makes seven Dates one day apart, starting from Monday. They show as short day names
			// through the "EE" format, so only the weekday matters.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			Object[] dates = new Object[7];
			for(int i = 0; i < 7; i++) {
				dates[i] = cal.getTime();
				cal.add(Calendar.DAY_OF_WEEK, 1);
			}
			// The model adds an "Any" entry, which refresh treats the same as no selection.
			ComboBoxModel model = new NullableEventComboBoxModel(
					GlazedLists.eventListOf(dates), "Any");
			dayOfWeekCombo = new JComboBox(model);
			FormatStringifier format = new FormatStringifier(new SimpleDateFormat("EE"), Date.class);
			dayOfWeekCombo.setRenderer(new StringifierListCellRenderer(format));
			dayOfWeekCombo.addActionListener(this);	
			ComponentUtils.setupComboBox(dayOfWeekCombo);
			builder.addRow("Day Of Week", dayOfWeekCombo);
		}
		
		// Minute block sizes. The first item, 60, is the initial selection, and refresh passes the
		// chosen value to setMinuteFactor.
		timeBlockCombo = new JComboBox(
				new Integer[] {60, 30, 20, 15, 10, 5, 1, 120, 240, 360, 480}
				);
		builder.addRow("Minute Block", timeBlockCombo);
		timeBlockCombo.addActionListener(this);
		ComponentUtils.setupComboBox(timeBlockCombo);
		
		// The Shift row appears only when there is more than one shift. Otherwise shiftCombo stays
		// null and refresh skips the shift filter.
		if(ConfigShift.getAllConfigShifts().size() > 1) {
			ComboBoxModel model = new NullableEventComboBoxModel(
					GlazedLists.eventList(ConfigShift.getAllConfigShifts()), "Any");
			shiftCombo = new JComboBox(model);
			shiftCombo.addActionListener(this);
			ComponentUtils.setupComboBox(shiftCombo);
			builder.addRow("Shift", shiftCombo);
		}
		
		// The date combos and the sales location field get no action listener here, so their
		// values are read only at the next refresh.
		cumulativeCheck = new JCheckBox();
		cumulativeCheck.addActionListener(this);
		builder.addRow("Cumulative", cumulativeCheck);
		
		// Bound to the compiler's sales location filter. refresh also copies this field's
		// selection list into the searcher's sales location filter.
		salesLocationField = new MultiSelectComboSearchField(
				"Sales Location", 
				((PeriodTrendReportProvider)getProvider()).getCompiler().getSalesLocationFilter(), 
				null, 
				GlazedLists.eventList(SalesLocation.getSalesLocations()));
		builder.addRow("Sales Location", salesLocationField.getGuiComponent());
		return builder.getPanel();
	}

	/**
	 * Defaults to true. The daily subclass returns false, which leaves dayOfWeekCombo null, and
	 * refresh checks this same method before reading it.
	 */
	protected boolean isShowDayOfWeek() {
		return true;
	}
	
	/**
	 * Every listened control triggers a full refresh of the report.
	 */
	public void actionPerformed(ActionEvent e) {
		refresh();
	}

	public void refresh() {
		if(latch == false)
			return;
	
		PeriodTrendReportProvider provider = (PeriodTrendReportProvider)getProvider();
		PeriodTrendReportCompiler compiler = provider.getCompiler();
		compiler.setCumulative(cumulativeCheck.isSelected());
		// The cast holds because timeBlockCombo contains only Integers.
		compiler.setMinuteFactor((Integer)timeBlockCombo.getSelectedItem());
		if(isShowDayOfWeek()) {
			Object value = dayOfWeekCombo.getSelectedItem();
			// With "Any" or no selection the day filter is cleared on the searcher.
			if(value == null || "Any".equals(value))
				compiler.getSearcher().getDayOfWeekFilter().setSearchValue((Date)null);
			else
				compiler.getSearcher().getDayOfWeekFilter().setSearchValue((Date)dayOfWeekCombo.getSelectedItem());
		}
		// Start and end are the selected Dates exactly as they appear in the period's date list.
		compiler.getDateRangeFilter().setStart((Date)fromCombo.getSelectedItem());
		compiler.getDateRangeFilter().setEnd((Date)toCombo.getSelectedItem());
		if(shiftCombo != null)
			compiler.getSearcher().getShiftFilter().setSearchValue(shiftCombo.getSelectedItem());
		compiler.getSearcher().getSalesLocationFilter().setSearchValue(
				salesLocationField.getRenderer().getSelectionEventList());
		// Runs last, so the report is built with the compiler settings applied above.
		super.refresh();
	}
	
}
