/*
 * Shows a stock and profit report for the period between two saved stock takes, as a table with a
 * totals row under it. Building happens once, on the first start that finds saved stock takes;
 * later starts only reload the two pickers. Refresh, the Go button and printing read the pickers
 * through getStartStockTake and getEndStockTake, then applyStockTakes builds a new table model
 * over the one shared report. The updatesAllowed flag is cleared while pickers are rewritten, so
 * any refresh arriving meanwhile is skipped.
 */
package norvavex.screens.reports.periodstock;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.FormatStringifier;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.LinkedTotalTable;
import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

import ordermate.database.reports.periodstock.PeriodStockAreaReport;
import ordermate.database.reports.periodstock.PeriodStockTableModel;
import ordermate.database.stock.StockTake;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.swingx.JXTable;

public class PeriodStockReportState extends BasicNorvaVexState {

	private JPanel innerPanel;
	private JPanel northEastPanel;
	private JPanel northPanel;
	private JPanel tablePanel;
	private JPanel eastPanel;

	private JButton nextPeriodButton;
	private JButton lastPeriodButton;
	private JButton currentPeriodButton;
	private JXTable table = null;

	private JComboBox startStockTakeCombo, endStockTakeCombo;
	/**
	 * Created with no period and reused for the life of the screen; each new period is set on it
	 * by setPeriod, and every table model is built over this same object.
	 */
	private PeriodStockAreaReport report = new PeriodStockAreaReport(null, null);
	private PeriodStockTableModel tableModel;

	private LinkedTotalTable totalsTable;
	private JButton goButton;
	/**
	 * Stays false when a start finds no saved stock takes, so the next start tries to build the
	 * screen again.
	 */
	private boolean alreadySetup = false;
	/**
	 * Read only by refresh; false means a refresh call does nothing. It is cleared around every
	 * programmatic change to the pickers.
	 */
	private boolean updatesAllowed = true;

	public PeriodStockReportState() {
		super("Period Stock", AllPermissions.ACCESS_PERIOD_STOCK_REPORT, "Show costs and profit between stocktakes");
		innerPanel = new JPanel(new BorderLayout());
		setScreenPanel(innerPanel);
	}

