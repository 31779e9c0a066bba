/*
 * Scrollable tree of inventory groups that re-emits the tree's selections through its own
 * objectSelected signal. The tree starts with no content. setMenuProfile swaps in a model built
 * from a profile's groups. When setModifiableOnly(true) has been called first, only the groups
 * that the logged-in user's permission group may modify are shown. Filtering and selection queries
 * go straight to the tree.
 */
package norvavex.adminkit;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.image.IconLoader;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeCellRenderer;

import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.tree.DefaultObjectTree;
import norvavex.adminkit.tree.DefaultObjectTreeModel;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.users.PermissionGroup;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Displays a tree
 *
 */
public class MenuGroupTreePanel extends JPanel
{
	/**
	 * Carries the selected object out to listeners of this panel; it is fired from
	 * gotObjectSelected.
	 */
	public final Signal<Object,?,?,?,?> objectSelected = Signals.createSignal( Object.class, "selectedObj" );
	protected DefaultObjectTree tree;
	protected ObjectTemplate menuGroupTemplate;
	private ObjectManager manager;
	/**
	 * Read only inside setMenuProfile, so it must be set before that call to take effect.
	 */
	private boolean modifiableOnly = false;

	public MenuGroupTreePanel( ObjectManager theManager, InventoryProfile profile )
	{
		super( new GridLayout( 1, 1 ) );

		this.manager = theManager;
		// The manager must already hold a template for InventoryGroup, because that template
		// drives the tree's node text and children.
		this.menuGroupTemplate = manager.getTemplate( InventoryGroup.class );

		//Create the tree.
		this.tree = new DefaultObjectTree( new ArrayList(), menuGroupTemplate, (ObjectFilter) null );
		tree.setName("menuGroup");

		//Configure
		NorvaVexAdminGuiUtils.getInstance().standardTreeSetup( tree );
		// The tree is built on an empty list here, so this selection has nothing to land on until
		// a model is set.
		tree.setSelectionRow( 0 );

		//Listen for objects getting selected
		tree.objectSelected.connect( this, "gotObjectSelected" );

		// The leaf icon marks groups, and a single folder icon is used for both open and closed
		// branch nodes.
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon( IconLoader.get("/ordermate/images/group_blue.png"));
		renderer.setOpenIcon( IconLoader.get("/ordermate/images/blue_folder.png"));
		renderer.setClosedIcon(IconLoader.get("/ordermate/images/blue_folder.png"));
		tree.setCellRenderer(renderer);

		//Create the scroll pane and add the tree to it.
		JScrollPane treeView = new JScrollPane( tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

		//Add the scroll pane to this panel.
		add( treeView );
	}

	public void setModifiableOnly(boolean value)
	{
		modifiableOnly = value;
	}

	/**
	 * Replaces the whole tree model, so any earlier selection and expansion state is lost.
	 */
	public void setMenuProfile( InventoryProfile profile )
	{
		if (modifiableOnly)
		{
			// Looks up the current user's permission group each time, so it reflects whoever is
			// logged in when this is called.
			PermissionGroup clearance = GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionGroup();
			tree.setModel( new DefaultObjectTreeModel( profile.getModifiableProfileGroupsWithoutDuplicates(clearance), menuGroupTemplate ));
		}
		else
		{
			tree.setModel( new DefaultObjectTreeModel( InventoryProfile.getProfileGroups( profile ), menuGroupTemplate ) );
		}
		// Revalidates and repaints so that the new model is shown straight away.
		revalidate();
		repaint();
	}

	public ObjectManager getManager()
	{
		return manager;
	}

	/**
	 * Connected by its name in the constructor, so renaming it breaks the selection relay.
	 */
	public void gotObjectSelected( Object o )
	{
		((Signal) objectSelected).emit( o );
	}

	public DefaultObjectTree getTree()
	{
		return tree;
	}

	public Object getSelectedObject()
	{
		return tree.getSelectedObject();
	}

	public ObjectFilter getObjectFilter()
	{
		return tree.getObjectFilter();
	}

	/**
	 * Passes the filter to the tree; null is what the constructor installs.
	 */
	public void setObjectFilter( ObjectFilter filter )
	{
		tree.setObjectFilter( filter );
	}
}
