/*
 * Describes the fields of a supplier for administration. The constructor sets "label" as the
 * object text property and then registers seven string entries (name, phone, two address lines,
 * fax, email and account number), each with its property name and help text.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.stock.StockSupplier;

public class StockSupplierTemplate extends ObjectTemplate {

	public static final String NAME = "Name";
	public static final String PHONE = "Phone";
	public static final String ADDRESS1 = "Address 1";
	public static final String ADDRESS2 = "Address 2";
	public static final String FAX = "Fax";
	public static final String EMAIL = "Email";
	public static final String ACCOUNT_NUMBER = "Account number";

	public StockSupplierTemplate() {
		super("Supplier", StockSupplier.class);

		setObjectTextProp("label");

		// Only the name entry passes explicit arguments ("", false) to StringFieldType; the other
		// six entries use the no-argument form.
		addEntry(NAME, new StringFieldType("", false), "name",
				"The name of the supplying individual or organisation.");
		addEntry(PHONE, new StringFieldType(), "phone",
				"The supplier's contact phone number");
		addEntry(
				ADDRESS1,
				new StringFieldType(),
				"address1",
				"The first line of the supplier's contact address, eg. \"24 Supplier St\"");
		addEntry(
				ADDRESS2,
				new StringFieldType(),
				"address2",
				"The second line of the supplier's contact address, eg. \"Blackburn VIC 3130\"");
		addEntry(FAX, new StringFieldType(), "fax",
				"The supplier's contact fax number");
		addEntry(EMAIL, new StringFieldType(), "email",
				"The supplier's contact email address.");
		// No edit panel class is set in this template, unlike the invoice, item, transfer and
		// wastage templates.
		addEntry(ACCOUNT_NUMBER, new StringFieldType(), "accountNumber",
				"The account number you currently hold with this supplier.");

	}
}
