/*
 * Main panel of the running application. A desktop pane holds two frames. The base frame shows
 * either a full-screen state panel or a horizontal split, with navigation on the left and a
 * toolbar plus the state panel on the right. The floating button frame above it collapses or
 * expands that split. Navigation selections are passed on through stateSelected. They are held
 * back while the panel itself sets the tree selection. showSelectedState then swaps in the chosen
 * state's screen panel. A stack of visited blueprints drives the Back action, and
 * lastDividerLocation remembers the expanded divider position so it can be restored.
 */
package norvavex.adminkit.state;

import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import norvavex.NorvaVex;
import norvavex.adminkit.navigation.FlatSplitUI;
import norvavex.adminkit.navigation.NorvaVexTheme;
import norvavex.adminkit.navigation.NorvavexNavigation;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.state.statebuilder.NorvaVexBlueprintArchitecture;
import norvavex.adminkit.state.welcome.BaseInternalApplicationFrame;
import norvavex.adminkit.state.welcome.FloatingButtonFrame;
import norvavex.adminkit.state.welcome.WelcomeState;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class ApplicationPanel extends JPanel
{


	/**
	 * Emitted with a blueprint when the user picks a state in navigation or presses Back; emitting
	 * it does not change the screen by itself.
	 */
	public final Signal<ApplicationStateBlueprint, ?, ?, ?, ?> stateSelected;

	public final Signal logOut;

	public final Signal exit;
	private JDesktopPane desktopPane;
	private BaseInternalApplicationFrame baseFrame;
	private FloatingButtonFrame floatingFrame;
	private JSplitPane split;
	private NorvavexNavigation navigation;
	private ApplicationStructure structure;
	private JComponent statePanel;
	private JPanel stateHolder;
	/**
	 * History of shown states, most recent on top; the same state shown twice in a row is pushed
	 * only once.
	 */
	private Stack<ApplicationStateBlueprint> lastSelectedStates = new Stack<ApplicationStateBlueprint>();
	private NorvaVexToolBar toolBar;
	/**
	 * Cleared while the panel sets the tree selection itself, so that change is not emitted again
	 * as a user choice.
	 */
	private boolean stateSelectSignalAllowed = true;
	private BackAction backAction = new BackAction();
	private static final int BASE_FRAME_LAYER = 10;
	private static final int FLOATING_FRAME_LAYER = 100;
	private static final int DIVIDER_INDENT = 11;
	private static final int DIVIDER_INDENT_EXPANDED = 13;

	/**
	 * Divider position that counts as collapsed; toggle and open logic compare against it exactly.
	 */
	public static final int LEFT_END_DIVIDER_LOCATION = 60;
	public static final int FLOATING_FRAME_LEFT_LOCATION = 50;
	private static final int FLOATING_FRAME_Y_INDENT = 45;

	private static final int SPLIT_DIVIDER_SIZE = 10;

	public static final int INITIAL_EXPANDED_LOCATION = 310;
	/**
	 * Expanded divider position to restore; set to 310 whenever it would otherwise restore the
	 * collapsed 60.
	 */
	private int lastDividerLocation = INITIAL_EXPANDED_LOCATION;

	private static final int BUTTON_ACTION_OPEN = 1;
	private static final int BUTTON_ACTION_TOGGLE = 2;

	public ApplicationPanel(NorvaVexBlueprintArchitecture norvaVexBlueprintArchitecture, Signal logoutSignal, Signal exitSignal) {
		stateSelected = Signals.createSignal(ApplicationStateBlueprint.class, "key");
		exit = exitSignal;
		logOut = logoutSignal;
		// structure must be set before setupNavigation, which builds the navigation tree from it.
		structure = GuiApp.getAppComplex().getApplicationStructure();
		setLayout(new BorderLayout());
		toolBar = new NorvaVexToolBar();

		setupNavigation(structure);

		stateHolder = new JPanel(new BorderLayout());
		desktopPane = new JDesktopPane();
		baseFrame = new BaseInternalApplicationFrame();
		floatingFrame = new FloatingButtonFrame(new SplitPaneAction());
		baseFrame.getContentPane().setLayout(new BorderLayout());
		baseFrame.setSize(GuiApp.getAppComplex().getApplicationFrame().getFrame().getSize());
		baseFrame.setVisible(true);
		// The floating frame goes on a higher layer than the base frame so it draws on top; it
		// stays hidden until the split is first shown.
		desktopPane.add(baseFrame, BASE_FRAME_LAYER);
		desktopPane.add(floatingFrame, FLOATING_FRAME_LAYER);
		floatingFrame.setVisible(false);
		add(desktopPane);
		desktopPane.moveToFront(baseFrame);

		// The floating frame's y depends on the panel height, so each resize moves it to stay near
		// the bottom edge beside the divider.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				super.componentResized(e);
				if (split != null) {
					setFloatingFrameLocation(split.getDividerLocation() - DIVIDER_INDENT);
				}
			}
		});

		// The handler is given by its method name string, so renaming navigationRootClicked breaks
		// this link.
		NorvavexNavigation.navigationRootClicked.connect(this, "navigationRootClicked");
	}

	/**
	 *
	 * When on the navigation root node the app frame should display the same as it might if the floating frame was clicked
	 *
	 */
	private void navigationRootClicked() {
		showSearchPanel(BUTTON_ACTION_OPEN);
	}

	/**
	 * OPEN always expands. TOGGLE expands when the divider sits at 60, otherwise it collapses.
	 * Example: divider at 250, toggle stores 250, moves the divider to 60 and the frame to x=50.
	 * Toggling again restores 250 and puts the frame at 237.
	 */
	private void showSearchPanel(int buttonAction) {
		switch (buttonAction) {
			case BUTTON_ACTION_OPEN: {
				if (lastDividerLocation == LEFT_END_DIVIDER_LOCATION) {
					lastDividerLocation = INITIAL_EXPANDED_LOCATION;
				}
				setDividerLocationAndFrameLocation();
				break;
			}
			case BUTTON_ACTION_TOGGLE: {
				// Only the exact value 60 counts as collapsed; a divider dragged to 61 will
				// collapse on toggle.
				if (split.getDividerLocation() == LEFT_END_DIVIDER_LOCATION) {
					if (lastDividerLocation == LEFT_END_DIVIDER_LOCATION) {
						lastDividerLocation = INITIAL_EXPANDED_LOCATION;
					}
					setDividerLocationAndFrameLocation();
				} else {
					lastDividerLocation = split.getDividerLocation();
					split.setDividerLocation(LEFT_END_DIVIDER_LOCATION);
					setFloatingFrameLocation(FLOATING_FRAME_LEFT_LOCATION);
				}
				break;
			}
		}
	}

	private void setDividerLocationAndFrameLocation() {
		split.setDividerLocation(lastDividerLocation);
		setFloatingFrameLocation(lastDividerLocation - DIVIDER_INDENT_EXPANDED);
		// Re-read so the stored value is what the split actually took, not the value requested.
		lastDividerLocation = split.getDividerLocation();
	}

	private void setFloatingFrameLocation(int x) {
		if (floatingFrame != null) {
			// y is 45 above the bottom edge, for example 755 for an 800-pixel-high panel; nothing
			// happens before the floating frame exists.
			floatingFrame.setLocation(x, getHeight() - FLOATING_FRAME_Y_INDENT);
		}
	}

	public void selectStateInTreePanel(ApplicationStateBlueprint stateToSelect) {
		stateSelectSignalAllowed = false;
		navigation.setSelectedObject(stateToSelect);
		// Restored right away, so only tree changes made during setSelectedObject are held back.
		stateSelectSignalAllowed = true;
	}

	public void showSelectedState(ApplicationStateBlueprint stateBlueprints, boolean fullScreen) {

		// Checked before the push, so Back reflects the previous top of the stack. The first state
		// after login leaves Back disabled; the next state enables it.
		backAction.validate();
		if (lastSelectedStates.isEmpty() || !lastSelectedStates.peek().equals(stateBlueprints)) {
			lastSelectedStates.push(stateBlueprints);
		}

		selectStateInTreePanel(stateBlueprints);
		if (statePanel != null) {
			// The old panel is detached from whichever container held it, either the base frame or
			// stateHolder.
			statePanel.getParent().remove(statePanel);
		}
		GUIStateI toShow = structure.getState(stateBlueprints.getKey());
		statePanel = toShow.getScreenPanel();
		if (fullScreen) {
			// Maximise the baseFrame
			setMaxBaseFrame();
			// removeAll also detaches the split, so the next windowed call re-adds it and moves
			// the floating frame again.
			baseFrame.getContentPane().removeAll();
			baseFrame.getContentPane().add(statePanel, BorderLayout.CENTER);
			// Remove the toolbar if its being displayed
			if (toolBar.getParent() != null) {
				remove(toolBar.getParent());
			}
		} else {
			baseFrame.getContentPane().removeAll();
			// The split is built once, on the first windowed state, and reused after that.
			if (split == null) {
				split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, navigation.getComponent(), stateHolder);
				split.setDividerLocation(navigation.getPreferredWidth());
				split.setName("SearchSplitPane");
				split.setDividerSize(SPLIT_DIVIDER_SIZE);
				split.setOneTouchExpandable(true);
				// A weight of 0 gives extra width to the state area, so navigation keeps its width
				// when the window grows.
				split.setResizeWeight(0);
				split.setBackground(NorvaVexTheme.STATE_LOWLIGHT);
				FlatSplitUI flatSplitUI = new FlatSplitUI(NorvaVexTheme.STATE_SELECTION_BG, NorvaVexTheme.STATE_HIGHLIGHT);
				split.setUI(flatSplitUI);
				// Divider drags are reported through the UI's mouse signal so lastDividerLocation
				// and the floating frame follow them.
				flatSplitUI.mouseSignal.connect(this, "gotDividerSizeChanged");
			}

			// Re-add the split if needed
			if (split.getParent() == null) {
				baseFrame.getContentPane().add(split, BorderLayout.CENTER);
				//Set the divider and floating frame location (making sure the floating frame location is reset)
				lastDividerLocation = split.getDividerLocation();
				setFloatingFrameLocation(split.getDividerLocation() - DIVIDER_INDENT);
				FloatingButtonFrame.showFloatingFrame(true);
				// The floating frame is raised to the popup layer so it stays above the split and
				// the state panel.
				floatingFrame.getLayeredPane().setLayer(floatingFrame, JLayeredPane.POPUP_LAYER);
			}

			// This replaces the toolBar field with a fresh toolbar, so it must come before the
			// toolbar is added to stateHolder.
			showStatesToolbar(stateBlueprints);
			stateHolder.removeAll();
			stateHolder.add(toolBar, BorderLayout.NORTH);
			stateHolder.add(statePanel, BorderLayout.CENTER);
		}
		baseFrame.revalidate();
		baseFrame.repaint();
		revalidate();
		repaint();
		// The state refreshes only after its panel is placed and laid out.
		toShow.refresh();
	}

	/**
	 * The value is used as the new divider position; zero or negative values are ignored.
	 */
	public void gotDividerSizeChanged(Integer size) {
		if (size > 0) {
			lastDividerLocation = size;
			setFloatingFrameLocation(size - DIVIDER_INDENT_EXPANDED);
		}
	}

	private void setMaxBaseFrame() {
		try {
			baseFrame.setMaximum(true);
		} catch (PropertyVetoException e) {
			NorvaVex.LOG.error(e.getMessage(), e);
		}
	}

	// Add the toolbar and show appropriate DEFAULT buttons for state
	private void showStatesToolbar(ApplicationStateBlueprint stateBlueprint) {
		// A new toolbar on each call; a state that is not a BasicNorvaVexState gets an empty one.
		toolBar = new NorvaVexToolBar();
		GUIStateI state = structure.getState(stateBlueprint.getKey());
		if (state instanceof BasicNorvaVexState) {
			BasicNorvaVexState norvaVexState = (BasicNorvaVexState) state;

			toolBar.createDefaultButtonsToolbar(this.backAction, norvaVexState.getName(), norvaVexState.getDefaultActions());
			toolBar.createStateSpecificToolbar(norvaVexState.getStateSpecificActions());
			if (norvaVexState instanceof WelcomeState) {
				// The welcome state still gets its toolbar built, but it is hidden.
				toolBar.setVisible(false);
			}
		} 
	}

	public void updateForNewUser() {
		refreshNavMenus();
		navigation.gotUserChanged();
	}

	public void refreshNavMenus() {
	}

	public void refreshFavourites() {
		navigation.reloadSubstates();
	}

	private void setupNavigation(ApplicationStructure structure) {
		navigation = new NorvavexNavigation(structure);
		navigation.stateSelected.connect(this, "gotStateSelected");
	}

	/**
	 * Passes on only user selections; programmatic ones are dropped by the flag.
	 */
	void gotStateSelected(ApplicationStateBlueprint blueprint) {
		if (stateSelectSignalAllowed) {
			stateSelected.emit(blueprint);
		}
	}

	/**
	 * Puts the tree selection back on the last shown state without emitting, for example after the
	 * chosen state is refused.
	 */
	void gotStateDenied() {
		if (!lastSelectedStates.isEmpty()) {
			selectStateInTreePanel(lastSelectedStates.peek());
		}
	}

	public NorvavexNavigation getNavigation() {
		return navigation;
	}

	/**
	 * Goes back by popping the current state and then the previous one, and emitting the previous
	 * one; showing it pushes it back. Example: [Login, A, B] becomes [Login] and A is emitted.
	 * [Login, A] pops A, finds Login on top and emits nothing.
	 */
	private final class BackAction extends BasicAction {

		private BackAction() {
			super("Back", IconLoader.get("/norvavex/images/back.png"), "Back to the previous screen");
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// If there is a valid state on the stack pop it and open it
			if (hasValidState()) {
				// Discard the current state so the previous one is on top
				ApplicationStateBlueprint state = lastSelectedStates.pop();
				if (hasValidState()) {
					state = lastSelectedStates.pop();
					// If lastState wasn't login then go to it
					if (state != null && !LoginState.class.equals(state.getStateClazz())) {
						stateSelected.emit(state);
					}
				}
			}
			// If no valid states because it was just the login then disable the back button.
			validate();
		}

		public void validate() {
			setEnabled(hasValidState());
		}

		private boolean hasValidState() {
			// True only if the stack is not empty and its top is not the login state; the login
			// state is never a target for Back.
			return !lastSelectedStates.isEmpty() && !lastSelectedStates.peek().getStateClazz().equals(LoginState.class);
		}
	}

	public final static class LogoutAction extends BasicAction {
		private final Signal logout;

		public LogoutAction(Signal logOut) {
			super("Log Out");
			setLargeIcon(IconLoader.get("/norvavex/images/exit.png"));
			setSmallIcon(IconLoader.get("/ordermate/images/logout_icon16.png"));
			setToolTipText("Log out of NorvaVex");
			this.logout = logOut;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The floating frame is hidden before logging out, so it does not stay on the login
			// screen.
			FloatingButtonFrame.showFloatingFrame(false);
			logout.emit();
		}
	}

	public final static class ExitAction extends BasicAction {
		private final Signal exit;

		public ExitAction(Signal exitSignal) {
			super("Exit");
			setLargeIcon(IconLoader.get("/norvavex/images/exit.png"));
			setSmallIcon(IconLoader.get("/ordermate/images/exit_icon16.png"));
			setToolTipText("Exit NorvaVex");
			this.exit = exitSignal;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			exit.emit();
		}
	}

	/**
	 * Given to the floating frame; each press toggles the split between collapsed and the
	 * remembered width.
	 */
	class SplitPaneAction extends BasicAction {
		public void actionPerformed(ActionEvent e) {
			showSearchPanel(BUTTON_ACTION_TOGGLE);
		}
	}
}
