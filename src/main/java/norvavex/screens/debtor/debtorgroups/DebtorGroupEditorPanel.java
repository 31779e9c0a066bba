/*
 * Form for editing a debtor group: a name text field and a sequence spinner, each bound through
 * the inherited bindings to the edited object's property and laid out by FieldPanelBuilder in the
 * panel's centre.
 */
package norvavex.screens.debtor.debtorgroups;

import java.awt.BorderLayout;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.Binding;

public class DebtorGroupEditorPanel extends AbstractObjectEditor {

    public DebtorGroupEditorPanel() {
        super();
        this.setLayout(new BorderLayout());
        FieldPanelBuilder builder = new FieldPanelBuilder();

        JTextField label = new JTextField(20);
        Binding labelBinding =
                getBindings().createBinding(DebtorGroup.Properties.LABEL.getName(), label, "text");
        // NotEmptyValidator makes the group name required, so a blank name fails validation.
        labelBinding.setValidator(new NotEmptyValidator());
        builder.addRow("Group Name", label);

        JSpinner spinner = new JSpinner();
        getBindings().createIntegerBinding(DebtorGroup.Properties.SEQUENCE, spinner, 0, 100, 0);
        builder.addRow("Sequence", spinner);

        add(builder.getPanel(), BorderLayout.CENTER);
    }
}
