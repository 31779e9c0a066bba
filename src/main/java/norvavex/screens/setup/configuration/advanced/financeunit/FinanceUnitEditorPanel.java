/*
 * Builds the form for editing one FinanceUnit. Each field is made by an inherited setup helper
 * that binds it to a FinanceUnit property, FieldPanelBuilder lays the fields out as labelled rows,
 * and the finished panel fills the centre of a BorderLayout. The accounting group choices are read
 * through FinanceAccountingGroupQueries once, when the panel is built, so groups added later
 * appear only in a newly built panel.
 */
package norvavex.screens.setup.configuration.advanced.financeunit;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.queries.finance.FinanceAccountingGroupQueries;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.swingx.combobox.ListComboBoxModel;

public class FinanceUnitEditorPanel extends AbstractObjectEditor<FinanceUnit>

{

    private JCheckBox skimmiableBox;
    private JCheckBox useEftposBox;
    private JCheckBox userDefinedBox;
    private JComboBox unitType;
    private JComboBox accountingGroup;

    public FinanceUnitEditorPanel() 
    {
        setLayout(new BorderLayout());
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Label", setupTextField(FinanceUnit.Properties.LABEL, 20, new NotEmptyValidator()));
        // The surcharge is bounded to 0.0 to 100.0 and uses the percent pattern "0.0#%", which the
        // table screen also uses for this column.
        builder.addRow("Surcharge %", setupNumberField(FinanceUnit.Properties.SURCHARGE, 10, 0.0, 100.0, "0.0#%"));
        // Type choices come from getAllUnitTypesWithoutCash, so a cash type can't be picked here,
        // and NotEmptyValidator requires a choice.
        unitType = setupComboBox(FinanceUnit.Properties.TYPE, new ListComboBoxModel<String>(FinanceUnit.getAllUnitTypesWithoutCash()), new NotEmptyValidator());

        builder.addRow("Type", unitType);
        accountingGroup = setupComboBox(FinanceUnit.Properties.ACCOUNTING_GROUP, GlazedLists.eventListOf(FinanceAccountingGroupQueries.getAccoutingGroups().toArray()));
        builder.addRow("Accounting Group", accountingGroup);

        builder.addRow("System State", setupComboBox(FinanceUnit.Properties.SYSTEM_STATE, GlazedLists.eventListOf(SystemState.defaultSystemStates.toArray())));


        useEftposBox = setupCheckBox(FinanceUnit.Properties.USES_EFTPOS);
        
        builder.addRow("use Eftpos", useEftposBox);
        
        skimmiableBox = setupCheckBox(FinanceUnit.Properties.SKIMMABLE);
        
        builder.addRow("skimmiable", skimmiableBox);
        
        userDefinedBox = setupCheckBox(FinanceUnit.Properties.USERDEFINED);
        // The user-defined flag is shown but disabled, so this form can display it but never
        // change it.
        userDefinedBox.setEnabled(false);
        builder.addRow("user Defined", userDefinedBox);
        
        add(builder.getPanel(), BorderLayout.CENTER);
        
        

    }

    
}
