/*
 * Shows the application's states as a tree under one root blueprint and emits stateSelected when a
 * leaf is chosen. reload builds the tree recursively and keeps only the children whose build
 * conditions all pass and which the current user may access. It does not descend into
 * self-contained states, so those become leaves. Selecting a node collapses the branches that the
 * new selection leaves. setSelectedState does the same for a blueprint chosen elsewhere, by
 * rebuilding its tree path from its parent keys. The selecting flag stops the selection events
 * that an emit triggers from being handled again.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.StateBuildCondition;
import au.com.ordermate.gui.DragScrollListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

class ApplicationStructureSelector implements TreeSelectionListener
{
	private JLabel rootLabel;
	private JPanel holder;
	private JTree tree;
	private TreeModel treeModel;
	private final ApplicationStructure structure;
	private ApplicationStateBlueprint rootBlueprint;
	private ApplicationSecurity security;
	/**
	 * This raw signal is emitted with the leaf node's user object, which is a blueprint.
	 */
	Signal stateSelected = Signals.createSignal(ApplicationStateBlueprint.class,"Selected");

	/**
	 * The flag is true only while stateSelected is being emitted, so selection changes made by its
	 * receivers are ignored.
	 */
	private boolean selecting = false;

	ApplicationStructureSelector(ApplicationStructure structure,
			ApplicationStateBlueprint rootBlueprint,
			ApplicationSecurity security)
	{
		this.structure = structure;
		this.rootBlueprint = rootBlueprint;
		this.security = security;
		setupComponents();
	}

	public JComponent getGui()
	{
		return holder;
	}

	public void reload()
	{
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(rootBlueprint, true);
		// The whole tree is built before the model is swapped in, so the JTree never shows a
		// partly built model.
		addAllChildren(rootNode);
		treeModel = new DefaultTreeModel(rootNode);
		tree.setModel(treeModel);
	}

	private void addAllChildren(DefaultMutableTreeNode node)
	{
		for(String nextChildKey : ((ApplicationStateBlueprint)node.getUserObject()).getChildStateKeys())
		{
			ApplicationStateBlueprint childBlueprint = structure.getArchitecture().getBlueprint(nextChildKey);

			boolean stateConditionsMet = true;
			// The conditions are combined with AND. After the first one fails, the &&
			// short-circuit means the remaining conditions are no longer checked.
			for(StateBuildCondition condition: childBlueprint.getStateConditions())
			{
				stateConditionsMet = stateConditionsMet && condition.checkBuildCondition();
			}

			if(stateConditionsMet && security.stateIsAccessable(childBlueprint.getKey(), security.getUser()))
			{
				List<String> childKeys = childBlueprint.getChildStateKeys();
				// The node allows children only when the blueprint has child keys.
				DefaultMutableTreeNode nextChild = new DefaultMutableTreeNode(childBlueprint, ! childKeys.isEmpty());
				node.add(nextChild);
				// Self-contained states are added without their children. Because
				// DefaultMutableTreeNode.isLeaf tests the child count, such states count as leaves
				// in valueChanged.
				if(childBlueprint.isSelfContained() || childKeys.isEmpty())
				{
					// do nothing
				}
				else
				{
					addAllChildren(nextChild);
				}
			}
		}
	}

	private void setupComponents()
	{
		tree  = new JTree();
		// The tree is filled before its UI and listeners are set up, so this first load fires no
		// selection events here.
		reload();

		tree.setRootVisible(false);
		tree.setBackground(NorvaVexTheme.STATE_SELECTION_BG);
		tree.setBorder(new EmptyBorder(0,20,0,0));
		tree.setCellRenderer(new NorvaVexStateRenderer());

		// A single click expands or collapses a node.
		tree.setToggleClickCount(1);

		FlatTreeUI ui = new FlatTreeUI();
		tree.setUI(ui);
		ui.setRightChildIndent(10);



		tree.addTreeSelectionListener(this);

		holder = new JPanel(new BorderLayout());
		holder.setOpaque(false);
		rootLabel = new JLabel(rootBlueprint.getStateTitle());
		rootLabel.setFont(rootLabel.getFont().deriveFont(Font.PLAIN,18f));
		rootLabel.setForeground(NorvaVexTheme.STATE_HIGHLIGHT);
		rootLabel.setBorder(new EmptyBorder(20,20, 20, 20)); // top left bottom right
		holder.add(rootLabel,BorderLayout.NORTH);

		JScrollPane scrolly = new JScrollPane(tree);
		scrolly.setBorder(null);
		scrolly.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrolly.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrolly.getVerticalScrollBar().setUI(new FlatScrollBarUI());
		scrolly.getVerticalScrollBar().setBackground(tree.getBackground());

		// allow drag scroll of the tree
		MouseListener[] listeners = tree.getMouseListeners();
		for(MouseListener listener: listeners)
		{
			tree.removeMouseListener(listener);
		}
		OnReleaseMouseListener onReleaseListener = new OnReleaseMouseListener(listeners);
		tree.addMouseListener(onReleaseListener);
		tree.addMouseMotionListener(onReleaseListener);

		DragScrollListener dsl = new DragScrollListener(tree);
		// This is added after the re-wrapped listeners so that dragging can scroll the tree.
		dsl.setDraggableElements(2);
		tree.addMouseListener(dsl);
		tree.addMouseMotionListener(dsl);

		scrolly.setOpaque(false);
		scrolly.getViewport().setOpaque(false);
		holder.add(scrolly, BorderLayout.CENTER);

	}

	@Override
	public void valueChanged(TreeSelectionEvent event)
	{
		if(selecting)
		{
			return;
		}
		TreePath oldPath = event.getOldLeadSelectionPath();
		TreePath newPath = event.getNewLeadSelectionPath();

		// The collapse and selection sync run even when the new path is not a leaf.
		showInTree(oldPath, newPath);


		if(newPath != null && newPath.getLastPathComponent() != null && ! newPath.equals(oldPath))
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)newPath.getLastPathComponent();
			// Only leaves emit, and that includes self-contained states whose children were not
			// added. Choosing an inner node only expands or selects it.
			if(node.isLeaf())
			{
				selecting = true;
				stateSelected.emit(node.getUserObject());
				selecting = false;
			}
		}
	}

	private void showInTree(TreePath oldPath, TreePath newPath)
	{
		// isDescendant is true when newPath lies at or under oldPath, so the old branch is
		// collapsed one level at a time up to the nearest common ancestor. For example, going from
		// root/A/A1 to root/B/B2 collapses root/A/A1 and root/A, then stops at root.
		while(oldPath != null && ! oldPath.isDescendant(newPath))
		{
			tree.collapsePath(oldPath);
			oldPath = oldPath.getParentPath();
		}

		// The path is set only when it differs from the current one. This avoids firing another
		// selection event for a path that is already selected.
		if(newPath != null && ! newPath.equals(tree.getSelectionPath()))
		{
			tree.setSelectionPath(newPath);
		}
	}

	public void setSelectedState(ApplicationStateBlueprint blueprint)
	{
		TreePath oldPath = tree.getSelectionPath();

		// build the tree path
		Stack<ApplicationStateBlueprint> bps = new Stack<>();
		ApplicationStateBlueprint nextBp = blueprint;
		// The topmost blueprint, which has no parent key, is not pushed because it stands for the
		// model's root node, which is added separately below.
		while(nextBp.getParentStateKey() != null)
		{
			bps.push(nextBp);
			nextBp = structure.getArchitecture().getBlueprint(nextBp.getParentStateKey());
		}

		TreeModel model = tree.getModel();
		List<DefaultMutableTreeNode> path = new ArrayList<DefaultMutableTreeNode>(bps.size()+1);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)model.getRoot();
		path.add(node);
		while(! bps.isEmpty())
		{
			ApplicationStateBlueprint next = bps.pop();
			for(int i = 0; i < node.getChildCount(); i++)
			{
				// Children are matched by reference, so the blueprint has to be the same instance
				// that reload put in the tree. If no child matches, that level is skipped and the
				// search continues under the last node found, which gives a shorter path.
				if( ((DefaultMutableTreeNode)node.getChildAt(i)).getUserObject() == next)
				{
					node = (DefaultMutableTreeNode)node.getChildAt(i);
					path.add(node);
					break;
				}
			}
		}

		// now we have a list of tree nodes good to go
		TreePath newPath = new TreePath(path.toArray());
		showInTree(oldPath, newPath);

	}
}
