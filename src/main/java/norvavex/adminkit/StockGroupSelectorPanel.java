/*
 * Lets the user pick a stock group from a tree whose top level comes from StockGroupTreePanel. The
 * tree shows red group and folder icons.
 */
package norvavex.adminkit;

import au.com.ordermate.util.image.IconLoader;

import java.util.List;

import javax.swing.tree.DefaultTreeCellRenderer;

import norvavex.adminkit.tree.ObjectTreeSelectorPanel;
import norvavex.adminkit.tree.stockgroup.StockGroupTreePanel;

@SuppressWarnings("serial")
public class StockGroupSelectorPanel extends ObjectTreeSelectorPanel {

	public StockGroupSelectorPanel() {
		super();
	}



	@Override
	public void init(ObjectTemplate objTemplate, boolean allowsNull) {
		// The renderer is installed after the base init and after the standard tree setup, so it
		// replaces any renderer set during those steps.
		super.init(objTemplate, allowsNull);
		NorvaVexAdminGuiUtils.getInstance().standardTreeSetup(tree);
		DefaultTreeCellRenderer treeRenderer = new DefaultTreeCellRenderer();
		treeRenderer.setLeafIcon(IconLoader.get("/ordermate/images/group_red.png"));
		// The same folder icon is used whether a group is expanded or collapsed.
		treeRenderer.setOpenIcon(IconLoader.get("/ordermate/images/red_folder.png"));
		treeRenderer.setClosedIcon(IconLoader.get("/ordermate/images/red_folder.png"));
		tree.setCellRenderer(treeRenderer);
	}


	@Override
	protected List getRootObjects(ObjectTemplate objTemplate) {
		// The template is ignored: the roots are always the top-level stock groups.
		return StockGroupTreePanel.getTopLevelStockGroups();
	}

}
