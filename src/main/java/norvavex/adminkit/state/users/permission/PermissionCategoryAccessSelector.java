/*
 * Provides a combo box that sets the access level for a whole category of permissions, with a
 * (multiple) entry for when the category's permissions differ. A user selection emits
 * accessLevelSelected with the permission list, the level and the category. setAccessLevel mutes
 * that signal while it changes the selection, so only user choices reach listeners. A custom
 * renderer draws each entry with its icon.
 */
package norvavex.adminkit.state.users.permission;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class PermissionCategoryAccessSelector extends JPanel {

	/**
	 * Carries the raw permission list, the chosen level string, which is null for (multiple), and
	 * the category name.
	 */
	public final Signal accessLevelSelected = Signals.createSignal(List.class, "permissions", String.class, "accessLevel", String.class, "category");

	private String category;
	private List permissions;
	private JComboBox combo;
	private String multipleItem = "(multiple)";
	private String enabledItem = "Enabled";
	private String disabledItem = "Disabled";
	private String hiddenItem = "Hidden";
	private String[] items = { multipleItem, enabledItem, disabledItem, hiddenItem };
	/**
	 * Icons line up with items by index; the (multiple) entry at index 0 has none.
	 */
	private Icon[] icons = { null, IconLoader.get("/ordermate/images/small_yes16.png"), IconLoader.get("/ordermate/images/disabled.png"), IconLoader.get("/ordermate/images/hidden.png") };
	private final ComboBoxRenderer renderer;
	private final ComboListener comboListener;

	public PermissionCategoryAccessSelector(String permCategory, List permissionList){
		this.category = permCategory;
		this.permissions = permissionList;
		this.setLayout(new BorderLayout());

		this.combo = new JComboBox(items);
		this.comboListener = new ComboListener();
		this.combo.addActionListener(comboListener);
		this.renderer = new ComboBoxRenderer();
		this.combo.setRenderer(renderer);
		ComponentUtils.setupComboBox(this.combo);

		this.setPreferredSize(new Dimension(120, 20));
		this.add(this.combo);
	}

	public String getCategory() {
		return this.category;
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		this.renderer.setEnabled(b);
		this.combo.setEnabled(b);
	}

	/**
	 * Null selects (multiple). Events are muted first and re-enabled in finally, so even the
	 * exception for an unknown level leaves them on. Changing a combo's selection can fire an
	 * action event, which would otherwise emit the signal.
	 */
	public void setAccessLevel(String accessLevel) {
		try {
			this.setUpdating(true);
			if (accessLevel == null) {
				this.combo.setSelectedItem(this.multipleItem);
			}
			else if (accessLevel.equals("ENABLED"))
				this.combo.setSelectedItem(this.enabledItem);
			else if (accessLevel.equals("DISABLED"))
				this.combo.setSelectedItem(this.disabledItem);
			else if (accessLevel.equals("HIDDEN"))
				this.combo.setSelectedItem(this.hiddenItem);
			else {
				throw new IllegalArgumentException("Unrecognised access level: \"" + accessLevel + "\"");	
			}	
		} finally {
			this.setUpdating(false);
		}
	}

	/**
	 * Reverses setAccessLevel: (multiple) gives null, and each other entry gives its upper-case
	 * level string.
	 */
	public String getAccessLevel() {
		String accessLevel;
		Object selectedItem = this.combo.getSelectedItem();
		if (selectedItem.equals(this.multipleItem))
			accessLevel = null;
		else if (selectedItem.equals(this.enabledItem))
			accessLevel = "ENABLED";
		else if (selectedItem.equals(this.disabledItem))
			accessLevel = "DISABLED";
		else if (selectedItem.equals(this.hiddenItem))
			accessLevel = "HIDDEN";
		else
			throw new IllegalStateException("Unrecognised seelcte");
		return accessLevel;
	}

	private void setUpdating(boolean isUpdating) {
		this.comboListener.setFireEvents(!isUpdating);
	}

	/**
	 * Gates the signal. Emission reads the selection through getAccessLevel, so the signal reports
	 * the value after the change.
	 */
	private class ComboListener implements ActionListener {
		
		private boolean fireEvents = true;
		
		protected void setFireEvents(boolean fire) {
			this.fireEvents = fire;
		}
		public void actionPerformed(ActionEvent e) {
			if (fireEvents) {
				accessLevelSelected.emit(permissions, getAccessLevel(), PermissionCategoryAccessSelector.this.category);
			}
		}
	}

	private class ComboBoxRenderer extends DefaultListCellRenderer {



		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			// The combo passes index -1 when drawing its closed box, so the current selection is
			// used instead. For example, with Hidden chosen, -1 becomes 3 and the box shows Hidden
			// with its icon.
			int selectedIndex = (index != -1) ? index : combo.getSelectedIndex();

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			// Identity comparison works because the combo holds this very multipleItem string, so
			// (multiple) is drawn grey even when highlighted.
			if (value == multipleItem)
				setForeground(Color.gray);
			
			setText(items[selectedIndex]);
			setIcon(icons[selectedIndex]);
			
			return this;
		}
	}

}
