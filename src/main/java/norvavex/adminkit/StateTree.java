/*
 * Shows a tree of GUI states and turns tree selection into two signals: stateSelected for states
 * the user may enter and stateDenied for those they may not. A selection event passes through
 * StateInnerTreeListener, which resets the sub states of the branch being left and emits
 * objectSelected. That signal is wired to gotObjectSelected, which picks the outgoing signal. The
 * collapse listener and the selection listener share the collapsePressed flag, so the selection
 * change a collapse causes emits nothing.
 */
package norvavex.adminkit;

import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.guicore.task.GUIStateIUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import norvavex.adminkit.filters.VisibleGUIStateFilter;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.GUIState;
import norvavex.adminkit.state.RestrictedGUIState;
import norvavex.adminkit.tree.DefaultObjectTree;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

@SuppressWarnings("serial")
public class StateTree extends DefaultObjectTree{

	/**
	 * How initToDefaultState lays out the rows: CollapseToRoots expands only row 0, and
	 * CollapseToChildren expands every row after it.
	 */
	public enum DefaultTreeStatus{CollapseToChildren, CollapseToRoots};

	public final Signal stateSelected = Signals.createSignal(GUIStateI.class, "selectedState");
	public final Signal stateDenied = Signals.createSignal(GUIStateI.class, "deniedState"); 

	/**
	 * The renderer uses these foreground colours: white text on a selected row, black otherwise,
	 * and gray for states whose access level is "DISABLED".
	 */
	public static final Color ENABLED_COLOR_SELECTED = Color.white;
	public static final Color ENABLED_COLOR = Color.black;
	public static final Color DISABLED_COLOR = Color.gray;
	private DefaultTreeStatus baseStatus = DefaultTreeStatus.CollapseToRoots;
	/**
	 * Set by the collapse listener and cleared by the next selection event, so that event is the
	 * only one it suppresses.
	 */
	private boolean collapsePressed = false;




	public StateTree(List rootStates) {
		super(rootStates, GUIStateTemplate.instance, new VisibleGUIStateFilter());
		// Registration is what lets the tooltip text set by CellRenderer appear over each node.
		ToolTipManager.sharedInstance().registerComponent(this);
		// Routes every selection emitted by the tree listener into the stateSelected or
		// stateDenied decision.
		objectSelected.connect(this, "gotObjectSelected");
		setCellRenderer(new CellRenderer());
		// When this is off, setSelectedObject scrolls only to states that have no sub states.
		setExpandsSelectedPaths(false);
		setupListeners();

	}

	private void setupListeners() {

		addTreeExpansionListener(new TreeExpansionListener() {

			// Expanding a node re-announces the current selection, so listeners hear about it
			// again even though it did not change.
			public void treeExpanded(TreeExpansionEvent event) {					
				gotObjectSelected(getSelectedObject());
			}

			public void treeCollapsed(TreeExpansionEvent event) {
				TreePath selected = getSelectionPath();
				// True only when the selection lies strictly below the collapsed node. The tree
				// then moves the selection up to that node, and the flag stops that move from
				// being treated as a user choice.
				collapsePressed = (selected != null) && ( ! selected.equals(event.getPath()))
						&& event.getPath().isDescendant(selected);
			}
		});

		// Drops any selection listeners already on the tree, so StateInnerTreeListener is the only
		// code on the tree that reacts to a selection.
		TreeSelectionListener[] listeners = getTreeSelectionListeners();
		for (TreeSelectionListener listener: listeners) {
			removeTreeSelectionListener(listener);
		}

		addTreeSelectionListener(new StateInnerTreeListener());

	}


	private class StateInnerTreeListener	implements TreeSelectionListener {	

		/**
		 * Last state announced. It is used to detect moves into a child and to find the branch
		 * that must be reset.
		 */
		GUIStateI prev = null;
		public void valueChanged(TreeSelectionEvent e) {					
			TreePath newPath = e.getNewLeadSelectionPath();

			if ((newPath != null) && ( ! collapsePressed)) {

				Object obj = newPath.getLastPathComponent();							
				if (obj instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode nobj = (DefaultMutableTreeNode) obj;
					obj = nobj.getUserObject();
				}

				if (obj instanceof GUIStateI) {

					// Moving down into a child of the previous state emits nothing and leaves prev
					// unchanged.
					if (GUIStateIUtils.checkIsChildOf((GUIStateI) obj, prev)) {
						return;
					}

					// When the new state is not a sibling of prev, the sub states from prev's
					// parent up to the shared ancestor are reset.
					if  ((prev != null) && (prev.getParentState() != null) && ( ! (GUIStateIUtils.parentHasChild(prev.getParentState(), (GUIStateI) obj)))) {

						GUIStateI commonParent = GUIStateIUtils.getCommonParent(prev.getParentState(), (GUIStateI) obj);
						if (commonParent != null) {
							resetUpUntil((GUIState) prev.getParentState(), commonParent);
						}			
					}
				}
				prev = (GUIStateI) obj;
				objectSelected.emit(obj);
			}
			// Cleared on every call, so a single collapse suppresses at most one selection event.
			collapsePressed = false;
		}

