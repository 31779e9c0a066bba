/*
 * Builds the form for editing one inventory item size. It has three captioned rows with help text,
 * for the label, the short name and the sequence, and each row is bound to the matching
 * InventoryItemSize property.
 */
package norvavex.screens.setup.menu.sizes;

import javax.swing.JComponent;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.inventory.InventoryItemSize;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

public class InventorySizeEditor extends AbstractObjectEditor
{
    public static final String NAME_LABEL = "Label";
    public static final String SHORT_NAME_LABEL = "Short Name";
    public static final String SEQUENCE_LABEL = "Sequence";

    private FieldPanelBuilder builder;

    protected void init()
    {
        super.init();

        builder = new FieldPanelBuilder();

        JComponent toAdd = null;

        // Only the label carries a NotEmptyValidator, so the short name may be left blank.
        toAdd = setupTextField(InventoryItemSize.Properties.LABEL, 20, new NotEmptyValidator());
        builder.addRow(NAME_LABEL, toAdd, "The long name of the size.");

        toAdd = setupTextField(InventoryItemSize.Properties.SHORT_NAME, 20);
        builder.addRow(SHORT_NAME_LABEL, toAdd, "The abbreviated name of the size.");

        toAdd = setupPositiveIntegerField(InventoryItemSize.Properties.SEQUENCE, 5, true, true);
        builder.addRow(SEQUENCE_LABEL, toAdd, "The order sequence of the size.");

        // The builder's panel is added once, after all three rows exist, so the form shows them in
        // the order they were added.
        add(builder.getPanel());
    }

}
