/*
 * Builds the payment settings panel: a left column of on/off options and a right column of credit
 * limits, loyalty type and loyalty ratios, placed side by side. Each row's input comes from an
 * inherited setup helper given a SystemProperty.Properties key, and is added with a label and a
 * hint text. The three loyalty inputs are kept in fields because their enabled state is recomputed
 * from the loyalty integration settings after each refresh of the inherited editor. init must have
 * run before refresh, since refresh reads those fields.
 */
package norvavex.screens.setup.configuration.systemproperty;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.integration.LoyaltyIntegrationConfig;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.LoyaltyType;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

public class PaymentSystemPropertyEditor extends AbstractObjectEditor {
 /**
  * Enabled only when the loyalty integration type is HO; see setLoyaltyCompsEnabled.
  */
 private JComboBox loyaltyPointsCombo;
 /**
  * The redeem and earn spinners share one enabled rule, the integration's isCanModifyRatios flag.
  */
 private JSpinner redeemSpinner;
 private JSpinner accrueSpinner;

 public PaymentSystemPropertyEditor(BindingHelper parentBinding,
  BindingGuiSupportPanel.ObjectEditedListener parentListener) {
  super(parentBinding, parentListener);
 }

 @Override
 protected void init() {
  super.init();
  // Collects the check box rows; its panel becomes the left half of the editor when init adds it
  // at the end.
  FieldPanelBuilder leftBuilder = new FieldPanelBuilder();
  JComponent toAdd = null;
  toAdd = setupCheckBox(SystemProperty.Properties.SHOW_PAYMENT_STATUS);
  leftBuilder.addRow("Show Payment Status", toAdd,
   "Enable/Disable payment status to be printed on prep dockets for phone, delivery & takeaway orders");

  toAdd = setupCheckBox(SystemProperty.Properties.BLIND_SKIM_ENABLED);
  leftBuilder
   .addRow(
    "Blind Skim",
    toAdd,
    "Enable/Disable a completed skim to be required prior to viewing WaiterMate reports for the current shift");

  toAdd = setupCheckBox(SystemProperty.Properties.PRICE_BY_DEAREST);
  leftBuilder
   .addRow(
    "Price by Dearest",
    toAdd,
    "Enable/Disable items ordered using portions to be charged at the price of the dearest portion");

  toAdd = setupCheckBox(SystemProperty.Properties.LOYALTY_ENABLED);
  leftBuilder.addRow("Loyalty Enabled", toAdd,
   "Enable/Disable the ability to configure loyalty points");

  toAdd = setupCheckBox(SystemProperty.Properties.PRICE_OVERRIDE_MODS);
  leftBuilder
   .addRow(
    "Price Override Mods",
    toAdd,
    "Enable/Disable the ability to exclude the price of modifiers when added to an item in a combo");

  toAdd = setupCheckBox(SystemProperty.Properties.SINGLE_PAYMENT_MODE);
  leftBuilder.addRow("Single Payment Mode", toAdd,
   "Enable/Disable payments of only the total amount due to be paid to an account");

  toAdd = setupCheckBox(SystemProperty.Properties.RETRO_CUST_PRICE_UPDATES);
  leftBuilder
   .addRow(
    "Retro customer price updates",
    toAdd,
    "Enable/Disable automatic price updates for items already ordered when a customer category trigger changes the price level");

  toAdd = setupCheckBox(SystemProperty.Properties.TAKINGS_EX_DISCOUNTS);
  leftBuilder
   .addRow(
    "Takings Ex Discounts",
    toAdd,
    "Enable/Disable total Ex discount value to be included on the account sales report in WaiterMate");

  // The setup call is written inline in these rows, but it produces the same kind of row as the
  // toAdd steps above.
  leftBuilder
   .addRow(
    "Reconciliation System Total Includes Tips",
    setupCheckBox(SystemProperty.Properties.RECONCILIATION_SYSTEM_TOTAL_INCLUDES_TIPS),
    "Enable/Disable tips to be included in the system totals for payment types in reconciliation");

  leftBuilder
   .addRow(
    "Enforce Base Price On Plus/Minus",
    setupCheckBox(SystemProperty.Properties.ENFORCE_BASE_PRICES_ENABLED),
    "Enable/Disable items prices to be set as a base price to prevent modifiers from lowering the price");

  leftBuilder.addRow("Show Change",
   setupCheckBox(SystemProperty.Properties.SHOW_CHANGE),
   "Enable/Disable the change to be visually displayed in WaiterMate once cash tendered is entered");

  // Holds the value inputs; its panel is added after the left one, so it sits on the right.
  FieldPanelBuilder rightBuilder = new FieldPanelBuilder();
  // All three credit limit fields are passed the same 10.
  toAdd = setupPriceField(SystemProperty.Properties.ACCOUNT_CREDIT_LIMIT, 10);
  rightBuilder.addRow("Account Credit Limit", toAdd,
   "Configure the default credit limit when creating debtor accounts");

  toAdd = setupPriceField(SystemProperty.Properties.TAB_CREDIT_LIMIT, 10);
  rightBuilder.addRow("Tab Credit Limit", toAdd,
   "Configure the default credit limit when creating bar tabs");

  toAdd = setupPriceField(SystemProperty.Properties.ROOM_CREDIT_LIMIT, 10);
  rightBuilder.addRow("Room Credit Limit", toAdd,
   "Configure the default credit limit when creating room charge accounts");

  // The combo's choices are every value registered in LoyaltyType, in the order values() returns
  // them.
  EventList loyList = GlazedLists
   .eventList(LoyaltyType.register.values());
  loyaltyPointsCombo = setupComboBox(SystemProperty.Properties.LOYALTY_POINTS_TYPE,
   loyList);
  // Gives the combo a component name equal to its row label.
  loyaltyPointsCombo.setName("Loyalty Points Type");
  rightBuilder.addRow("Loyalty Points Type", loyaltyPointsCombo,
   "Determine the strategy for calculating loyalty");

  // The redeem spinner is handed 1.0, 0, 1000 and 1, while the earn spinner below gets 0.01, 0, 10
  // and 0.01, so earn values move in much finer steps; both pass null and 5 last.
  redeemSpinner = setupNumberSpinner(SystemProperty.Properties.LOYALTY_REDEEM_RATIO,
   new Double(1.0d), new Double(0), new Double(1000), new Double(1), null, 5);
  rightBuilder.addRow("Loyalty Redeem Ratio", redeemSpinner,
   "Configure the default loyalty redeem factor when using price level loyalty");

  accrueSpinner = setupNumberSpinner(SystemProperty.Properties.LOYALTY_ADD_RATIO,
   new Double(0.01d), new Double(0), new Double(10), new Double(0.01), null, 5);
  rightBuilder.addRow("Loyalty Add Ratio", accrueSpinner,
   "Configure the default loyalty earn ratio factor when using price level loyalty");

  // Add the panels to this panel
  setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
  // With the X_AXIS BoxLayout set just above, panels appear left to right in the order they are
  // added, which keeps the check box column on the left.
  this.add(leftBuilder.getPanel());
  this.add(rightBuilder.getPanel());

 }

 /**
  * Example: with type HO and isCanModifyRatios false, the combo is enabled and both spinners are
  * disabled; with any other type and the flag true, the combo is disabled and both spinners are
  * enabled. The config is fetched again from getInstance on each call.
  */
 private void setLoyaltyCompsEnabled() {
  LoyaltyIntegrationConfig loyaltyConfig = LoyaltyIntegrationConfig
   .getInstance();
  loyaltyPointsCombo.setEnabled(loyaltyConfig.getType().equals(
   LoyaltyIntegrationConfig.LoyaltyIntegrationType.HO));
  redeemSpinner.setEnabled(loyaltyConfig.isCanModifyRatios());
  accrueSpinner.setEnabled(loyaltyConfig.isCanModifyRatios());
 }

 @Override
 public void refresh() {
  // The parent refresh runs first and the loyalty enablement is recomputed after it on every
  // refresh, so a change to the integration settings shows on the next refresh.
  super.refresh();
  setLoyaltyCompsEnabled();
 }
}
