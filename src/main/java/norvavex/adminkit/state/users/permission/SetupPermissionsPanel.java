/*
 * Builds the admin screen for editing one permission group's access levels. The constructor fills
 * the group combo and lays out an application tree beside a two-column grid of permission rows.
 * Picking an application rebuilds the grid, and picking a group reapplies stored levels. Selector
 * signals arrive in gotPermissionAccessLevel and gotCategoryAccessLevel, which keep each
 * category's summary selector in step and re-emit accessLevelSelected for every changed
 * permission. The shared maps permissionSelectors, categorySelectors and
 * categorisedPermissionLists must match the grid on display, because the handlers look selectors
 * up in them.
 */
package norvavex.adminkit.state.users.permission;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.FontManagerUtil;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import norvavex.adminkit.state.login.LoginState;

import ordermate.OrderMate;
import ordermate.database.misc.SystemProperty;
import ordermate.database.users.OMApplication;
import ordermate.database.users.Permission;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.PermissionGroupLink;
import ordermate.database.users.User;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class SetupPermissionsPanel extends JPanel {

	/**
	 * Emitted once per permission whose level changes, carrying the selected group, the permission
	 * and the new level.
	 */
	public final Signal accessLevelSelected = Signals.createSignal(PermissionGroup.class, "permissionGroup",
			Permission.class, "permission", String.class, "accessLevel");

	private static final Font CATEGORY_FONT = FontManagerUtil.getCurrentFont().deriveFont(Font.BOLD, 16F);

	private static final Color CATEGORY_FOREGROUND = Color.black;

	private JComboBox permissionGroupCombo;
	private JPanel permissionsPanel;
	/**
	 * Maps a category name to its summary selector; it is rebuilt on each application switch.
	 */
	private Map categorySelectors;
	/**
	 * Maps a Permission to its row selector; the handlers expect every permission of a shown
	 * category to have an entry here.
	 */
	private Map permissionSelectors;
	/**
	 * Holds Map.Entry items of category name to permission list, in the order
	 * categorisePermissions first met each category.
	 */
	private List categorisedPermissionLists;
	private Map<OMApplication, Set<Permission>> applicationPermissions;

	public SetupPermissionsPanel(final Map<OMApplication, Set<Permission>> appPermissions,
			List<PermissionGroup> groups) {
		setLayout(new BorderLayout());

		applicationPermissions = appPermissions;
		List<PermissionGroup> preloadedGroups = new ArrayList<PermissionGroup>();
		User currentUser = LoginState.getInstance().getUser();
		// The caller's list is emptied and refilled with only the groups this user may edit, so
		// the caller sees the filtered list too.
		groups.clear();
		groups.addAll(getAuthorizedPermissionGroups(currentUser));
		for (PermissionGroup group : groups) {
			preloadedGroups.add(preload(group));
		}

		permissionGroupCombo = new JComboBox(preloadedGroups.toArray());
		permissionGroupCombo.addActionListener(new ComboListener());
		permissionGroupCombo.setPreferredSize(new Dimension(120, 20));
		permissionGroupCombo.setName("Permission Group Combo");

		ComponentUtils.setupComboBox(permissionGroupCombo);

		categorisedPermissionLists = new ArrayList();
		permissionSelectors = new HashMap();
		categorySelectors = new HashMap();
		permissionsPanel = new JPanel(new GridLayout(0, 2, 0, 0));
		JPanel permissionWrapperPanel = new JPanel(new BorderLayout());
		permissionWrapperPanel.add(permissionsPanel, BorderLayout.WEST);
		permissionWrapperPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		JScrollPane scroller = new JScrollPane(permissionWrapperPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroller.getVerticalScrollBar().setUnitIncrement(20);

		JPanel northWestPanel = new JPanel(new FlowLayout());
		northWestPanel.add(permissionGroupCombo);

		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(northWestPanel, BorderLayout.WEST);

		PermissionTreePanel tree = new PermissionTreePanel(appPermissions);
		tree.gotPermissionApp.connect(this, "applicationSelected");

		add(tree, BorderLayout.WEST);

		add(northPanel, BorderLayout.NORTH);
		add(scroller, BorderLayout.CENTER);

		// Shows the first application at start-up, so appPermissions must not be empty or next()
		// throws.
		applicationSelected(applicationPermissions.keySet().iterator().next());
	}

	/**
	 * Rebuilds the grid for one application from the selected group's permissions, then calls
	 * refresh to load the stored levels into the new selectors.
	 */
	public void applicationSelected(OMApplication theApp) {
		boolean firstTime = true;
		categorySelectors = new LinkedHashMap();

		permissionsPanel.removeAll();

		Set allPermissions = applicationPermissions.get(theApp);
		PermissionGroup group = getSelectedPermissionGroup();
		// With no group selected, for example when the user may edit no groups, the grid is left
		// empty.
		if (group == null)
			return;
		List permissions = group.getPermissions(allPermissions);
		categorisedPermissionLists = categorisePermissions(permissions);

		for (Iterator i = categorisedPermissionLists.iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			String category = (String) entry.getKey();
			List permissionList = (List) entry.getValue();

			PermissionCategoryAccessSelector categorySelector = new PermissionCategoryAccessSelector(category,
					permissionList);
			categorySelectors.put(category, categorySelector);
			categorySelector.accessLevelSelected.connect(this, "gotCategoryAccessLevel");

			JPanel categorySelectorWrapper = new JPanel(new BorderLayout());
			categorySelectorWrapper.add(categorySelector, BorderLayout.WEST);

			JLabel catLabel = new JLabel(category);
			catLabel.setFont(CATEGORY_FONT);
			catLabel.setForeground(CATEGORY_FOREGROUND);
			// Every category after the first is preceded by a blank row of two empty panels as a
			// separator.
			if (firstTime == false) {
				permissionsPanel.add(new JPanel());
				permissionsPanel.add(new JPanel());
			}
			firstTime = false;

			JPanel categoryIconHeadingPanel = new JPanel();
			categoryIconHeadingPanel.setLayout(new GridLayout(1, 3));
			categoryIconHeadingPanel.add(new JLabel(IconLoader.get("/ordermate/images/small_yes16.png"),
					SwingConstants.LEFT));
			categoryIconHeadingPanel
					.add(new JLabel(IconLoader.get("/ordermate/images/disabled.png"), SwingConstants.LEFT));
			categoryIconHeadingPanel
					.add(new JLabel(IconLoader.get("/ordermate/images/hidden.png"), SwingConstants.LEFT));
			// The size is set by hand before layout so that getSize below returns 260, which
			// becomes each row selector's width and lines the selectors up under the three icons.
			categoryIconHeadingPanel.setSize(260, 20);
			categoryIconHeadingPanel.setBorder(new EmptyBorder(0, 3, 0, 0));

			permissionsPanel.add(catLabel);
			permissionsPanel.add(categorySelectorWrapper);
			permissionsPanel.add(new JPanel());
			permissionsPanel.add(categoryIconHeadingPanel);

			for (Iterator permissionIterator = permissionList.iterator(); permissionIterator.hasNext();) {
				Permission permission = (Permission) permissionIterator.next();
				PermissionAccessSelector permissionSelector = new PermissionAccessSelector(permission,
						(int) categoryIconHeadingPanel.getSize().getWidth(), 30);
				permissionSelector.accessLevelSelected.connect(this, "gotPermissionAccessLevel");
				permissionSelectors.put(permission, permissionSelector);

				JPanel permissionSelectorWrapper = new JPanel(new BorderLayout());
				permissionSelectorWrapper.add(permissionSelector, BorderLayout.WEST);
				JLabel permLabel = new JLabel(permission.getName());
				permLabel.setToolTipText(permission.getDescription());
				permLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
				filterComponents(permLabel, permissionSelector);
				permissionsPanel.add(permLabel);
				permissionsPanel.add(permissionSelectorWrapper);
			}
			filterComponents(catLabel, categorySelector);
		}

		// When the application has fewer than 10 permissions, ten blank rows are appended so the
		// two-column grid does not stretch the few rows to fill the scroll area.
		if (allPermissions.size() < 10) {
			for (int row = 0; row < 10; row++) {
				permissionsPanel.add(new JPanel());
				permissionsPanel.add(new JPanel());

			}
		}
		refresh();
	}

	/**
	 * Hide a component if Training Mode is disabled
	 */
	private void filterComponents(JLabel label, PermissionAccessSelector selector) {
		Permission permission = selector.getPermission();
		if (permission.getName().equals("Training Mode")) {
			if (SystemProperty.getInstance().isTrainingModeEnabled() == false) {
				selector.setVisible(false);
				if (label != null) {
					label.setVisible(false);
				}
			}
		}
	}

	private void filterComponents(JLabel label, PermissionCategoryAccessSelector selector) {
	}

	public PermissionGroup getSelectedPermissionGroup() {
		return (PermissionGroup) permissionGroupCombo.getSelectedItem();
	}

	/**
	 * Recomputes the category summary before emitting, so the category selector shows the change
	 * at once.
	 */
	void gotPermissionAccessLevel(Permission permission, String accessLevel) {
		OrderMate.LOG.info("gotPermissionAccessLevel : " + permission + " " + accessLevel);
		PermissionGroup group = getSelectedPermissionGroup();
		updateCategoryAccessLevel(permission.getCategory());
		accessLevelSelected.emit(group, permission, accessLevel);
	}

	void gotCategoryAccessLevel(List permissions, String accessLevel) {
		PermissionGroup group = getSelectedPermissionGroup();
		OrderMate.LOG.info("gotCategoryAccessLevel : " + accessLevel);
		// A null level from a category selector stands for a mixed state and changes nothing.
		if (accessLevel != null) {
			for (Iterator i = permissions.iterator(); i.hasNext();) {
				Permission p = (Permission) i.next();
				PermissionAccessSelector selector = (PermissionAccessSelector) permissionSelectors.get(p);
				// Each permission's row selector is updated before the change is emitted, so the
				// grid and the stored levels stay in step.
				selector.setAccessLevel(accessLevel);
				accessLevelSelected.emit(group, p, accessLevel);
			}
		}
	}

	/**
	 * Sets the category selector to the level its permissions share, or to null when they differ.
	 * For example levels A, A, B end with allTheSame false and the selector set to null, while A,
	 * A, A set it to A.
	 */
	private void updateCategoryAccessLevel(String category) {
		List permissionsForCategory = null;
		for (Iterator i = categorisedPermissionLists.iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			if (entry.getKey().equals(category)) {
				permissionsForCategory = (List) entry.getValue();
				break;
			}
		}
		if (permissionsForCategory != null) {
			boolean allTheSame = true;
			String accessLevel = null;
			for (Iterator permissionIterator = permissionsForCategory.iterator(); permissionIterator.hasNext();) {
				Permission p = (Permission) permissionIterator.next();
				PermissionAccessSelector selector = (PermissionAccessSelector) permissionSelectors.get(p);
				String thisAccessLevel = selector.getAccessLevel();

				if (accessLevel != null && !accessLevel.equals(thisAccessLevel)) {
					allTheSame = false;
					break;
				} else if (accessLevel == null) {
					accessLevel = thisAccessLevel;
				}
			}
			PermissionCategoryAccessSelector categorySelector = (PermissionCategoryAccessSelector) categorySelectors
					.get(category);
			categorySelector.setAccessLevel(allTheSame ? accessLevel : null);
		}
	}

	/**
	 * Copies the stored level of each of the group's links into its row selector, then recomputes
	 * every category summary. Links whose permission has no row in the current grid are skipped.
	 */
	void applyPermissionGroup(PermissionGroup group) {
		if (group.equals(getSelectedPermissionGroup()) == false) {
			// Changing the selection fires ComboListener, which queues one more apply of the same
			// group.
			permissionGroupCombo.setSelectedItem(group);
		}
		OrderMate.LOG.info("Applying permission group " + group);
		group = preload(group);

		List permissionLinks = group.getPermissionLinks();
		if (permissionLinks.isEmpty()) {
			// A group with no links is treated as broken and stops the apply with an exception.
			throw new IllegalStateException("Permission group : " + group + " has no permission links");
		}

		for (Iterator i = permissionLinks.iterator(); i.hasNext();) {
			PermissionGroupLink link = (PermissionGroupLink) i.next();
			Permission perm = link.getPermission();
			PermissionAccessSelector widget = (PermissionAccessSelector) permissionSelectors.get(perm);
			if (widget != null) {
				widget.setAccessLevel(link.getAccessLevel());
				filterComponents(null, widget);
			}
		}

		for (Iterator categoryIterator = categorisedPermissionLists.iterator(); categoryIterator.hasNext();) {
			Map.Entry entry = (Map.Entry) categoryIterator.next();
			String category = (String) entry.getKey();
			updateCategoryAccessLevel(category);
		}
	}

	public void refresh() {
		applyPermissionGroup(getSelectedPermissionGroup());
		permissionGroupCombo.requestFocus();
		revalidate();
		repaint();
	}

	/**
	 * Loads each group together with its permission links and each link's permission in one step,
	 * so the loops over links can reach permissions.
	 */
	private PermissionGroup preload(PermissionGroup toPreload) {
		List<PropertiedObject.Property<?>[]> paths = new ArrayList<PropertiedObject.Property<?>[]>();
		paths.add(new PropertiedObject.Property<?>[] { PermissionGroup.Properties.PERMISSION_LINKS,
				PermissionGroupLink.Properties.PERMISSION });
		PermissionGroup group = PersistenceManager.preload(toPreload, paths);
		return group;
	}

	private List categorisePermissions(List permissions) {
		Map permissionListsByCategory = new LinkedHashMap();
		User currentUser = LoginState.getInstance().getUser();
		// Only a user whose group level is 9 sees the godOnly category; everyone else has those
		// permissions dropped before grouping.
		int userLevel = currentUser.getPermissionGroup().getLevel();
		boolean isGold = false;
		if (userLevel == 9)
			isGold = true;
		for (Iterator i = permissions.iterator(); i.hasNext();) {
			Permission p = (Permission) i.next();
			String category = p.getCategory();
			if (!isGold && category.equals(Permission.godOnly_Category)) {
				continue;
			}
			List permissionList = (List) permissionListsByCategory.get(category);
			if (permissionList == null) {
				permissionList = new ArrayList();
				permissionList.add(p);
				permissionListsByCategory.put(category, permissionList);
			} else {
				permissionList.add(p);
			}
		}
		// Returns the entries as a list so that handlers can walk categories in first-seen order.
		return new ArrayList(permissionListsByCategory.entrySet());
	}

	private class ComboListener implements ActionListener {

		@Override
		@SuppressWarnings("synthetic-access")
		public void actionPerformed(ActionEvent e) {
			// The apply is deferred to a later event-queue pass, after the combo has finished
			// handling its own event.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				@SuppressWarnings("synthetic-access")
				public void run() {
					applyPermissionGroup(getSelectedPermissionGroup());
				}
			});
		}

	}

	/**
	 * A user cannot change permissions of another user with an equal or higher access level
	 */
	private List<PermissionGroup> getAuthorizedPermissionGroups(User user) {
		List<PermissionGroup> authGroups = null;
		List<PermissionGroup> allGroups = PermissionGroup.getUniquePermissionGroups();
		if (user.isSystemAdministrator()) {
			authGroups = allGroups;
		} else {
			authGroups = new ArrayList<PermissionGroup>();
			for (int i = 0; i < allGroups.size(); i++) {
				// The comparison is strict, so a user at level 5 gets groups at levels 0 to 4 and
				// not their own level-5 group; system administrators skip the filter and get every
				// group.
				if (allGroups.get(i).getLevel() < user.getPermissionGroup().getLevel()) {
					authGroups.add(allGroups.get(i));
				}
			}
		}
		return authGroups;
	}

}
