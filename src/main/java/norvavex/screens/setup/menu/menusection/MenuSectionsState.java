/*
 * Runs the tree screen for menu sections. A profile combo in the search panel picks an
 * InventoryProfile, and the tree is rebuilt with that profile as its root and the profile's groups
 * and their subgroups beneath it. Selected groups are edited in a MenuSectionPanel created in
 * init, and getObjectEditor throws until then. Deleting, adding a sub-section and saving each
 * check the current user's permission group through canModify. Saving walks the tree recursively
 * and rewrites each group's parent and profile from its position in the tree.
 */
package norvavex.screens.setup.menu.menusection;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.configuration.Config;
import au.com.ordermate.util.image.IconLoader;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.tree.AbstractTreeEditorState;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.Permission;

public class MenuSectionsState extends AbstractTreeEditorState<InventoryGroup> {

	private MenuSectionPanel objectEditor;
	/**
	 * Starts with an empty model; refreshSearchPanel fills it with the current profiles.
	 */
	private final JComboBox profilesCombobox = new JComboBox();
	private final JPanel searchPanel;
	/**
	 * Stays null when no profiles exist, in which case getRootNode returns an empty root.
	 */
	private InventoryProfile currentProfile;
	private DefaultMutableTreeNode root;

	public MenuSectionsState(Permission permission) {
		super("Sections", permission, "Edit the menu sections.");
		final List<InventoryProfile> allProfiles = InventoryProfile.getAllProfiles();

		profilesCombobox.setModel(new DefaultComboBoxModel());
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(profilesCombobox);

		searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		// Choosing a profile switches currentProfile and refreshes the tree through setProfile.
		profilesCombobox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				setProfile((InventoryProfile)profilesCombobox.getSelectedItem());
			}
		});
		final JLabel label = new JLabel("Profile");
		label.setLabelFor(profilesCombobox);
		searchPanel.add(label);
		searchPanel.add(profilesCombobox);
		
		
		// Defaults to the first profile; with an empty list the screen starts with no profile.
		if (allProfiles.size() > 0) {
			currentProfile = allProfiles.get(0);
		} 
	}

	@Override
	protected AbstractObjectEditor getObjectEditor() {
		if (objectEditor == null) {
			throw new IllegalStateException("Object editor has not been initialized");
		}
		return objectEditor;
	}

	@Override
	protected JPanel getSearchPanel() {
		return searchPanel;
	}

	@Override
	protected DefaultMutableTreeNode getRootNode() {
		if (!SwingUtilities.isEventDispatchThread() && Config.isDebuging()) {
            throw new IllegalStateException("Not running the EDT");
        }
		// With no profile, the root carries no user object, so the tree has nothing to show or
		// save.
		if (currentProfile == null) {
			root = new DefaultMutableTreeNode();
			return root;
		}
		final List<InventoryGroup> profileGroups = currentProfile.getAvailableGroups();
		root = new DefaultMutableTreeNode(currentProfile);

		// The root holds the profile itself, not a group, which is why isEditable and doSave treat
		// the root differently from its children.
		addChildren(root, profileGroups);
		return root;
	}

	@Override
	protected DefaultTreeCellRenderer getCellRenderer() {
		final DefaultTreeCellRenderer renderer = new MenuSectionTreeCellRenderer();
		// The open and closed states share one folder icon; nodes without children show the group
		// icon.
		renderer.setLeafIcon(IconLoader.get("/ordermate/images/group_blue.png"));
		renderer.setOpenIcon(IconLoader.get("/ordermate/images/blue_folder.png"));
		renderer.setClosedIcon(IconLoader.get("/ordermate/images/blue_folder.png"));
		return renderer;
	}

	@Override
	protected boolean isEditable(Object object) {
		return object instanceof InventoryGroup;
	}

	@Override
	protected void init() {
		// The editor must exist before super.init() runs, because getObjectEditor throws while it
		// is null.
		objectEditor = new MenuSectionPanel();
		super.init();
	}

	private void setProfile(InventoryProfile inventoryProfile) {
		currentProfile = inventoryProfile;
		super.refresh();
	}

	@Override
	protected void refreshSearchPanel() {
		// The model is rebuilt from a fresh profile list on every refresh, and then the current
		// profile is selected again.
		profilesCombobox.setModel(new DefaultComboBoxModel(InventoryProfile.getAllProfiles()));
		profilesCombobox.setSelectedItem(currentProfile);

	}

	@Override
	protected void setSearchPanelEnabled(boolean enabled) {
		profilesCombobox.setEnabled(enabled);
	}

	@Override
	protected Class getDisplayingType() {
		return InventoryGroup.class;
	}

	@Override
	protected boolean canDelete(DefaultMutableTreeNode currentNode){
		final Object userObject = currentNode.getUserObject();
		// Only nodes holding an InventoryGroup are checked; any other node, such as the profile
		// root, may be deleted without a prompt.
		if (userObject != null && getDisplayingType().isAssignableFrom(userObject.getClass())) {
			final InventoryGroup group = (InventoryGroup)currentNode.getUserObject();
			if (!canModify(group)) {
				Dialogs.showMessageDialog("Cannot Delete", "You do not have permission to delete this section");
				return false;
			}
			// Example: a section whose subtree holds 3 items asks "containing 3 items?" first,
			// while an empty section is deleted without asking.
			final int nbItems = group.getRecursiveItems().size();
			if (nbItems > 0) {
				if (!Dialogs.showWarningDialog("Really Delete?", "Are you sure you want to delete " + currentNode + " containing " + nbItems + " items?")) {
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	protected void doSave(DefaultMutableTreeNode node) {
		SystemCurrentInfo.setMenuUpdate("Menu section " + this + "modified.");
		// Children of the root get a null parent group, which makes them top-level sections;
		// deeper children get the group of the node being saved.
		final InventoryGroup parent = (node.getParent() == null) ? null : (InventoryGroup) node.getUserObject();
		for (int i = 0; i < node.getChildCount(); i++) {
			final DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			final InventoryGroup group = (InventoryGroup) child.getUserObject();
			// A group the user may not modify is skipped together with its whole subtree, so none
			// of its descendants are re-parented or saved.
			if (canModify(group)) {
				group.setParentGroup(parent);
				group.setProfile(currentProfile);
				group.save();
				doSave(child);	
			}
		}
	}

	@Override
	protected List<InventoryGroup> getChildren(InventoryGroup parent) {
		return parent.getAvailableSubGroups();
	}

	@Override
	protected void onEnd() {
		refresh();
		super.onEnd();
	}
	
	@Override
	public void doNewAction() {
		final Object thing = getSelectedObject();
		// Blocks adding a sub-section under a group the user may not modify; with the root or
		// nothing selected, the base action runs.
		if (thing instanceof InventoryGroup && !canModify((InventoryGroup)thing)) {
			Dialogs.showMessageDialog("Cannot Modify", "You do not have permission to add a sub-section");
		}
		else {
			super.doNewAction();
		}
	}
	
	private boolean canModify(InventoryGroup group) {
		return group.canModify(GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionGroup());
	}
}
