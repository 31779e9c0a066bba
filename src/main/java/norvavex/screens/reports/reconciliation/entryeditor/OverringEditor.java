/*
 * Edits the reconciliation's overring entry: an amount field and a required description, both
 * bound to the entry that setCashdrawerReconciliation supplies.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.persistence.PropertiedObject;

import java.awt.BorderLayout;

import javax.swing.JTextField;

import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.entries.OverRingEntry;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.Binding;

public class OverringEditor extends AbstractEntryEditor
{
    public OverringEditor()
    {
        FieldPanelBuilder builder = getFieldPanelBuilder();
        addValueField("Overring");

        JTextField descriptionField = new JTextField(21);
        Binding descriptionBinding = getBindings().createBinding(OverRingEntry.Properties.DESCRIPTION, descriptionField, "text");
        descriptionBinding.setValidator(new NotEmptyValidator());

        builder.addRow("Description", descriptionField);
        add(builder.getPanel(), BorderLayout.CENTER);
    }

    public void setCashdrawerReconciliation(CashdrawerReconciliation recon)
    {
        super.setCashdrawerReconciliation(recon);
        // The fields are bound to this reconciliation's overring entry only after the superclass
        // has stored the reconciliation.
        setObject(recon.getOverringEntry());
    }

    protected PropertiedObject.Property getKeyProperty()
    {
        // EntryEditorPanelVendor files this editor under this key.
        return CashdrawerReconciliation.Properties.OVERRING_ENTRY;
    }
}
