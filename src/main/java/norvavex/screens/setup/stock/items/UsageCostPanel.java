/*
 * Displays a stock-linkable object's ingredient cost excluding and including tax in two spinners
 * side by side under a titled Cost border. updateForStockLinkableObject loads both costs, or zeros
 * for null, and leaves both spinners disabled. A focus listener shared by the two spinner text
 * fields records the current object when either gains focus and swaps it for the result of
 * PersistenceManager.reacquire when focus leaves.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.persistence.PersistenceManager;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import norvavex.screens.setup.stock.ingredients.StockLinkableCostPanel;

import ordermate.database.stock.StockLinkable;
import ordermate.internationalization.Internationalization;

public class UsageCostPanel<T extends StockLinkable> extends JPanel
    implements StockLinkableCostPanel<T>
{

  private JSpinner costExSpinner, costIncSpinner;
  private JLabel costLabelEx, costLabelInc;
  /**
   * Set from currentOption on focus gain and replaced by what PersistenceManager.reacquire returns
   * on focus loss.
   */
  private T focusOption = null;
  private T currentOption = null;

  public UsageCostPanel()
  {
    // Range 0 to 9999 in steps of 1; each spinner gets its own model instance so the two costs can
    // hold different values.
    SpinnerNumberModel model = new SpinnerNumberModel(0d, 0d, 9999d, 1d);

    // Spinner for cost excluding tax
    costExSpinner = new JSpinner(model);
    costExSpinner.setName("costExSpinner");
    // The number editor formats the value with the pattern Internationalization returns for
    // PRICE_PATTERN; its text field is kept for the focus listener.
    JSpinner.NumberEditor spinnerEditor =
        new JSpinner.NumberEditor(costExSpinner, Internationalization
            .getLiteralFor("PRICE_PATTERN"));
    costExSpinner.setEditor(spinnerEditor);
    JTextField costExTextField = spinnerEditor.getTextField();
    // Both spinners start disabled; only setEnabled turns them on.
    costExSpinner.setEnabled(false);

    // Spinner for cost including tax
    costIncSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 9999d, 1d));
    costIncSpinner.setName("costIncSpinner");
    spinnerEditor =
        new JSpinner.NumberEditor(costIncSpinner, Internationalization
            .getLiteralFor("PRICE_PATTERN"));
    costIncSpinner.setEditor(spinnerEditor);
    JTextField costIncTextField = spinnerEditor.getTextField();
    costIncSpinner.setEnabled(false);

    // Use the same focus listener for both spinners
    FocusListener fl = new StockCostFocusListener();
    costExTextField.addFocusListener(fl);
    costIncTextField.addFocusListener(fl);

    // Initialize the panel
    this.setLayout(new BorderLayout());
    this.setName("costPanel");
    this.setBorder(BorderFactory.createTitledBorder("Cost"));

    // Cost ex tax label and spinner
    JPanel costSpinnerPanel = new JPanel();
    costSpinnerPanel.setLayout(new BoxLayout(costSpinnerPanel, BoxLayout.X_AXIS));

    costLabelEx = new JLabel(COST_EX_LABEL);
    costLabelEx.setLabelFor(costExSpinner);
    JPanel costExPanel = new JPanel(new BorderLayout());
    costExPanel.add(costLabelEx, BorderLayout.WEST);
    costExPanel.add(costExSpinner, BorderLayout.CENTER);

    // Cost inc tax label and spinner
    costLabelInc = new JLabel(COST_INC_LABEL);
    costLabelInc.setLabelFor(costIncSpinner);
    JPanel costIncPanel = new JPanel(new BorderLayout());
    costIncPanel.add(costLabelInc, BorderLayout.WEST);
    costIncPanel.add(costIncSpinner, BorderLayout.CENTER);

    // Add the cost panels to the overall panel
    costSpinnerPanel.add(costExPanel);
    costSpinnerPanel.add(costIncPanel);
    this.add(costSpinnerPanel, BorderLayout.CENTER);
  }

  @Override
  public void updateForStockLinkableObject(T stockLinkable)
  {
    currentOption = stockLinkable;
    // Both branches disable the spinners, so after every update the costs are shown but not
    // editable, even if setEnabled(true) was called earlier.
    if (stockLinkable != null)
    {
      // Update the costs
      costIncSpinner.setEnabled(false);
      costIncSpinner.setValue(StockLinkableCostPanel.Helper.getDoubleForSpinner(stockLinkable
          .getIngredientCostIncTax()));
      costExSpinner.setEnabled(false);
      costExSpinner.setValue(StockLinkableCostPanel.Helper.getDoubleForSpinner(stockLinkable
          .getIngredientCostExTax()));
    } else
    {
      costIncSpinner.setEnabled(false);
      // With no object both costs show 0.
      costIncSpinner.setValue(new Double(0.0));
      costExSpinner.setEnabled(false);
      costExSpinner.setValue(new Double(0.0));
    }
  }

  @Override
  public JComponent getGuiComponent()
  {
    return this;
  }

  /**
   * Only the two spinners are toggled; super.setEnabled is not called, so the panel's own enabled
   * state and its labels stay as they are.
   */
  @Override
  public void setEnabled(boolean b)
  {
    costIncSpinner.setEnabled(b);
    costExSpinner.setEnabled(b);
  }

  private class StockCostFocusListener implements FocusListener
  {

    @Override
    public void focusGained(FocusEvent e)
    {
      focusOption = currentOption;
    }

    @Override
    public void focusLost(FocusEvent e)
    {
      // Nothing is reacquired when no object was current at focus gain.
      if (focusOption != null)
      {
        focusOption = PersistenceManager.reacquire(focusOption);
      }
    }
  }
}
