/*
 * Edit form for a ConfigDisplayProfile that links an inventory profile, a terminal location and an
 * account type through three bound combo boxes. Their option lists come from the profile and
 * location lookups and from the account-type list the caller supplies. Each time an object is
 * loaded, the profile list is rebuilt, and any combo left unselected falls back to its first
 * option.
 */
package norvavex.screens.setup.menu.profiles;

import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.TerminalLocation;
import ordermate.database.inventory.ConfigDisplayProfile;
import ordermate.database.inventory.InventoryProfile;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.swingx.combobox.ListComboBoxModel;

public class ProfileLinkingEditPanel extends AbstractObjectEditor<ConfigDisplayProfile> {
	
	private JComboBox cmbProfile;
	private JComboBox cmbLocation;
	private JComboBox cmbAccountType;
	
	public ProfileLinkingEditPanel(EventList<String> accountTypesList) {
		this.initEditorUI(accountTypesList);
	}
	
	private void initEditorUI(EventList<String> accountTypesList) {
		this.setLayout(new BorderLayout());
	
		FieldPanelBuilder builder = new FieldPanelBuilder();
		
		cmbProfile = setupComboBox(ConfigDisplayProfile.Properties.INVENTORY_PROFILE, new ListComboBoxModel(InventoryProfile.getAllProfiles()), new NotEmptyValidator());
		builder.addRow("Inventory Profile", cmbProfile);
	
		cmbLocation = setupComboBox(ConfigDisplayProfile.Properties.TERMINAL_LOCATION, new ListComboBoxModel(TerminalLocation.getTerminalLocations()), new NotEmptyValidator());
		builder.addRow("Location", cmbLocation);
	
		cmbAccountType = setupComboBox(ConfigDisplayProfile.Properties.ACCOUNT_TYPE, new ListComboBoxModel(accountTypesList), new NotEmptyValidator());
		builder.addRow("Account Type", cmbAccountType);
		
		this.add(builder.getPanel(), BorderLayout.CENTER);
	}

	@Override
	public void setObject(ConfigDisplayProfile toEdit) {
		
		// The null check guards calls made before initEditorUI has built the combos; otherwise the
		// profile list is reloaded so each edit sees the current profiles.
		if (this.cmbProfile != null) {
			this.cmbProfile.setModel(new ListComboBoxModel(InventoryProfile.getAllProfiles()));
		}
		super.setObject(toEdit);
		
		// select the first values by default
		this.setDefaultOptionIfNull(cmbProfile);
		// Defaults are applied after binding, so only fields the edited object leaves empty get a
		// first-item choice.
		this.setDefaultOptionIfNull(cmbLocation);
		this.setDefaultOptionIfNull(cmbAccountType);
	}

	private void setDefaultOptionIfNull(JComboBox combo) {
		// An empty model keeps the combo at -1, since there is no first option to pick.
		if (combo.getSelectedIndex() == -1 && combo.getModel().getSize() > 0) {
			combo.setSelectedIndex(0);
		}
		
	}
}
