/*
 * Configures a trigger that compares an object property against a value. PROPERTY names the
 * Object.property path, PROPERTY_OP and VALUE_OP transform each side with an OperationType, and
 * COMPARISON picks the ComparisonType between them. Both operation fields share one Enum built
 * from OperationType.values(), so they list the same choices.
 */
package norvavex.adminkit.templates;

import au.com.ordermate.persistence.util.property.comparison.ComparisonType;
import au.com.ordermate.persistence.util.property.operation.OperationType;

import norvavex.adminkit.types.EnumFieldType;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.inventory.triggers.PropertyTrigger;

public class PropertyTriggerTemplate extends TriggerTemplate {


    public PropertyTriggerTemplate() {
        super("Property Trigger", PropertyTrigger.class);
        norvavex.adminkit.Enum operationType = new norvavex.adminkit.Enum("OperationType", OperationType.values());
        norvavex.adminkit.Enum comparisonType = new norvavex.adminkit.Enum("ComparisonType", ComparisonType.values());
        addEntry(PropertyTrigger.Properties.PROPERTY_OP, new EnumFieldType(operationType), "The type of Operation used to transform the property value");
        addEntry(PropertyTrigger.Properties.COMPARISON, new EnumFieldType(comparisonType), "The type of Comparison used to between the propert and value");
        addEntry(PropertyTrigger.Properties.VALUE_OP, new EnumFieldType(operationType), "The type of Operation used to transform the comparison value");
        // The default texts are "<null>" for the value and "Customer.firstName" for the property.
        // The description gives <now> and <date>24/03 as accepted value forms.
        addEntry(PropertyTrigger.Properties.VALUE, new StringFieldType("<null>", false), "The value for comparison. Use <now> for current time or <date>24/03 for a specific date.");
        addEntry(PropertyTrigger.Properties.PROPERTY, new StringFieldType("Customer.firstName", false), "The Object.property string, such as Account.creationTime or User.firstName");
    }
}
