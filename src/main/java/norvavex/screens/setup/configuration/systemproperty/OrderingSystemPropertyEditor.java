/*
 * Builds a two-column settings panel for ordering, table and delivery system properties. Each row
 * is created through an inherited setup helper and placed by a FieldPanelBuilder, and the two
 * columns are shown side by side. The one piece of shared state is the link between the delivery
 * fee field and the use-delivery-zones checkbox: the fee field is disabled while zones are in use.
 * That state is set once at the end of init from the stored property, and after that it is kept up
 * to date by validateDeliveryFeeUI on each checkbox action. The editor, binding and listener are
 * used as raw types, unlike the generic SystemProperty editor.
 */
package norvavex.screens.setup.configuration.systemproperty;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.finance.debtors.matchingstrategy.CustomerToDebtorMatchingStrategy;
import ordermate.database.misc.SeatsMode;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.DeterminePatrons;
import ordermate.database.misc.enums.DriverAssignmentSettlementType;
import ordermate.database.misc.enums.FormAutoComboType;
import ordermate.database.misc.enums.PhoneOrderForceContactStrategy;
import ordermate.database.sales.AccountType;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

/**
 * Extends AbstractObjectEditor without a type argument, so the inherited helpers are used here as
 * raw types.
 */
public class OrderingSystemPropertyEditor extends AbstractObjectEditor {

    /**
     * These two controls are kept as fields only so the fee field's enabled state can follow the
     * zones checkbox after init.
     */
    private JTextField deliveryFeePrice;
    private JCheckBox deliveryZonesUse;

    public OrderingSystemPropertyEditor(BindingHelper parentBinding, BindingGuiSupportPanel.ObjectEditedListener parentListener) {
        super(parentBinding, parentListener);
    }