		// Reset all previous sub states until you reach the common parent. 
		private void resetUpUntil(GUIState guiState, GUIStateI commonParent) {
			GUIState nextState = guiState;
			// The common parent itself is never reset. Example: prev's parent is P and P's parent
			// is the common parent C, so only P has its sub states reset.
			while ( ! nextState.equals(commonParent)) {
				nextState.resetActiveSubStates();
				nextState = (GUIState) nextState.getParentState();				
			}

		}
	}

	private static class CellRenderer extends DefaultTreeCellRenderer {

		public Component getTreeCellRendererComponent(JTree tree,
				Object value,
				boolean isSelected,
				boolean expanded,
				boolean leaf,
				int row,
				boolean hasUserFocus ) {
			// The super call sets the text, colours, icon and enabled state again for each node.
			// The rendering component is reused, so this clears the settings left by the previous
			// node.
			super.getTreeCellRendererComponent(tree, value, isSelected,expanded, leaf, row, hasUserFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object userObj = node.getUserObject();
			if (userObj instanceof GUIStateI) {
				GUIStateI state = (GUIStateI) userObj;

				setToolTipText(state.getDescription());
				// A disallowed state is greyed out only when its access level is "DISABLED". Other
				// levels keep the colours the default renderer chose.
				if ( ! state.isSelectionAllowed()) {
					RestrictedGUIState restrictedState = (RestrictedGUIState) state;
					String access = restrictedState.getAccessLevel();

					if (access.equals("DISABLED")) {
						setEnabled(false);
						setForeground(DISABLED_COLOR);
						setBackground(Color.white);

					}
				}  else {

					setForeground(isSelected ? ENABLED_COLOR_SELECTED:ENABLED_COLOR);
				}

				// Only BasicNorvaVexState supplies its own icon. Other states keep the default
				// leaf or folder icon.
				if (state instanceof BasicNorvaVexState) {
					BasicNorvaVexState adminState = (BasicNorvaVexState) state;
					setIcon(adminState.getSmallIcon());
				}
			}
			return this;
		}
	}


	public void initToDefaultState() {
		int count = this.getRowCount();
		// Collapses from the last row upward, because collapsing a row removes the rows beneath it
		// and would shift any index still to be visited.
		for (int i = count-1; i>=0; i--) {
			collapseRow(i);
		}

		if (DefaultTreeStatus.CollapseToChildren.equals(baseStatus)) {
			count = this.getRowCount();
			// Expands from the bottom up, so each expansion only adds rows below the indices still
			// to be visited. Row 0 is skipped.
			for (int i = count-1; i > 0; i--) {
				expandRow(i);
			}
		} else {
			expandRow(0);
		}
	}

	/**
	 * Called through the objectSelected connection and by the expansion listener. Objects that are
	 * not GUIStateI are ignored.
	 */
	void gotObjectSelected(Object obj) {

		if (obj instanceof GUIStateI) {

			if ( ! ((GUIStateI) obj).isSelectionAllowed()) {
				stateDenied.emit(obj);
			} else {
				stateSelected.emit(obj);
			}
		}     
	}


	public boolean setSelectedObject(Object obj) {
		DefaultTreeModel model = getModel();
		// search returns the node path from the root, or null when obj is not in the model. In
		// that case nothing changes and false is returned.
		TreeNode[] path = search((TreeNode) model.getRoot(), obj);
		if (path != null) {
			TreePath treePath = new TreePath(path);

			if (hasNoChildren(obj) || getExpandsSelectedPaths()) {
				scrollPathToVisible(treePath);
			}
			// Changing the selection fires StateInnerTreeListener, which carries on to
			// stateSelected or stateDenied.
			setSelectionPath(treePath);
		}
		return (path != null);
	}

	private boolean hasNoChildren(Object obj) {
		if (obj instanceof GUIStateI) {
			// Any object that is not a GUIStateI counts as having children, so it is never
			// scrolled to.
			return (((GUIStateI) obj).getNumSubStates() <= 0);

		}
		return false;
	}

	public void setDefaultState(DefaultTreeStatus status) {
		// A null status leaves the current layout in place. The new status takes effect on the
		// next initToDefaultState.
		if ( status != null) {
			this.baseStatus = status;
		}
	}

}
