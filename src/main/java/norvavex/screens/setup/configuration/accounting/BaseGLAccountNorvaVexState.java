/*
 * Abstract screen state for GL account screens, typed by a persistent, saveable object T. It owns
 * a deferred save strategy, and its constructor registers that strategy's actions and a Refresh
 * action. Pending changes prompt a save both when the state ends and before a refresh. The Refresh
 * action keeps its own reference to the screen panel, which setScreenPanel updates, and subclasses
 * reach the strategy through getSaveStrategy.
 */
package norvavex.screens.setup.configuration.accounting;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SuperSaveable;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.strategy.DeferredSaveStrategy;

import ordermate.database.users.Permission;

/**
 * Base class to provide state handling for the different GL Account types.
 */
abstract class BaseGLAccountNorvaVexState<T extends PersistentObject & SuperSaveable>
		extends BasicNorvaVexState {

	/**
	 * Built directly with this state as owner. Field initialisers run before the constructor body,
	 * so its actions are ready to be added there.
	 */
	private DeferredSaveStrategy<T> saveStrategy = new DeferredSaveStrategy<T>(
			this);
	private RefreshAction refreshAction;

	public BaseGLAccountNorvaVexState(String stateName, Permission perm,
			String description) {
		super(stateName, perm, description);

		// Each action supplied by the save strategy is added to this state's actions, ahead of
		// Refresh.
		Action[] saveActions = saveStrategy.getActions().toArray(new Action[0]);
		for (Action action : saveActions) {
			addAction(action);
		}

		// The panel known at construction is only a starting value; setScreenPanel replaces the
		// action's reference each time a new panel is set.
		refreshAction = new RefreshAction(getScreenPanel());
		addAction(refreshAction);
	}

	@Override
	protected void onEnd() {
		if (saveStrategy.isChanged()) {
			saveStrategy.promptForSave(getScreenPanel());
		}
		super.onEnd();
	}

	/**
	 * Return the save strategy.
	 * 
	 * @return the save strategy
	 */
	protected DeferredSaveStrategy<T> getSaveStrategy() {
		return saveStrategy;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see norvavex.adminkit.state.BasicNorvaVexState#setScreenPanel(javax.swing.JComponent)
	 */
	@Override
	public void setScreenPanel(JComponent comp) {
		// The superclass is updated first, then the refresh action, so both point at the same
		// panel.
		super.setScreenPanel(comp);
		// assign the parent screen panel to the refresh action.
		refreshAction.setParentScreenPanel(comp);
	}

	private final class RefreshAction extends BasicAction {

		private JComponent parentComp;

		public RefreshAction(JComponent parent) {
			super(
					"Refresh",
					IconLoader
							.get("/ordermate/images/refresh_icon22.png"));
			this.parentComp = parent;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Prompting before refresh() gives the user the chance to save pending edits before
			// the refresh runs.
			if (saveStrategy.isChanged()) {
				saveStrategy.promptForSave(parentComp);
			}
			BaseGLAccountNorvaVexState.this.refresh();
		}

		public void setParentScreenPanel(JComponent parentSPanel) {
			this.parentComp = parentSPanel;
		}
	}

}
