/*
 * Copies the cells of one CSV row into a Customer, using a map from property to column index and
 * an ordered array of the properties to fill. A caller sets the row with setCustomerFieldsToSet
 * and then calls setCustomerFields; the row stays set, so one mapper can fill many customers by
 * resetting it between rows. Dates go through the supplied formatter, loyalty points are truncated
 * to whole numbers, gender is taken from the first letter, and categories are matched by label or
 * created. Any other property gets the raw string.
 */
package norvavex.screens.customers.external;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import ordermate.OrderMate;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.sales.Customer;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.sales.Gender;

import org.eclipse.jdt.core.compiler.InvalidInputException;

public class CustomerFieldMapper {
	private Map<PropertiedObject.Property, Integer> mappings;
	private PropertiedObject.Property[] mappedProperties;
	private DateFormat formatter;
	private String[] fields;
	/**
	 * Label to category, shared with the caller and added to whenever a new category is created
	 * here, so later rows and later builds reuse it.
	 */
	private final Map<String, CustomerCategory> categoryMap;


	public CustomerFieldMapper(Map<PropertiedObject.Property, Integer> mappings, PropertiedObject.Property[] mappedProperties,
			DateFormat formatter, Map<String, CustomerCategory> categoryMap) {
		this.mappings = mappings;
		this.mappedProperties = mappedProperties;
		this.formatter = formatter;
		this.categoryMap = categoryMap;
	}

	public void setCustomerFieldsToSet(String[] fields) {
		this.fields = fields;
	}

	/**
	 * Fails with InvalidInputException when no row has been set, then visits every entry of
	 * mappedProperties in order.
	 */
	public void setCustomerFields(Customer c) throws Exception {
		if (fields != null) {
			for (int i = 0; i < mappedProperties.length; i++) {
				setCustomerField(c, i);
			}
		} else {
			throw new InvalidInputException("no String[] of fields to apply to a customer");
		}
	}

	private void setCustomerField(Customer customer, int fieldNum) throws Exception {
		PropertiedObject.Property property = mappedProperties[fieldNum];
		// A null column means the property is unmapped, and the customer's value is left as it
		// was.
		Integer mappedColumn = mappings.get(property);
		if ((mappedColumn != null) && (mappedColumn < fields.length)) {
			String value = fields[mappedColumn];

			if (Date.class.isAssignableFrom(property.getType())) {
				Date valueToSet;
				try {
					// On a ParseException the warning is logged and the property is left unset,
					// while the remaining properties of the row are still applied.
					valueToSet = formatter.parse(value);
					if (valueToSet == null && Config.isDebuging()) {
						OrderMate.LOG.warn("Null date returned from CustomerFieldMapper.setCustomerField()");
					}
					PropertiedObject.PropsHelper.setPropertyValue(customer, property, valueToSet);
				} catch (ParseException e) {
					OrderMate.LOG.warn("Invalid date format given to Customer Field Mapper " + e);
				}

			} else if(Customer.Properties.LOYALTY_POINTS.equals(property)){
				double points;
				try {
					// Parsed as a double and then cast, so "12.9" gives 12 and "-3.5" gives -3.
					// Text that is not a number is logged and leaves the points unset.
					points = Double.parseDouble(value);
					//We do not allow fractional points
					PropertiedObject.PropsHelper.setPropertyValue(customer, property, (int) points);
				} catch(NumberFormatException ex){
					OrderMate.LOG.warn("Cannot bring in points, not a number:", ex);
				}
			} else if(Customer.Properties.GENDER.equals(property)) {
				if(value != null && value.length() > 0){
					// Only the first letter counts: "Male" or "m" gives Male, "F" gives Female,
					// and anything else, such as "Other", leaves gender unchanged.
					if(StringUtils.startsWithIgnoreCase(value, "m")) {
						customer.setGender(Gender.Male);
					} else if(StringUtils.startsWithIgnoreCase(value, "f")) {
						customer.setGender(Gender.Female);
					}
				}
			} else if(Customer.Properties.CATEGORY.equals(property)) {
				if(value != null && value.length() > 0){
					// Trimmed before lookup, so " VIP " matches an existing category labelled
					// "VIP".
					value = value.trim();
					CustomerCategory category = categoryMap.get(value);
					if(category == null){
						//new Category
						category = new CustomerCategory();
						category.setSystemState(SystemState.ACTIVE_STATE);
						category.setLabel(value);
						// The new category is saved straight away, before the customer, and is
						// cached so later rows with the same label reuse it instead of creating
						// another.
						category.save();
						categoryMap.put(value, category);
					}
					customer.setCategory(category);
				}
			} else {
				PropertiedObject.PropsHelper.setPropertyValue(customer, property, value);
			}
		} else if((mappedColumn != null) && (mappedColumn >= fields.length)){
			throw new ArrayIndexOutOfBoundsException("mapped integer tried to retrieve a value out of arrayIndex bounds Indexmapped :" + mappedColumn +" field array length:"+fields.length);
		}
	}

}
