/*
 * Describes users to the admin kit: names, card, permission group, payroll ID, PIN, password and
 * the active and delivery driver flags, each shown under a label constant declared here.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.BoolFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.PasswordFieldType;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;

public class UserTemplate extends ObjectTemplate {

	// String constants
	public static final String
		FIRST_NAME = "First name",
		LAST_NAME = "Last name",
		CARD_ID = "Card ID",
		PRIVILEGES = "Permission Group",
		PAYROLL_ID = "Payroll ID",
		PAY_RATE = "Pay rate",
		PIN = "PIN", PASSWORD = "Password",
		ACTIVE = "Active"
		, DELIVERY_DRIVER="Delivery Driver"
		;

	// Constructor
	public UserTemplate() {
		super("User", User.class);

		// The text property is given as the literal "label" rather than a Properties constant as
		// the trigger templates do.
		setObjectTextProp("label");

		// Each entry takes a label constant, a field type, a plain string key such as "firstName"
		// and help text; the keys are ordinary strings, so a typo in one is not caught at compile
		// time.
		addEntry(FIRST_NAME, new StringFieldType("", false), "firstName", "The user's first name");
		addEntry(LAST_NAME, new StringFieldType("", true), "lastName", "The user's last name");
		addEntry(CARD_ID, new StringFieldType(), "cardID", "The user's swipecard ID number");
		addEntry(PRIVILEGES, new ObjectRefFieldType(PermissionGroup.class), "permissionGroup", "The user's privilege level");
		addEntry(PAYROLL_ID, new StringFieldType(), "payrollID", "ID used for MYOB and Quickbooks payroll exporting");
		addEntry(PIN, new StringFieldType(), "pin", "The user's PIN for WaiterMate login");
		addEntry(PASSWORD, new PasswordFieldType(true), "password", "The user's password for NorvaVex and Stock Control login");
		addEntry(ACTIVE, new BoolFieldType(true), "active", "Whether the user is currently activated or not");
		addEntry(DELIVERY_DRIVER, new BoolFieldType(true), "driver", "Whether or not the user is a delivery driver");
	}
}
