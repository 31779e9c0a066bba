/*
 * Edits stock countdown and stock on hand settings through property-bound rows, plus two inputs
 * that act directly: a button that clears all item countdowns and a combo that manages one
 * Schedule row whose task is "Reset Stock Countdowns". refresh reads that schedule and selects the
 * matching combo entry while a flag mutes the combo's listener. User selections then reach
 * actionPerformed, which creates, updates or marks deleted that schedule. Combo entries are Pairs
 * of display label and recurrence string, and a map from recurrence to Pair links stored
 * recurrences back to entries.
 */
package norvavex.screens.setup.configuration.systemproperty;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Pair;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.OversellModeType;
import ordermate.database.schedule.Schedule;
import ordermate.database.stock.StockControlProperty;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

/**
 * Editor for the stock count system properties and the stock countdown reset schedule
 */

public class StockCountSystemPropertyEditor extends AbstractObjectEditor<SystemProperty> implements
		ActionListener {

	private JButton resetStockCount;
	private JComboBox resetScheduleRecurrenceCB;
	/**
	 * True only while refresh sets the combo's selection; it is set and cleared around a
	 * try/finally, so an exception cannot leave the listener muted.
	 */
	private boolean refreshingSchedule;

	/**
	 * Keyed by recurrence string, so "0 0 0 * * ?" maps to MIDNIGHT_PAIR, and keyed by "None" for
	 * NONE_PAIR. A recurrence outside the presets gains a Custom entry here on its first refresh.
	 */
	private Map<String, Pair<String, String>> stockOptions; 

	private static final String NONE = "None";
	private static final String TRADING_DAY = "@tradingday";
	private static final String MIDNIGHT = "0 0 0 * * ?";
	private static final String CUSTOM = "Custom";

	public StockCountSystemPropertyEditor(final BindingHelper parentBinding,
			final BindingGuiSupportPanel<SystemProperty>.ObjectEditedListener parentListener) {
		super(parentBinding, parentListener);
	}

	/**
	 * The None entry uses "None" as both label and recurrence; actionPerformed recognises it by
	 * its label and marks the schedule deleted rather than storing this value.
	 */
	public static final Pair<String, String> NONE_PAIR = new Pair<String, String>(NONE, NONE);
	public static final Pair<String, String> CHANGE_OF_DAY_PAIR = new Pair<String, String>("Change Of Day", TRADING_DAY);
	public static final Pair<String, String> MIDNIGHT_PAIR = new Pair<String, String>("Midnight", MIDNIGHT);

	/**
	 * Shows only the Pair's key, the label, so users see "Midnight" rather than its recurrence
	 * string; any value that is not a Pair renders as an empty string.
	 */
	class ResetScheduleCBRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(
				final JList<?> list, 
				final Object value,
				final int index,
				final boolean isSelected,
				final boolean cellHasFocus
			) {
			String key = "";
			if(value instanceof Pair) {
				key = ((Pair<String,String>)value).key;
			}
			return super.getListCellRendererComponent(list, key, index, isSelected, cellHasFocus);
		}
	}

	@Override
	protected void init() {
		super.init();
		
		// Recreated on every init together with the combo, so Custom entries from earlier
		// refreshes are dropped.
		stockOptions = new HashMap<String, Pair<String, String>>() ;
		stockOptions.put(NONE, NONE_PAIR);
		stockOptions.put(TRADING_DAY, CHANGE_OF_DAY_PAIR);
		stockOptions.put(MIDNIGHT, MIDNIGHT_PAIR);
		
		final FieldPanelBuilder builder = new FieldPanelBuilder(this);
		JComponent toAdd = null;
		toAdd = setupCheckBox(SystemProperty.Properties.STOCK_COUNTDOWN_ENABLED);
		builder.addRow("Enable Item Countdown", toAdd,
				" Enable / Disable the Item Countdown feature in WaiterMate");
		toAdd = setupCheckBox(SystemProperty.Properties.SHOW_STOCK_COUNT_IN_FRONT_END);
		builder.addRow("Show Item Countdown in WaiterMate", toAdd,
				"Enable / Disable the Item Countdown values to be shown on the item buttons in WaiterMate");

		// A separate EventList is built for each oversell combo rather than one list being shared.
		EventList OMlist = GlazedLists.eventList(OversellModeType.register.values());
	
		toAdd = setupComboBox(SystemProperty.Properties.STOCK_COUNTDOWN_OVERSELL_MODE,
			OMlist);
		builder.addRow(" Item Countdown Oversell Strategy", toAdd,
			" Determine the Item Countdown Oversell Strategy");



		// The three preset Pairs are the same objects stored in stockOptions, so refresh can
		// select them by the objects it looks up.
		resetScheduleRecurrenceCB = new JComboBox<Pair<String,String>>(new Pair[]{NONE_PAIR, CHANGE_OF_DAY_PAIR, MIDNIGHT_PAIR});
		resetScheduleRecurrenceCB.setRenderer(new ResetScheduleCBRenderer());
		// Selections made by refresh are ignored by this listener. Only other changes of selection
		// are written back to the schedule.
		resetScheduleRecurrenceCB.addActionListener(this);
		builder.addRow("Item Countdown Reset Schedule", resetScheduleRecurrenceCB,
			"Determine the strategy for resetting the current item Countdown values");

		resetStockCount = new JButton("Clear");
		resetStockCount.addActionListener(this);
		builder.addRow("Remove All Item Countdowns", resetStockCount,
			"Remove All Item Countdown values currently set");


		toAdd = setupCheckBox(SystemProperty.Properties.SHOW_SOH_IN_FRONT_END);
		builder.addRow("Show Stock on Hand in WaiterMate", toAdd,
				"Enable/Disable Stock on Hand Values to be displayed in WaiterMate");

		OMlist = GlazedLists.eventList(OversellModeType.register.values());

		toAdd = setupComboBox(SystemProperty.Properties.OVERSELL_MODE,
				OMlist);
		builder.addRow(" Stock on Hand Oversell Strategy", toAdd,
				"Determine the Stock on Hand Oversell Strategy");

		toAdd = setupCheckBox(SystemProperty.Properties.LOCK_STOCKLESS_ITEMS);
		builder.addRow("Zero Stock on Hand Oversell", toAdd,
				"Enable/Disable the ability to sell menu items where the Stock on Hand values are Zero.");

	}

	@Override
	public void refresh() {
		super.refresh();
		// Example: a schedule whose recurrence is none of the three presets gets a Custom pair
		// with that recurrence, put in the map and appended to the combo; the next refresh finds
		// it in the map and does not add it again.
		final Schedule task = getStockResetTask();
		if (task != null) {
			Pair<String, String> item = stockOptions.get(task.getRecurrence());
			if (item == null) {
				Pair<String, String> CustomPair = new Pair<String, String>(CUSTOM, task.getRecurrence());
				stockOptions.put(task.getRecurrence(), CustomPair);
				resetScheduleRecurrenceCB.addItem(CustomPair);
			}
		}
		// None is selected if there is no task, or if it is inactive or its recurrence is invalid.
		// The schedule row itself is not changed.
		refreshingSchedule = true;
		try {
			// Any unknown recurrence was added to the map just above, so the lookup finds an
			// entry; the null check still guards setSelectedItem.
			if (task != null && SystemState.isActive(task) && task.isValidRecurrence()) {
				Pair<String, String> item = stockOptions.get(task.getRecurrence());
				if(item != null) {
					resetScheduleRecurrenceCB.setSelectedItem(item);
				}
			} else {
				resetScheduleRecurrenceCB.setSelectedItem(stockOptions.get(NONE));
			}
		} finally {
			refreshingSchedule = false;
		}
	}

	/**
	 * Looks up by task name, not by the "Reset Stock Count" label; callers treat a null result as
	 * no schedule existing.
	 */
	private Schedule getStockResetTask() {
		return PersistenceManager.getObject(Schedule.class, Query.select(Schedule.class)
				.equals(Schedule.Properties.TASK, "Reset Stock Countdowns").toString());
	}

	/**
	 * Each of these setters changes one flag on the StockControlProperty instance and saves it at
	 * once, apart from the property-bound rows of this editor.
	 */
	public void setStockCountDownEnabled(final Boolean enabled) {
		// Set the value directly into the property.
		StockControlProperty.getInstance().setStockCountDownEnabled(enabled);
		StockControlProperty.getInstance().save();
	}

	public void setShowsSOHInFrontEnd(final Boolean enabled) {
		// Set the value directly into the property.
		StockControlProperty.getInstance().setShowSOHInFrontEnd(enabled);
		StockControlProperty.getInstance().save();
	}
	
	public void setShowsStockCountInFrontEnd(final Boolean enabled) {
		// Set the value directly into the property.
		StockControlProperty.getInstance().setShowStockCountInFrontEnd(enabled);
		StockControlProperty.getInstance().save();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() == resetStockCount) {

			// The clear runs only when the warning dialog returns true.
			if(Dialogs.showWarningDialog("Remove All Item Countdowns?", " This will remove all Item Countdowns currently in the system.")) {

				StockControlProperty.getInstance().clearStockCount();
			}
		} else if(e.getSource() == resetScheduleRecurrenceCB && !refreshingSchedule) {

			final Pair<String, String> selectedItem = (Pair<String, String>)resetScheduleRecurrenceCB.getSelectedItem();
			Schedule task = getStockResetTask();

			// Example: choosing "Change Of Day" stores "@tradingday" as the recurrence and marks
			// the schedule active, creating it first if the lookup found none.
			if (selectedItem != null && !selectedItem.key.equals(NONE)) {
				// The task name set here must match the one getStockResetTask queries, or later
				// refreshes and selections would not find this schedule.
				if (task == null) {
					task = new Schedule();
					task.setLabel("Reset Stock Count");
					task.setTask("Reset Stock Countdowns");
				}
				task.setSystemState(SystemState.ACTIVE_STATE);
				task.setRecurrence(selectedItem.value);
				task.save();
			} else if (task != null) {
				task.setSystemState(SystemState.DELETED_STATE);
				task.save();
			}
		}
	}
}
