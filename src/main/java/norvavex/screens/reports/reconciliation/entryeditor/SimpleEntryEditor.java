/*
 * Edits one value of the reconciliation, chosen by a key property given at construction; the
 * vendor creates editors of this kind for the float, cash-out and tips values.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.persistence.PropertiedObject;

import java.awt.BorderLayout;

import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.gui.binding.BindingHelper;

/**
 * An entry editor that simply accepts 1 value
 *
 */

public class SimpleEntryEditor extends AbstractEntryEditor
{
    private String valueFieldLabel;
    private PropertiedObject.Property keyProperty;

    public SimpleEntryEditor(String theValueFieldLabel, PropertiedObject.Property theKeyProperty)
    {
        valueFieldLabel = theValueFieldLabel;
        keyProperty = theKeyProperty;

        BindingHelper bindings = getBindings();
        addValueField(valueFieldLabel);
        bindings.bridgePropertyValid(this);
        add(getFieldPanelBuilder().getPanel(), BorderLayout.CENTER);
    }

    public void setCashdrawerReconciliation(CashdrawerReconciliation recon)
    {
        super.setCashdrawerReconciliation(recon);
        try
        {
            // Reads the property by its key and binds the value field to it; any failure is
            // rethrown unchecked.
            setObject(recon.getPropertyValue(keyProperty));
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    public PropertiedObject.Property getKeyProperty()
    {
        // Lets the vendor file each instance under its own key.
        return keyProperty;
    }
}
