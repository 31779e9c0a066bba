/*
 * Lays out the general system settings form for a SystemProperty object. It uses the parent
 * BindingHelper and edit listener handed to the constructor. init runs the base initialisation,
 * then adds one row per property to a FieldPanelBuilder built around this editor, in on-screen
 * order. Each row has a label and a description text. The component in each row comes from a setup
 * helper that matches the value's kind: time spinner, check box, text field, int or number
 * spinner, or combo box. Each combo box offers every value in its type's register.
 */
package norvavex.screens.setup.configuration.systemproperty;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComponent;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.LanguageSupportType;
import ordermate.database.misc.enums.OpenAccountInReconciliationStrategy;
import ordermate.database.stock.StockInvoicePricePreference;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;
import ordermate.gui.binding.validators.FileExistsValidator;

public class GeneralSystemPropertyEditor extends AbstractObjectEditor<SystemProperty> {

    public GeneralSystemPropertyEditor(
	    BindingHelper<SystemProperty> parentBinding,
	    BindingGuiSupportPanel<SystemProperty>.ObjectEditedListener parentListener) {
	// The binding and listener come from the enclosing editor and are passed unchanged to the base
	// class.
	super(parentBinding, parentListener);
    }

    @Override
    protected void init() {
	// The base init runs first, so whatever it prepares is in place before any field is created.
	super.init();

	FieldPanelBuilder builder = new FieldPanelBuilder(this);

	// toAdd is reused for each row and only holds the component between its setup call and addRow.
	JComponent toAdd = null;

	// "HH:mm" is a 24-hour hours-and-minutes pattern, which matches the row's label.
	toAdd = setupSQLTimeSpinner(SystemProperty.Properties.CHANGE_DAY_TIME, "HH:mm");
	builder.addRow("New Trading Day Creation Time (24h)", toAdd,
		"Configure the time the new trading day will automatically be created");

	toAdd = setupCheckBox(SystemProperty.Properties.MANUAL_CHANGE_OF_DAY);
	builder.addRow("Manual Change of Day", toAdd,
		"Enable/Disable the trading day to be changed manually");

	toAdd = setupCheckBox(SystemProperty.Properties.FADE_BACKGROUND);
	builder.addRow("Fade Background", toAdd,
		"Enable/Disable fade the background behind dialog boxes");

	toAdd = setupTextField(SystemProperty.Properties.MESSAGE_OF_THE_DAY, 30);
	builder.addRow("Message of the Day", toAdd,
		"Configure and show the message of the day");

	// The four null arguments leave those spinner settings to however setupIntSpinner handles
	// null.
	toAdd = setupIntSpinner(SystemProperty.Properties.AUTO_GENERATE_PLU, null, null, null,
		null, 5);
	builder.addRow("Auto Generate PLU", toAdd,
		"Configure the length of PLU codes");

	// Some rows pass the setup call straight into addRow instead of going through toAdd. The
	// resulting row is built the same way.
	builder.addRow(
		"Barcode Includes Middle Checksum",
		setupCheckBox(SystemProperty.Properties.INCLUDE_MIDDLE_CHECKSUM),
		"Enable/Disable if the middle checksum value in barcodes are read");

	// setAllowEmpty(true) is applied to the validator before it is passed in, so the path may be
	// left blank.
	toAdd = setupTextField(SystemProperty.Properties.TABLE_IMAGES_PATH, 30,
		new FileExistsValidator(true, false).setAllowEmpty(true));
	builder.addRow("Table Images Path", toAdd,
		"Configure the path to the location where the table map images are stored");

	toAdd = setupCheckBox(SystemProperty.Properties.SHOW_TRANSFER_SUMMARY);
	builder.addRow("Show Transfer Summary", toAdd,
		"Enable/Disable a summary of items to be shown when transferring items between accounts");

	toAdd = setupCheckBox(SystemProperty.Properties.HAPPY_CUSTOMER_ENABLED);
	builder.addRow("Customer feedback", toAdd,
		"Enable/Disable the customer feedback emoji in WaiterMate");

	toAdd = setupCheckBox(SystemProperty.Properties.RESERVATIONS_ENABLED);
	builder.addRow("Reservations system", toAdd,
		"Enable/Disable the reservation feature in WaiterMate");

	toAdd = setupTextField(SystemProperty.Properties.POLE_DEFAULT_LINE1, 20);
	builder.addRow("Pole Display Default Text Line 1", toAdd,
		"Configure the first line of text when using Pole Displays");

	toAdd = setupTextField(SystemProperty.Properties.POLE_DEFAULT_LINE2, 20);
	builder.addRow("Pole Display Default Text Line 2", toAdd,
		"Configure the second line of text when using Pole Displays");

	toAdd = setupNumberSpinner(SystemProperty.Properties.PROFIT_MARGIN_PERC, new Double(
		1.0), new Double(0.0), new Double(100.0), new Double(0.0),
		"0.00", 5);

	builder.addRow("Warn If Profit Margin Below (%)", toAdd,
		"Configure the minimum % the profit margin should be before warning");

	// GlazedLists.eventList copies the register's values into a new EventList, which supplies the
	// combo box's choices in the register's iteration order.
	EventList<StockInvoicePricePreference> propIntList = GlazedLists
		.eventList(StockInvoicePricePreference.register.values());
	toAdd = setupComboBox(SystemProperty.Properties.STOCK_INVOICE_PRICE_PREFERENCE, propIntList);
	builder.addRow("Stock Invoice Price Preference", toAdd,
		"Determine the preferred cost strategy for new stock invoice entries");
	
	toAdd = setupTextField(SystemProperty.Properties.ORDER_NUMBER_PREFIX, 20);
	builder.addRow("Purchase Order Prefix", toAdd,
		"Configure a prefix to be added to a purchase order");

	builder.addRow(
		"Previous Sales Filters By Terminal Location",
		setupCheckBox(SystemProperty.Properties.PREVIOUS_SALES_LOCAL_TERMINAL_ONLY),
		"Enable/Disable previous sales to be shared across only terminals in the same location");

	builder.addRow(
		"Combos As Discounts",
		setupCheckBox(SystemProperty.Properties.COMBOS_AS_DISCOUNT),
		"Enable/Disable combo discounts to be included in the WaiterMate account sales report");

	toAdd = setupCheckBox(SystemProperty.Properties.LABOUR_FIGURES_CLOCKED_OFF_ONLY);
	builder.addRow("Labour Figures for Clocked-off Only", toAdd,
		"Enable/Disable include clocked off users cost in the labour report in WaiterMate");

	EventList<OpenAccountInReconciliationStrategy> openAccountInReconciliationStrategyList = GlazedLists
		.eventList(OpenAccountInReconciliationStrategy.register
			.values());
	toAdd = setupComboBox(SystemProperty.Properties.OPEN_ACCOUNT_IN_RECONCILIATION_STRATEGY,
		openAccountInReconciliationStrategyList);
	builder.addRow("Strategy for Open Accounts during Reconciliation",
		toAdd,
		"Determine the warn strategy when starting a reconciliation while there are open accounts");
	
	builder.addRow("Ex Tax",
		setupCheckBox(SystemProperty.Properties.EX_TAX),
		"Enable/Disable prices to be Ex Tax in WaiterMate and NorvaVex");
	
	// LanguageSupportType exposes its register through getRegister(), while the other two types
	// use a static register field.
	EventList<LanguageSupportType> languageSupportList = GlazedLists
		.eventList(LanguageSupportType.getRegister().values());
	toAdd = setupComboBox(SystemProperty.Properties.LANGUAGE_SUPPORT, languageSupportList);
	builder.addRow("Language Support (needs restart to take effect)", toAdd,
		"Determine the language used with the language support feature");
	
	toAdd = setupTextField(SystemProperty.Properties.EMAIL_SENDER, 50);
	builder.addRow("Email Sender", toAdd, "Sets the sender/from to emails like PO and invoices.");

    }

}
