/*
 * Builds the printing settings panel as one column of rows, each an input from an inherited setup
 * helper given a SystemProperty.Properties key, with a label and hint text. Rows cover docket
 * template locations, redirection and timing, sorting and grouping choices, Chinese character
 * handling, customer password text and several on/off print options. A red ADVANCED label row
 * separates the last three options from the rest. All of the work happens in init; the class adds
 * no refresh behaviour of its own.
 */
package norvavex.screens.setup.configuration.systemproperty;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.DocketSortingType;
import ordermate.database.sales.printSummary.collecting.CollectionStrategy;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

public class PrintingSystemPropertyEditor extends AbstractObjectEditor {

 /**
  * Only assigned and used within init.
  */
 private FieldPanelBuilder builder;

 public PrintingSystemPropertyEditor(BindingHelper parentBinding, BindingGuiSupportPanel.ObjectEditedListener parentListener) {
  super(parentBinding, parentListener);
 }

 @Override
 protected void init() {
  super.init();
  // Built with this editor as its argument; unlike the payment editor, no panel is fetched from
  // the builder and added afterwards.
  builder = new FieldPanelBuilder(this);
  JComponent toAdd = null;
  // All seven docket location fields use the width argument 30, and rows appear in the order of
  // these addRow calls.
  toAdd = setupTextField(SystemProperty.Properties.RECEIPT_DOCKET_LOCATION, 30);
  builder.addRow("Receipt Docket Location", toAdd,
		  "Configure the groovy file location for Customer Receipt Dockets");

  toAdd = setupTextField(SystemProperty.Properties.TAKINGS_DOCKET_LOCATION, 30);
  builder.addRow("Takings Docket Location", toAdd,
		  "Configure the location that a groovy file is saved for custom Takings dockets");

  toAdd = setupTextField(SystemProperty.Properties.SALES_DOCKET_LOCATION, 30);
  builder.addRow("Sales Docket Location", toAdd,
		  "Configure the location that a groovy file is saved for custom Sales docket");

  toAdd = setupTextField(SystemProperty.Properties.RESERVATIONS_DOCKET_LOCATION, 30);
  builder.addRow("Reservations Docket Location", toAdd,
		  "Configure the location that a groovy file is saved for custom Reservations docket");

  toAdd = setupTextField(SystemProperty.Properties.PREP_DOCKET_LOCATION, 30);
  builder.addRow("Prep Docket Location", toAdd,
		  "Configure the location that a groovy file is saved for custom Prep docket");

  toAdd = setupTextField(SystemProperty.Properties.SKIMS_DOCKET_LOCATION, 30);
  builder.addRow("Skims Docket Location", toAdd,
		  "Configure the location that a groovy file is saved for custom Skims docket");

  toAdd = setupTextField(SystemProperty.Properties.DEBTOR_DOCKET_LOCATION, 30);
  builder.addRow("Debtor Docket Location", toAdd,
		  "Configure the location that a groovy file is saved for custom Debtor docket");

  // The timeout row below is configured independently of this check box; nothing here disables it
  // when redirection is off.
  toAdd = setupCheckBox(SystemProperty.Properties.PRINTER_REDIRECTION);
  builder.addRow("Printer Redirection", toAdd,
		  "Enable/Disable dockets to be redirected if the intended printer is offline");

  // The helper takes only the key, so the seconds unit named in the hint is not set here.
  toAdd = setupTimeSpinner(SystemProperty.Properties.PRINTER_TIMEOUT);
  builder.addRow("Printer Redirection Timeout", toAdd,
		  "Configure the time in seconds before a failed printer docket is redirected");

  // The choices are every registered DocketSortingType value.
  EventList list = GlazedLists.eventList(DocketSortingType.register.values());
  toAdd = setupComboBox(SystemProperty.Properties.DEFAULT_DOCKET_SORTING, list);
  builder.addRow("Default Docket Sorting", toAdd, "Determine the default printing sorting strategy");

  toAdd = setupCheckBox(SystemProperty.Properties.NEVER_PRINT_DELETED);
  builder.addRow("Never print deleted", toAdd, "Enable/Disable never print deleted items dockets ");

  // This option and the bar tab one below are separate check boxes, and no code here links their
  // states.
  toAdd = setupCheckBox(SystemProperty.Properties.NEVER_PRINT_TRANSFERRED);
  builder.addRow("Never print transferred", toAdd,
		  "Enable/Disable never print transfer dockets from printing for all terminal modes");

  toAdd = setupCheckBox(SystemProperty.Properties.PRINT_BAR_TAB_TRANSFERS);
  builder.addRow("Print Transfer Dockets for Bar Tab Transfers", toAdd,
		  "Enable/Disable print transfer dockets from printing for the Bar Tab terminal mode only");

  // A wider field (50) for free text printed on invoices; the customer password text below uses
  // the same width.
  toAdd = setupTextField(SystemProperty.Properties.INVOICE_PAYMENT_DETAIL, 50);
  builder.addRow("Invoice Payment Details Text", toAdd,
		  "Configure the details to be printed on the bottom of debtor invoices");
  
  toAdd = setupCheckBox(SystemProperty.Properties.DONT_PRINT_SEAT_ALL_WHEN_IT_IS_ONLY_SEAT_FOR_AN_ITEM);
  builder.addRow("Dont print seat all if only seat", toAdd, "Enable/Disable seat 'All' from printing on a prep docket, if it is the only seat in use");

  // The list variable is reused, but each setupComboBox call gets its own EventList, this one
  // built from CollectionStrategy values.
  list = GlazedLists.eventList(CollectionStrategy.register.values());
  toAdd = setupComboBox(SystemProperty.Properties.RECEIPT_GROUPING, list);
  builder.addRow("Receipt Docket Grouping", toAdd, "Determine if receipt docket grouping by category is enabled");

  toAdd = setupCheckBox(SystemProperty.Properties.PRINT_BIG_CHINESE);
  builder.addRow("Large Chinese Characters on PREP dockets", toAdd,
		  "Enable/Disable Chinese characters to be large on all dockets");

  // The split option and the field of excluded characters below are independent inputs; the field
  // is shown whether or not splitting is enabled.
  toAdd = setupCheckBox(SystemProperty.Properties.SPLIT_CHINESE);
  builder.addRow("Split Chinese Characters", toAdd,
		  "Enable/Disable Chinese characters on dockets to print on a new line");

  // A width argument of 3 keeps this field short, for a few characters.
  toAdd = setupTextField(SystemProperty.Properties.IGNORE_SPLIT_CHINESE, 3);
  builder.addRow("Do Not Split Characters:", toAdd,
		  "Configure the Chinese characters that will NOT cause the docket to split to a new line");

  toAdd = setupCheckBox(SystemProperty.Properties.PRINT_CUST_PWD_ON_QUICK_ADD);
  builder.addRow("Print Password On Quick Add Customer", toAdd,
		  "Enable/Disable the password to print on the docket when using the Quick Add customer feature (head office required)");

  toAdd = setupTextField(SystemProperty.Properties.CUS_PORTAL_PASSWORD_MSG, 50);
  builder.addRow("Customer Password Docket Text", toAdd,
		  "Configure the customer password text to be printed on the docket (head office required)");

  toAdd = setupCheckBox(SystemProperty.Properties.COURSE_PRINTED);
  builder.addRow("Print Course on Change", toAdd,
		  "Enable/Disable course called dockets to print when the course is changed");

  toAdd = setupCheckBox(SystemProperty.Properties.PRINT_WASTAGE_DOCKETS);
  builder.addRow("Print Wastage Dockets", toAdd,
		  "Enable/Disable a docket to be printed each time wastage is completed in WaiterMate");

  // Uses the same time spinner helper as the printer timeout, although this hint speaks of
  // minutes.
  toAdd = setupTimeSpinner(SystemProperty.Properties.FUTURE_ORDER_DOCKET_TIME);
  builder.addRow("Future Order Docket Time", toAdd,
		  "Configure the time in minutes before a future order is due, that a prep docket will be printed");

  toAdd = setupCheckBox(SystemProperty.Properties.SINGLE_COURSE_PRINTING);
  builder.addRow("Single Course Printing", toAdd,
		  "Enable/Disable each course to print on a seperate docket - once called away");

  toAdd = setupCheckBox(SystemProperty.Properties.PRINT_ZERO_DOLLAR_ITEMS);
  builder.addRow("Show $0 items on receipt", toAdd,
		  "Enable/Disable menu items that are $0 to be printed on the tax invoice");

  toAdd = setupCheckBox(SystemProperty.Properties.KTS_UNHOLD_TO_END_OF_QUEUE);
  builder.addRow("KTS Print Un-held Dockets to Back of Queue", toAdd,
		  "Enable/Disable print the KTS dockets to the back of the Live queue when the dockets are moved from Hold screen to Live screen.");
  
  // Bound to no property: a plain red label used as a section marker, with an empty row label and
  // the warning as its hint.
  JLabel advancedLabel = new JLabel("ADVANCED");
  advancedLabel.setForeground(Color.RED);
  builder.addRow("", advancedLabel,
		  "These are advanced features and you should only turn them on if you know what they are and what they do. You have been warned. Contact support to find out if you should use these features.");
  
  toAdd = setupCheckBox(SystemProperty.Properties.PRINT_QUEUE_CRAWLER);
  builder.addRow("Print Queue Crawler", toAdd,
		  "Enable/Disable search the print queue for removable jobs or printable jobs");

  // Passed a width argument of 1, the smallest text field in this panel.
  toAdd = setupTextField(SystemProperty.Properties.MULTI_PROCESSOR_PRINTING, 1);
  builder.addRow("Multi Processor Printing", toAdd,
		  "Configure amount of additional processors to print dockets concurrently (Max 9 digits, Feature requires restart of ServerMate)");
 
  // The last row added, so it appears at the bottom of the column.
  toAdd = setupCheckBox(SystemProperty.Properties.PRINT_PORT_OPTIMISATION);
  builder.addRow("Print Port Optimisation", toAdd,
		  "Enable/Disable skip dockets that don't have a printer destination");

  
 }
}
