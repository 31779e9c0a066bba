/*
 * Wraps an ObjectTree built from the given root node in a scroll pane with group and folder icons.
 * It selects the first row, then relays every selection the tree reports through its own
 * objectSelected signal, so owners only connect to this panel.
 */
package norvavex.screens.setup.configuration.accounting;

import au.com.ordermate.util.image.IconLoader;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.tree.ObjectTree;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * This is a basic simple selection panel.
 */
class SimpleSelectionTreePanel extends JPanel {
    public static final String DEBUG_NAME = "SimpleTree";

    /** Emitted when an object is selected. */
    public final Signal<Object, ?, ?, ?, ?> objectSelected = Signals.createSignal(Object.class, "selectedObj");

    private ObjectTree tree;

    public SimpleSelectionTreePanel(DefaultMutableTreeNode treeNode) {
	super(new GridLayout(1, 1));
	setName(DEBUG_NAME);
	tree = new ObjectTree(new DefaultTreeModel(treeNode));
	NorvaVexAdminGuiUtils.getInstance().standardTreeSetup(tree);

	// select first row
	tree.setSelectionRow(0);

	// tree signals
	tree.objectSelected.connect(this, "gotObjectSelected");

	// icons that we add
	DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
	// Leaf nodes get a group icon; expanded and collapsed branch nodes share the folder icon.
	renderer.setLeafIcon(IconLoader.get("/ordermate/images/group_blue.png"));
	renderer.setOpenIcon(IconLoader.get("/ordermate/images/blue_folder.png"));
	renderer.setClosedIcon(IconLoader.get("/ordermate/images/blue_folder.png"));
	tree.setCellRenderer(renderer);

	add(new JScrollPane(tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
    }

    public void gotObjectSelected(Object o) {
	((Signal) objectSelected).emit(o);
    }
}