    @Override
    protected void init() {
        super.init();
        FieldPanelBuilder leftBuilder = new FieldPanelBuilder();
        JComponent toAdd = null;

        // Every checkbox row follows the same pattern: build a control for one
        // SystemProperty.Properties key, then add it with a label and a help text.
        toAdd = setupCheckBox(SystemProperty.Properties.TABLE_POSITIONS_REVERT);
        leftBuilder.addRow("Table Positions Revert", toAdd,
                "Enable/Disable table positions to be reverted to their permanent positions on trading day change");

        toAdd = setupCheckBox(SystemProperty.Properties.SHOW_SECTION_ON_DOCKETS);
        leftBuilder.addRow("Show Section on Dockets", toAdd,
                "Enable/Disable the table section name to be printed on the prep dockets");

        toAdd = setupCheckBox(SystemProperty.Properties.SPLIT_BILL_ENABLED);
        leftBuilder.addRow("Split Bills", toAdd,
                "Enable/Disable bill splitting in WaiterMate");

        toAdd = setupCheckBox(SystemProperty.Properties.ADVANCED_ADD_REMOVE_ENABLED);
        leftBuilder.addRow("Advanced Add Remove", toAdd,
                "Enable/Disable advance add/removes in WaiterMate");

        toAdd = setupCheckBox(SystemProperty.Properties.PORTIONED_MODS_ENABLED);
        leftBuilder.addRow("Portioned Mods", toAdd,
                "Enable/Disable modifications to reference the portion size when calculating the price of a modifier");

        toAdd = setupCheckBox(SystemProperty.Properties.AUTO_FILL_LAST_COMMENT);
        leftBuilder.addRow("Auto-fill Last Comment", toAdd,
                "Enable/Disable the last saved account comments to be automatically added to new orders for existing customers");

        toAdd = setupCheckBox(SystemProperty.Properties.AUTO_FILL_LAST_ITEMS_PHONE);
        leftBuilder.addRow("Auto-fill Last Items Phone", toAdd,
                "Enable/Disable Phone & Delivery orders to add the last saved items to new orders for existing customers");

        toAdd = setupCheckBox(SystemProperty.Properties.AUTO_FILL_LAST_ITEMS_TAKEAWAY);
        leftBuilder.addRow("Auto-fill Last Items Takeaway", toAdd,
                "Enable/Disable Takeaway orders to add the last saved items to new orders for existing customers");

        toAdd = setupCheckBox(SystemProperty.Properties.AUTO_FILL_LAST_ITEMS_QUICKSALE);
        leftBuilder.addRow("Auto-fill Last Items Quicksale", toAdd,
                "Enable/Disable Quicksale orders to add the last saved items to new orders for existing customers");

        toAdd = setupCheckBox(SystemProperty.Properties.AUTO_TAB_SELECTION);
        leftBuilder.addRow("Auto-Tab Selection", toAdd,
                "Enable/Disable the first section in WaiterMate to be selected each time a user logs in");

        toAdd = setupCheckBox(SystemProperty.Properties.AUTO_CLOCK_ON);
        leftBuilder.addRow("Auto-Clockon", toAdd,
                "Enable/Disable prompt for clocked off user to clock in when they log in to WaiterMate");

        toAdd = setupCheckBox(SystemProperty.Properties.WARN_ON_REMOVE_DISCOUNT_WHEN_TRANSFER);
        leftBuilder.addRow("Warn on transfer discount removal", toAdd,
                "Enable/Disable warning prompt when transferring items that the transfer will remove account discount from the items");


        toAdd = setupCheckBox(SystemProperty.Properties.DELIVERY_FEE_COUNTS_TO_MIN_ORDER_AMOUNT);
        leftBuilder.addRow("Delivery fee included in order minimum", toAdd,
                "Enable/Disable the delivery fee to be included in the minimum order total");

        toAdd = setupCheckBox(SystemProperty.Properties.SHOW_SIZES_ON_COMBO_ITEMS);
        leftBuilder.addRow("Show Sizes on Combo Items", toAdd,
                "Enable/Disable sizes of the items to be shown in the combo ordering screen");

        toAdd = setupCheckBox(SystemProperty.Properties.ONLINE_PHONE_SET_TIME_DUE);
        leftBuilder.addRow("Online/Phone Set Now as Time", toAdd,
                "Enable/Disable time due to be displayed in the phone order screen when the now time due is used");

        // The seats mode choices are every SeatsMode value, in declaration order.
        toAdd = setupComboBox(SystemProperty.Properties.SEATS_MODE, GlazedLists.eventListOf(SeatsMode.values()));
        leftBuilder.addRow("Fine Dining Seats", toAdd,
                "Determine the fine dining seats mode in WaiterMate");

        toAdd = setupCheckBox(SystemProperty.Properties.COVERS_AND_SEATS_SEPARATED);
        leftBuilder.addRow("Covers and Seats Separated", toAdd,
                "Enable/Disable both covers and seats to be entered when opening a table");

        toAdd = setupCheckBox(SystemProperty.Properties.CUSTOMER_ASSIGNMENT_PER_SEAT);
        leftBuilder.addRow("Allow Customer Assignment per Seat", toAdd,
                "Enable/Disable customers to be assigned to the seat instead of the account");

        FieldPanelBuilder rightBuilder = new FieldPanelBuilder();
        // The spinner bounds and step are boxed with new Integer for the helper's object
        // parameters; the last argument is 5 for each int spinner here.
        toAdd = setupIntSpinner(SystemProperty.Properties.DEFAULT_PATRONS_PER_TABLE, null, new Integer(0), new Integer(1000), new Integer(2), 5);
        rightBuilder.addRow("Default Patrons per Table", toAdd,
                "Configure the default cover numbers for tables");

        toAdd = setupIntSpinner(SystemProperty.Properties.MAX_NUMB_FIGURES, null, new Integer(1), new Integer(10), new Integer(3), 5);
        rightBuilder.addRow("Max Number of Figures", toAdd,
                "Configure the maximum number of figures allowed when using the numeric keyboard for item quantities");

        // The combo choices are the values held in FormAutoComboType's register.
        EventList FAClist = GlazedLists.eventList(FormAutoComboType.register.values());
        toAdd = setupComboBox(SystemProperty.Properties.FORM_AUTO_COMBO, FAClist);
        rightBuilder.addRow("Form Auto Combo", toAdd,
                "Determine the strategy used to create any auto-create combos");

        toAdd = setupIntSpinner(SystemProperty.Properties.LIMIT_OF_ORDER_NUMBER, null, new Integer(0), new Integer(Integer.MAX_VALUE), new Integer(10), 5);
        rightBuilder.addRow("Limit of Order Number", toAdd,
                "Configure the maximum value that the order number can be");

        // Unlike the other int spinners, this one passes null for the last two object arguments
        // and gives only 0.
        toAdd = setupIntSpinner(SystemProperty.Properties.NEXT_ORDER_NUMBER, null, new Integer(0), null, null, 5);
        rightBuilder.addRow("Next Purchase Order Number", toAdd,
                "Configure the number for the next purchase order");

        toAdd = setupCheckBox(SystemProperty.Properties.FRACTIONAL_QTYS);
        rightBuilder.addRow("Fractional quantities", toAdd,
                "Enable/Disable fractional quantities in quick quantity bar in WaiterMate");

        toAdd = setupCheckBox(SystemProperty.Properties.COMBO_BY_COST);
        rightBuilder.addRow("Apportion Combos by Item Cost", toAdd,
                "Enable/Disable the cost of combo items to be apportioned by the cost of the stock items");

        // The fee field is built through the price helper and kept in a field, so its enabled
        // state can be switched later.
        deliveryFeePrice = setupPriceField(SystemProperty.Properties.DELIVERY_FEE_PRICE, 10);
        rightBuilder.addRow("Delivery Fee", deliveryFeePrice,
                "Configure the price of the delivery fee");

        deliveryZonesUse = setupCheckBox(SystemProperty.Properties.USE_DELIVERY_ZONES);
        // Each action on the checkbox, such as a click, re-syncs the fee field to the checkbox's
        // new state.
        deliveryZonesUse.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Qualified with the outer class because the call is made from inside the
                // anonymous listener.
                OrderingSystemPropertyEditor.this.validateDeliveryFeeUI();
            }
        });
        rightBuilder.addRow("Use Delivery Zones", deliveryZonesUse,
                "Enable/Disable the delivery zone feature");

        // Reads the register through getRegister(), whereas the other strategy combos read a
        // register field directly.
        EventList dasList = GlazedLists.eventList(DriverAssignmentSettlementType.getRegister().values());
        toAdd = setupComboBox(SystemProperty.Properties.DRIVER_ASSIGNMENT_SETTLEMENT, dasList);
        rightBuilder.addRow("Driver Assignment and Settlement for Deliveries", toAdd,
                "Enable/Disable Delivery accounts (phone and online) require driver assignment and driver settlements in WaiterMate");

        EventList determineList = GlazedLists.eventList(DeterminePatrons.register.values());
        toAdd = setupComboBox(SystemProperty.Properties.DETERMINE_PATRONS, determineList);
        rightBuilder.addRow("Determine Patrons By", toAdd,
                "Determine the strategy for determining the number of covers on a table");

        // Only two account types are offered here, takeaway and quick-sale dine-in, rather than
        // every AccountType.
        EventList<AccountType> accTypeList = GlazedLists.eventListOf(AccountType.takeawayType, AccountType.quickSaleDineInType);
        toAdd = setupComboBox(SystemProperty.Properties.DEFAULT_QUICKSALE_ACC_TYPE, accTypeList);
        rightBuilder.addRow("Default Quick Sale Account Type", toAdd,
                "Determine the strategy for selecting the default quicksale account type");

        toAdd = setupCheckBox(SystemProperty.Properties.PROMPT_NAME_BARTAB);
        rightBuilder.addRow("Prompt for Bartab Name on Swipe", toAdd,
                "Enable/Disable a name prompt when creating a bar tab using an MSR or barcoded customer cards");

        toAdd = setupCheckBox(SystemProperty.Properties.LOCK_DEBTOR_WITHOUT_CUSTOMER_SET);
        rightBuilder.addRow("Lock Debtor Without Customer Set", toAdd,
                "Enable/Disable Debtor Accounts to be locked without a customer assignment");

        // The choices are typed, unlike most other lists in this method, and come from the
        // matching-strategy register's values.
        EventList<CustomerToDebtorMatchingStrategy> debtorStratList = GlazedLists.eventList(CustomerToDebtorMatchingStrategy.register.values());
        toAdd = setupComboBox(SystemProperty.Properties.CUSTOMER_TO_DEBTOR_MATCHING_STRATEGY, debtorStratList);
        rightBuilder.addRow("Debtor Account Selection Strategy", toAdd,
                "Determine the strategy for selecting a debtor account from the debtor screen");

        toAdd = setupCheckBox(SystemProperty.Properties.HIDE_NO_ITEMS_IN_SUMMARY);
        rightBuilder.addRow("Hide Courses without Items in Summary", toAdd,
                "Enable/Disable course without items to be hidden in the show order screen in WaiterMate");

        EventList phoneOrderForceStrategyList = GlazedLists.eventList(PhoneOrderForceContactStrategy.register.values());
        toAdd = setupComboBox(SystemProperty.Properties.PHONE_ORDER_FORCE_STRATEGY, phoneOrderForceStrategyList);
        rightBuilder.addRow("Force Contact Detail for Phone Order", toAdd,
                "Determine the strategy for required contact details for phone orders");

        // X_AXIS lays the left and right builder panels out side by side.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.add(leftBuilder.getPanel());
        this.add(rightBuilder.getPanel());

        // Sets the starting state from the stored property rather than from the checkbox. With
        // delivery zones on, the fee field starts disabled; after that, the checkbox listener
        // keeps the two in step.
        deliveryFeePrice.setEnabled(!SystemProperty.getInstance().isUseDeliveryZones());
    }

    /**
     * Disables the fee field whenever the zones checkbox is selected. It does nothing if either
     * field has not been assigned yet, which can happen if it is called before init has built both
     * controls.
     */
    private void validateDeliveryFeeUI() {
        if (deliveryZonesUse != null && deliveryFeePrice != null) {
            deliveryFeePrice.setEnabled(!deliveryZonesUse.isSelected());
        }
    }
}
