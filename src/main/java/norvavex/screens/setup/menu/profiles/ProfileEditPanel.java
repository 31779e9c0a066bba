/*
 * Edits an InventoryProfile through a single text field bound to its label property, laid out by a
 * FieldPanelBuilder.
 */
package norvavex.screens.setup.menu.profiles;

import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.inventory.InventoryProfile;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.Binding;

public class ProfileEditPanel extends AbstractObjectEditor<InventoryProfile> {

    FieldPanelBuilder builder = new FieldPanelBuilder();

    public ProfileEditPanel() {

        final JTextField name = new JTextField(20);
        Binding binding = getBindings().createBinding(InventoryProfile.Properties.LABEL, name, "text");
        // The validator rejects an empty label, so a profile cannot be saved without a name.
        binding.setValidator(new NotEmptyValidator());
        builder.addRow("Profile Name", name);

        this.add(builder.getPanel());
    }
}
