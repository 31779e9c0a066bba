/*
 * Defines the customer category trigger form, titled Category, with one entry referencing the
 * CustomerCategory object required for the trigger to activate.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.types.ObjectRefFieldType;

import ordermate.database.inventory.triggers.CustomerCategoryTrigger;
import ordermate.database.sales.CustomerCategory;

public class CustomerCategoryTriggerTemplate extends TriggerTemplate {

	public CustomerCategoryTriggerTemplate() {
		super("Category", CustomerCategoryTrigger.class);

		addEntry(CustomerCategoryTrigger.Properties.CUSTOMER_CATEGORY,
						new ObjectRefFieldType(CustomerCategory.class),
						"The category of the customer required for the trigger to activate");
	}
}
