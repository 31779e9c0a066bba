/*
 * Provides the search panel for the tips report: a trading-day date range, a time range, a shift
 * multi-select, a sales-location multi-select and two checkboxes. The panel rows are collected in
 * a FieldPanelBuilder during construction and returned by createSearchPanel. doRefresh copies the
 * checkbox states into the searcher, runs the search and replaces the contents of the shared data
 * list with the results.
 */
package norvavex.screens.reports.tips;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.components.search.AbstractObjectSearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.misc.ConfigShift;
import ordermate.database.reports.tips.TipsReport;
import ordermate.database.reports.tips.TipsReportSearcher;
import ordermate.gui.FieldPanelBuilder;

public class TipsReportSearchControl extends AbstractObjectSearch<TipsReport> {

    private DateRangeSearchField dateRangePanel;
    private TimeRangeSearchField timeRangePanel;
    private MultiSelectComboSearchField shiftPanel;
    private MultiSelectComboSearchField salesLocationField;
    private TipsReportSearcher searcher;
    
    private JCheckBox shiftBox = new JCheckBox("Group By Shift");
    private JCheckBox financeUnitBox = new JCheckBox("Show All Finance Units");
    
    private FieldPanelBuilder builder = new FieldPanelBuilder();

	/**
	 * Initialized before the constructor body runs, so the shift field can take its options from
	 * it.
	 */
	private final List<ConfigShift> configShifts = ConfigShift.getAllConfigShifts();
    
    public TipsReportSearchControl(TipsReportSearcher searcher, EventList<TipsReport> dataList) {
        super(dataList);
        this.searcher = searcher;
        RefreshAction refresh = new RefreshAction(this);
        // The default start of the range is three months ago, and a change runs the shared refresh
        // action.
        dateRangePanel = new DateRangeSearchField("", searcher.getDateRangeFilter(), DateTimeUtils.getThreeMonthsAgoCal().getTime(), refresh);
        timeRangePanel = new TimeRangeSearchField(searcher.getTimeRangeFilter(), refresh);
        // Shift options come from configShifts and are shown with checkbox renderers; this field
        // is bound to the searcher's shift filter.
        shiftPanel = new MultiSelectComboSearchField("Shift", null,GlazedLists.eventList(configShifts), null, searcher.getShiftFilter(), new JCheckBoxCellRenderer());
		
		builder.addRow("Trading Day Range", dateRangePanel.getGuiComponent());
		builder.addRow("All Day", timeRangePanel.getGuiComponent());
		builder.addRow("Shift", shiftPanel.getGuiComponent());
		// Location options are the sales locations loaded at construction time.
		salesLocationField = new MultiSelectComboSearchField("Sales Location", searcher.getSalesLocationFilter(), refresh, GlazedLists.eventList(SalesLocation.getSalesLocations()));
		builder.addRow("Sales Location", salesLocationField.getGuiComponent());

		JPanel panel = new JPanel();
		// A ChangeListener on a JCheckBox fires on every button-model change, such as press and
		// rollover, not only on selection, so one click can run doRefresh more than once.
		shiftBox.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				doRefresh();
				
			}
		});
		financeUnitBox.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				doRefresh();
				
			}
		});
        panel.add(shiftBox);
        panel.add(financeUnitBox);
		// The checkbox panel is added as a final row with an empty label.
		builder.addRow("", panel);
    }

    @Override
    public void addToSearchPanel(JComponent comp) {
        
    }

    @Override
    public JPanel createSearchPanel() {
        // Returns the panel built in the constructor, so the rows exist before this is called.
        return builder.getPanel();
    }

    @Override
    public void doRefresh() {
        dateRangePanel.getSearchProperty();
        timeRangePanel.getSearchProperty();
        shiftPanel.getSearchProperty();
        // The checkbox states must reach the searcher before search() so that grouping and
        // finance-unit columns are applied to the results.
        searcher.setShowFinanceUnits(financeUnitBox.isSelected());
        searcher.setGroupByShift(shiftBox.isSelected());
        // The list is cleared and then refilled, so the results replace earlier ones rather than
        // adding to them.
        clearObjectList();
        copyIntoObjectList(searcher.search());
    }

    @Override
    public void reaquireSearchOptions() { 
    	
    }

    @Override
    public void resetSearch() {
        // Resets the date, time and shift fields. Each setSelected that changes a box fires its
        // listener and so runs doRefresh.
        dateRangePanel.reset();
        timeRangePanel.reset();
        shiftPanel.reset();
        shiftBox.setSelected(false);
        financeUnitBox.setSelected(false);
    }

	/**
	 * TipsReportState binds column visibility to this box and reads it in refresh.
	 */
	public JCheckBox getShiftBox() 
	{
		return shiftBox;
	}
	
	public JCheckBox getFinanceUnitBox()
	{
		return financeUnitBox;
	}

}
