/*
 * Form for a table section (TableGroup) with its name, trigger list, trigger activation strategy
 * and online flag. The trigger list is bound by property name to the list editor, and the strategy
 * choices come from the strategy register.
 */
package norvavex.screens.setup.configuration.table;

import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.ListEditor;
import norvavex.screens.setup.menu.menusection.TriggerPropertyEditor;

import ordermate.database.inventory.triggers.activation.StrategyRegister;
import ordermate.database.tables.TableGroup;
import ordermate.gui.FieldPanelBuilder;

public class TableSectionEditor extends AbstractObjectEditor<TableGroup> {
    public TableSectionEditor() {
        FieldPanelBuilder builder= new FieldPanelBuilder();
        builder.addRow("Name", setupTextField(TableGroup.Properties.NAME,10));
        
        ListEditor triggerEditor= new TriggerPropertyEditor();
        // Bound by the literal property name "triggers" to the editor's "list" property, not
        // through a Properties constant, so renaming either property breaks this binding.
        getBindings().createBinding("triggers",triggerEditor,"list");
        
        builder.addRow("Triggers", triggerEditor); 
        @SuppressWarnings("unchecked")
        JComboBox strategyCombo= setupComboBox(TableGroup.Properties.TRIGGER_ACTIVATION_STRATEGY, GlazedLists.eventList(StrategyRegister.getAllStrategies()));
        builder.addRow("Trigger Activation Strategy",strategyCombo);
        builder.addRow("Is Online Section",setupCheckBox(TableGroup.Properties.ONLINE), "Marking a table section as Online will imply that it is for HungryHugry orders and may not be shown by default");
                
        add(builder.getPanel());
    }
}
