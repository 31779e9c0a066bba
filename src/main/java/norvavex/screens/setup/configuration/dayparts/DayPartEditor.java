/*
 * Builds the day-part form as two labelled rows: a label text field with a not-empty validator,
 * and a start-time spinner shown as hours and minutes.
 */
package norvavex.screens.setup.configuration.dayparts;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.misc.DayPart;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

class DayPartEditor extends AbstractObjectEditor<DayPart>
{
    DayPartEditor()
    {
        setupComponents();
    }

    private void setupComponents()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Label", setupTextField(DayPart.Properties.LABEL, 20, new NotEmptyValidator()));
        builder.addRow("Start", setupDateSpinner(DayPart.Properties.START_TIME, "HH:mm", null, null));
        add(builder.getPanel());        
    }
}
