/*
 * Provides a row of three radio buttons, enabled, disabled and hidden, for one permission's access
 * level. The buttons share a group so only one is selected, starting with enabled. Any click makes
 * the inner listener emit accessLevelSelected with the permission and the level read back from the
 * group. setAccessLevel and getAccessLevel translate between the strings ENABLED, DISABLED and
 * HIDDEN and the selected button.
 */
package norvavex.adminkit.state.users.permission;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import ordermate.database.users.Permission;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class PermissionAccessSelector extends JPanel {


	/**
	 * Emitted with the permission first and then its newly chosen access level string.
	 */
	public final Signal accessLevelSelected = Signals.createSignal(Permission.class, "permission", String.class, "accessLevel");

	private Permission permission;
	private ButtonGroup buttonGroup = new ButtonGroup();
	private AbstractButton enabledButton = new JRadioButton();
	private AbstractButton disabledButton = new JRadioButton();
	private AbstractButton hiddenButton = new JRadioButton();

	public PermissionAccessSelector(Permission perm, int width, int height){
		this.permission = perm;
		this.setLayout(new GridLayout(1, 3));

		this.setPreferredSize(new Dimension(width, height));

		this.enabledButton.setToolTipText("Enabled");
		this.disabledButton.setToolTipText("Disabled");
		this.hiddenButton.setToolTipText("Hidden");
		this.enabledButton.setSelected(true);

		// Each name joins the permission's toString with its level, so every button can be found
		// by name for a given permission.
		this.enabledButton.setName(perm+" ENABLED" );
		this.disabledButton.setName(perm+" DISABLED" );
		this.hiddenButton.setName(perm+" HIDDEN" );

		ButtonListener bl = new ButtonListener();
		this.enabledButton.addActionListener(bl);
		this.disabledButton.addActionListener(bl);
		this.hiddenButton.addActionListener(bl);

		this.buttonGroup.add(this.enabledButton);
		this.buttonGroup.add(this.disabledButton);
		this.buttonGroup.add(this.hiddenButton);

		this.add(this.enabledButton);
		this.add(this.disabledButton);
		this.add(this.hiddenButton);
	}

	/**
	 * Accepts only the three exact upper-case strings; anything else throws, and null fails at
	 * equals. setSelected fires no action event, so setting the level here emits no signal.
	 */
	public void setAccessLevel(String accessLevel) {
		if (accessLevel.equals("ENABLED"))
			this.enabledButton.setSelected(true);
		else if (accessLevel.equals("DISABLED"))
			this.disabledButton.setSelected(true);
		else if (accessLevel.equals("HIDDEN"))
			this.hiddenButton.setSelected(true);
		else {
			throw new IllegalArgumentException("Unrecognised access level: \"" + accessLevel + "\"");	
		}
	}

	public Permission getPermission() {
		return this.permission;
	}

	/**
	 * A panel's enabled flag does not reach its children, so each button is switched too;
	 * otherwise the buttons would stay clickable.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		this.enabledButton.setEnabled(b);
		this.disabledButton.setEnabled(b);
		this.hiddenButton.setEnabled(b);

	}

	/**
	 * Matches the group's selected model by identity against each button's model; the throw covers
	 * a group with no selection.
	 */
	public String getAccessLevel() {
		String accessLevel;
		ButtonModel model = this.buttonGroup.getSelection();
		if (model == this.enabledButton.getModel())
			accessLevel = "ENABLED";
		else if (model == this.disabledButton.getModel())
			accessLevel = "DISABLED";
		else if (model == this.hiddenButton.getModel())
			accessLevel = "HIDDEN";
		else
			throw new IllegalStateException("Unknown permission button selection");
		return accessLevel;
	}

	private class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			accessLevelSelected.emit(permission, getAccessLevel());
		}
	}

}
