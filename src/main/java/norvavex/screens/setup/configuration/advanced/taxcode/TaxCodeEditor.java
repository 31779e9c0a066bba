/*
 * Edits one tax code through read-write bound fields. A derived checkbox shows whether the code is
 * an accounting code. When setObject loads a code, that flag fills the checkbox and decides
 * whether the default flag may be changed.
 */
package norvavex.screens.setup.configuration.advanced.taxcode;

import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.tax.TaxCode;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.CompoundValidator;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.binding.validators.RequiredStringValidator;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.Validator;

public class TaxCodeEditor extends AbstractObjectEditor<TaxCode>
{
  /**
   * Not bound to any property; its state comes only from setObject.
   */
  private JCheckBox accountingBox;
  /**
   * Kept as a field so setObject can enable or disable it per code.
   */
  private JCheckBox defaultBox;

  public TaxCodeEditor()
  {
    setupComponents();
  }

  private void setupComponents()
  {
    FieldPanelBuilder builder = new FieldPanelBuilder();

    getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

    List<Validator> validators = new ArrayList<Validator>();
    validators.add(new NotEmptyValidator());
    validators.add(new RequiredStringValidator("+", false));
    // With AND style, a code must pass both the not-empty check and the "+" string check to be
    // valid.
    CompoundValidator validator = new CompoundValidator(CompoundValidator.CompoundStyle.AND, validators);

    builder.addRow("Code", setupTextField(TaxCode.Properties.CODE, 10, validator));
    // The rate is bounded between 0 and 100.
    builder.addRow("Rate", setupNumberField(TaxCode.Properties.RATE, 10, new Double(0), new Double(100), "0.0#%"));
    builder.addRow("Description", setupTextField(TaxCode.Properties.DESCRIPTION, 20, new NotEmptyValidator()));
    builder.addRow("Ext Acc ID", setupTextField(TaxCode.Properties.EXT_ACC_ID, 10, new NotEmptyValidator()));
    // The choices are the values of SystemState.defaultEditableSystemStates, copied into an event
    // list once, when the editor is built.
    builder.addRow("System State", setupComboBox(TaxCode.Properties.SYSTEM_STATE, GlazedLists.eventListOf(SystemState.defaultEditableSystemStates.values().toArray())));
    builder.addRow("Sequence", setupIntSpinner(TaxCode.Properties.SEQUENCE, 1, 0, null, 1, 10));

    defaultBox = setupCheckBox(TaxCode.Properties.DEFAULT_CODE);
    builder.addRow("Is Default?", defaultBox);
    accountingBox = new JCheckBox();
    accountingBox.setEnabled(false); // Read-only display of the code's accounting flag
    builder.addRow("Accounting", accountingBox);

    add(builder.getPanel());
  }

  /**
   * super.setObject runs first so the bound fields hold the new code before the derived controls
   * are set. The code must not be null, because isAccounting is called on it.
   */
  @Override
  public void setObject(TaxCode code)
  {
    super.setObject(code);
    accountingBox.setSelected(code.isAccounting());
    defaultBox.setEnabled(!code.isAccounting()); // Accounting codes can't change their default flag
  }
}
