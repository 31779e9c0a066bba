package norvavex.screens.setup.configuration.waitermateproperty;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.setup.configuration.waitermateproperty.configcolor.ConfigColourState;
import norvavex.screens.setup.configuration.waitermateproperty.quicksalenavinfo.QuickSaleNavInfoState;
import norvavex.screens.setup.configuration.waitermateproperty.screenlayouts.ScreenLayoutState;

/**
 * This state is a container of states which are used to adjust properties specific to waitermate terminals
 * 
 */
public class DisplayPropertyState extends CompositeGuiState {

	/**
	 * Constructs a new DisplayPropertyState with a name of "Display Properties" and a description of "Adjust
	 * properties specific to Waitermate terminals".
	 */
	public DisplayPropertyState() {
		super("Display Properties", null, "Adjust properties specific to Waitermate terminals");
		// The sub states are added once, from the constructor, so every instance holds the same
		// three tabs.
		addStates();
	}

	/**
	 * Adds the sub states to this state.
	 */
	private void addStates() {
		// Tabs appear in the order they are added here: screen layouts, then quick sale nav bar,
		// then configurable colours.
		addTabbedSubState(new ScreenLayoutState());
		addTabbedSubState(new QuickSaleNavInfoState());
		addTabbedSubState(new ConfigColourState());
	}
}