	@Override
	protected void onStart() {
		// The status bar text is reset at the end of every branch, including the warning branch.
		GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading Period Stock Report screen...");
		List stockTakes = StockTake.getSavedStockTakes();
		// With no saved stock takes nothing is built, so the pickers, table and buttons stay null
		// and refresh is blocked by alreadySetup.
		if (stockTakes.isEmpty()) {
			JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
					"At least one stock take must be saved \nbefore the Period Stock Report can be viewed.", "Can't create report",
					JOptionPane.WARNING_MESSAGE);
		} else if (!alreadySetup) {
			setupGUI();
			// The pickers must exist before the period is read, and the table before the totals
			// panel, which takes its column model.
			setupStockTakeCombo();
			// The report field is given the first period to build the first table and totals; later
			// periods go into it through applyStockTakes.
			report.setPeriod(getStartStockTake(), getEndStockTake());
			setupTable(report);
			setupTotalsPanel(report);
			setupButtons();
			alreadySetup = true;
		} else {
			// On later starts the pickers get the current saved stock takes, but the table keeps
			// its last period until the next refresh.
			refreshStocktakeCombos();
		}
		GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
	}

	@Override
	public boolean supportsRefresh() {
		return true;
	}

	@Override
	public boolean supportsPrint() {
		return true;
	}

	@Override
	public void doRefreshAction() {
		refresh();
	}

	@Override
	public synchronized void refresh() {
		// Synchronized and guarded by the flag, so a refresh started while another one, or a
		// picker change, is running returns at once.
		if (updatesAllowed && alreadySetup) {
			updatesAllowed = false;
			refreshStocktakeCombos();
			applyStockTakes(getStartStockTake(), getEndStockTake());
			updatesAllowed = true;
		}
	}

	/**
	 * Rebuilds both pickers from one fresh list and tries to keep their selections. A new list
	 * model selects its first item, and setSelectedItem keeps that if the old item is not in the
	 * new list. "(NOW)" is added after the model is set, so the end picker always has one more
	 * entry than the start picker.
	 */
	private void refreshStocktakeCombos() {
		Object[] savedStockTakes = StockTake.getSavedStockTakes().toArray();
		Object existingStartValue = startStockTakeCombo.getSelectedItem();
		startStockTakeCombo.setModel(new DefaultComboBoxModel<>(savedStockTakes));
		startStockTakeCombo.setSelectedItem(existingStartValue);
		Object existingEndValue = endStockTakeCombo.getSelectedItem();
		endStockTakeCombo.setModel(new DefaultComboBoxModel<>(savedStockTakes));
		endStockTakeCombo.insertItemAt("(NOW)", 0);
		endStockTakeCombo.setSelectedItem(existingEndValue);
	}

	/**
	 * Set up the screen panel
	 */
	private void setupGUI() {
		eastPanel = new JPanel(new BorderLayout());
		northPanel = new JPanel(new BorderLayout());
		northEastPanel = new JPanel(new GridLayout(1, 0, 5, 5));
		tablePanel = new JPanel(new BorderLayout());
		JPanel addRemoveWrapper = new JPanel(new BorderLayout());
		eastPanel.add(tablePanel, BorderLayout.CENTER);
		eastPanel.add(addRemoveWrapper, BorderLayout.EAST);
		innerPanel.add(eastPanel, BorderLayout.CENTER);
		innerPanel.add(northPanel, BorderLayout.NORTH);
	}

	/**
	 * Prepare the buttons on the Period Stock screen
	 */
	@SuppressWarnings({"deprecation"})
	private void setupButtons() {
		goButton = new JButton(IconLoader.get("/ordermate/images/button_ok.png"));
		goButton.setToolTipText("Go");
		goButton.setPreferredSize(new Dimension(56, 40));

		nextPeriodButton = new JButton(IconLoader.get("/ordermate/images/1rightarrow.png"));
		lastPeriodButton = new JButton(IconLoader.get("/ordermate/images/1leftarrow.png"));
		currentPeriodButton = new JButton(IconLoader.get("/ordermate/images/today.png"));
		goButton.setToolTipText("Show for the selected dates");
		nextPeriodButton.setToolTipText("Next period");
		lastPeriodButton.setToolTipText("Previous period");
		currentPeriodButton.setToolTipText("Current period");
		ActionListener al = new PeriodButtonListener();
		goButton.addActionListener(al);
		nextPeriodButton.addActionListener(al);
		lastPeriodButton.addActionListener(al);
		currentPeriodButton.addActionListener(al);
		northEastPanel.add(lastPeriodButton);
		northEastPanel.add(nextPeriodButton);
		northEastPanel.add(currentPeriodButton);
		northEastPanel.add(goButton);
		northEastPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
		JPanel northEastWrapper = new JPanel(new BorderLayout());
		northEastWrapper.add(northEastPanel, BorderLayout.WEST);
		northPanel.add(northEastWrapper, BorderLayout.CENTER);
	}

	/**
	 * Moves both pickers together through their lists, resets them, or applies the chosen period.
	 * Only Go redraws the report; the other buttons only change selections.
	 */
	private class PeriodButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if (src == nextPeriodButton) {
				int currentStartIndex = startStockTakeCombo.getSelectedIndex();
				int currentEndIndex = endStockTakeCombo.getSelectedIndex();
				// Moves both selections one place toward the top. If the end picker is at index 0,
				// which is "(NOW)", or the start is at 0, nothing moves. Example: start 2 and end
				// 1 become start 1 and end 0.
				if (currentStartIndex > 0 && currentEndIndex > 0) {
					updatesAllowed = false;
					startStockTakeCombo.setSelectedIndex(currentStartIndex - 1);
					endStockTakeCombo.setSelectedIndex(currentEndIndex - 1);
					updatesAllowed = true;
				}
			} else if (src == lastPeriodButton) {
				int currentStartIndex = startStockTakeCombo.getSelectedIndex();
				int currentEndIndex = endStockTakeCombo.getSelectedIndex();
				int startSize = startStockTakeCombo.getModel().getSize();
				int endSize = endStockTakeCombo.getModel().getSize();
				// Each picker is checked against its own size, since the end list has the extra
				// "(NOW)" entry. Example: with three stock takes, start index 2 is already the
				// last, so nothing moves.
				if (currentStartIndex < startSize - 1 && currentEndIndex < endSize - 1) {
					updatesAllowed = false;
					startStockTakeCombo.setSelectedIndex(currentStartIndex + 1);
					endStockTakeCombo.setSelectedIndex(currentEndIndex + 1);
					updatesAllowed = true;
				}
			} else if (src == currentPeriodButton) {
				// Index 0 selects the first saved stock take as start and "(NOW)" as end.
				updatesAllowed = false;
				refreshStocktakeCombos();
				startStockTakeCombo.setSelectedIndex(0);
				endStockTakeCombo.setSelectedIndex(0);
				updatesAllowed = true;
			} else if (src == goButton) {
				// The controls are disabled while the report is rebuilt, so no other period change
				// can be made until refresh returns.
				enableButtons(false);
				refresh();
				innerPanel.revalidate();
				innerPanel.repaint();
				enableButtons(true);
			}
		}
	}

	/**
	 * Sets the enabled state of all the buttons
	 * 
	 * @param enable
	 *            whether to set buttons to enabled or disabled.
	 */
	public void enableButtons(boolean enable) {
		nextPeriodButton.setEnabled(enable);
		lastPeriodButton.setEnabled(enable);
		currentPeriodButton.setEnabled(enable);
		goButton.setEnabled(enable);
		startStockTakeCombo.setEnabled(enable);
		endStockTakeCombo.setEnabled(enable);
		// The screen's refresh and print actions are also switched, so keyboard or menu triggers
		// follow the same state.
		toggleDefaultAction(getRefreshAction(), enable);
		toggleDefaultAction(getPrintAction(), enable);
	}

	private void setupStockTakeCombo() {
		Vector stockTakes = StockTake.getSavedStockTakes();
		startStockTakeCombo = new JComboBox<Object>(stockTakes);
		startStockTakeCombo.setName("Period Start");
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(startStockTakeCombo);
		// Fetched again for the end picker, because a combo built on a Vector keeps that Vector as
		// its item list, and the "(NOW)" insert below adds to it.
		stockTakes = StockTake.getSavedStockTakes();
		endStockTakeCombo = new JComboBox<Object>(stockTakes);
		endStockTakeCombo.setName("Period End");
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(endStockTakeCombo);
		endStockTakeCombo.insertItemAt("(NOW)", 0);
		FieldPanelBuilder builder = new FieldPanelBuilder(0, 3);
		builder.addRow("Period Start:", startStockTakeCombo);
		builder.addRow("Period End:", endStockTakeCombo);
		northPanel.add(builder.getPanel(), BorderLayout.WEST);
		// The first selection is set with updates blocked, so no refresh runs before the table
		// exists.
		updatesAllowed = false;
		startStockTakeCombo.setSelectedIndex(0);
		endStockTakeCombo.setSelectedIndex(0);
		updatesAllowed = true;
	}

	private PeriodStockTableModel createTableModel(PeriodStockAreaReport report) {
		return new PeriodStockTableModel(report);
	}

	private void setupTable(PeriodStockAreaReport report) {
		// Cells are never editable, so the report can only be read.
		table = new JXTable() {
			@Override
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		tableModel = createTableModel(report);
		table.setModel(tableModel);
		NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setDefaultRenderer(Object.class, new ShadeAlternateRowsTableCellRenderer());
		ShadeAlternateRowsTableCellRenderer percRenderer = new ShadeAlternateRowsTableCellRenderer();
		// Columns 8 and 9 show their Double values as percents, so 0.25 appears as 25%.
		percRenderer.setStringifier(new FormatStringifier(NumberFormat.getPercentInstance(), Double.class));
		table.getColumn(9).setCellRenderer(percRenderer);
		table.getColumn(8).setCellRenderer(percRenderer);
		// The table has no horizontal scrollbar, so its columns share the visible width.
		JScrollPane scroller = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tablePanel.add(scroller, BorderLayout.CENTER);
	}

	private void setupTotalsPanel(PeriodStockAreaReport report) {
		JLabel totalsLabel = new JLabel("Total:");
		TableColumnModel columnModel = table.getColumnModel();
		// The totals table is built from the report table's column model, so each total sits under
		// its column.
		totalsTable = new LinkedTotalTable(columnModel);
		totalsTable.setName("Total table");
		refreshTotalValues();
		JPanel totalsPanel = new JPanel(new GridLayout(0, 1));
		totalsPanel.add(totalsLabel);
		totalsPanel.add(totalsTable);
		tablePanel.add(totalsPanel, BorderLayout.SOUTH);
	}

	private void refreshTotalValues() {
		// Takes the totals from the current tableModel, so it has to run after a new model is
		// assigned.
		totalsTable.setColumnValues(tableModel.getTotals());
	}

	/**
	 * A new table model is made for each period rather than updating the old one. The totals are
	 * set before the model is swapped into the table, then both tables are redrawn.
	 */
	private synchronized void applyStockTakes(StockTake start, StockTake end) {
		report.setPeriod(start, end);
		tableModel = createTableModel(report);
		refreshTotalValues();
		table.setModel(tableModel);
		table.revalidate();
		table.repaint();
		totalsTable.revalidate();
		totalsTable.repaint();
	}

	PeriodStockAreaReport getReport() {
		return report;
	}

	@Override
	public void doPrintAction() {
		StockTake stockTakeStart = getStartStockTake(), stockTakeEnd = getEndStockTake();
		// A null end, which is what "(NOW)" maps to, prints as NOW in the title.
		String endString = (stockTakeEnd != null ? stockTakeEnd.getLabel() : "NOW");
		String title = "Period Stock (" + stockTakeStart + " - " + endString + ")";
		// The printed totals are the values the totals table is currently showing, so they match
		// the period last applied.
		Printing.printJTableReport(table, title, "", 8, totalsTable.getColumnValues());
	}

	private StockTake getStartStockTake() {
		Object o = startStockTakeCombo.getSelectedItem();
		// Returns null for anything that is not a StockTake, such as the "(NOW)" entry or an empty
		// picker.
		return (o instanceof StockTake ? (StockTake) o : null);
	}

	private StockTake getEndStockTake() {
		Object o = endStockTakeCombo.getSelectedItem();
		// A null end is passed on unchanged to report.setPeriod and the print title.
		return (o instanceof StockTake ? (StockTake) o : null);
	}
}
