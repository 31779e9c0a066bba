/*
 * Defines the table screen for tax codes. It shows eight tax code properties as columns, edits
 * rows with TaxCodeEditor, and adds a toolbar action. That action writes default external account
 * IDs for an accounting integration the user picks, then reloads the table.
 */
package norvavex.screens.setup.configuration.advanced.taxcode;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.tax.TaxCode;
import ordermate.database.users.AllPermissions;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;
import ordermate.integration.finance.taxcodes.DefaultTaxCodesManager;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class TaxCodeState extends AbstractEditableTableState<TaxCode>
{
  public TaxCodeState()
  {
    super("Tax Codes", AllPermissions.GOD_ONLY, "Add, edit and delete tax codes");
    
    // The action is registered once, at construction, so it is present for the whole life of this
    // state.
    addAction(new ApplyExternalTaxCodeDefaults());
  }

  @Override
  protected ObjectEditor<TaxCode> createObjectEditor()
  {
    return new TaxCodeEditor();
  }

  public String getTypeName()
  {
    return "Tax Codes";
  }

  /**
   * The ACCOUNTING column shows the same flag that TaxCodeEditor displays only as a disabled
   * checkbox.
   */
  @Override
  protected TableStateCentralArea<TaxCode> createCentralArea()
  {
    ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
      new PropertyColumnFormat(TaxCode.Properties.CODE),
      new PropertyColumnFormat(TaxCode.Properties.RATE),
      new PropertyColumnFormat(TaxCode.Properties.DESCRIPTION),
      new PropertyColumnFormat(TaxCode.Properties.EXT_ACC_ID),
      new PropertyColumnFormat(TaxCode.Properties.SYSTEM_STATE),
      new PropertyColumnFormat(TaxCode.Properties.DEFAULT_CODE),
      new PropertyColumnFormat(TaxCode.Properties.ACCOUNTING),
      new PropertyColumnFormat(TaxCode.Properties.SEQUENCE),
    });
    PersistentObjectTable<TaxCode> table = new PersistentObjectTable<TaxCode>(getObjectList(), format);

    return table;
  }

  @Override
  protected Class<TaxCode> getDisplayingType()
  {
    return TaxCode.class;
  }

  /**
   * A non-static inner class, so actionPerformed can call refresh on the enclosing state through
   * TaxCodeState.this.
   */
  private final class ApplyExternalTaxCodeDefaults extends BasicAction
  {
    public ApplyExternalTaxCodeDefaults()
    {
      super("Apply Default Ext IDs", IconLoader.get("/norvavex/images/calculate.png"),
            "Applies default Ext Acc ID's for the selected Accounting Integration.");
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // The choices are the values of FinanceExportStyle.getMap(). The dialog's result is cast
      // back to FinanceExportStyle.
      FinanceExportStyle choosenAccInt = (FinanceExportStyle) Dialogs.showOptionDialog("Default Tax Codes", "Select the Accounting Integration that you wish to set the default Ext Acc ID's for:", FinanceExportStyle.getMap().values());
      // A null result applies nothing, refreshes nothing and shows no message.
      if (choosenAccInt != null)
      {
        DefaultTaxCodesManager.applyDefaultTaxCodes(choosenAccInt);
        // The refresh comes after applyDefaultTaxCodes, so the table reloads the updated Ext Acc
        // IDs before the success message appears.
        TaxCodeState.this.refresh();
        Dialogs.showMessageDialog("Default Tax Code" ,"Default Ext Acc ID's where updated successfully for: " + choosenAccInt);
      }
    }
  }
}
