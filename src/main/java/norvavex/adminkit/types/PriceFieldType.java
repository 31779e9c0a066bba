/*
 * Describes a field whose values are Price objects, with an optional minimum, maximum and default
 * held as Doubles. Each getter builds a new Price from the stored number, passing 0.0 as the
 * second argument, and getPanel hands this type to a PriceFieldPanel.
 */
package norvavex.adminkit.types;

import au.com.ordermate.util.Price;

import norvavex.adminkit.fieldpanels.FieldPanel;

/**
 * Price field type. It handles prices.
 */
 public class PriceFieldType implements FieldType {
 	/**
 	 * A null bound or default means none was given; only the three-argument constructor sets min
 	 * and max.
 	 */
 	private Double min;
 	private Double max;
 	private Double def;

	public PriceFieldType() {
		def = null;
		min = max = null;
	}

	public PriceFieldType(double defaultVal) {
		def = new Double(defaultVal);
		min = max = null;
	}

	public PriceFieldType(double minVal, double maxVal,
		double defaultVal) {
		min = new Double(minVal);
		max = new Double(maxVal);
		def = new Double(defaultVal);
	}

	/**
	 * Obtain the editor for this field type
	 * @param objectList The list of objects the field type can take as values.
	 * @return a default editor.
	 */
    public javax.swing.table.TableCellEditor getCellEditor(java.util.List objectList) {
        return new javax.swing.DefaultCellEditor(new javax.swing.JTextField());
    }

	public Price getMinValue() {
		return min!=null ? new Price(min.doubleValue(), 0.0) : null ;
	}

	public Price getMaxValue() {
		return max!=null ? new Price(max.doubleValue(), 0.0) : null ;
	}

	public Price getDefaultValue() {
		return def!=null ? new Price(def.doubleValue(), 0.0) : null;
	}

    public Class getJavaClass() {
        return Price.class;
    }

    public Object getDefaultInitValue() {
        // Unlike getDefaultValue, this never returns null: with no default it yields a Price built
        // from 0.0.
        return new Price((def != null ? def.doubleValue() : 0.0), 0.0);
    }

    public String toString() {
        return "Price";
    }

    public norvavex.adminkit.fieldpanels.FieldPanel getPanel(norvavex.adminkit.ObjectManager objectManager) {
        FieldPanel panel = new norvavex.adminkit.fieldpanels.PriceFieldPanel(objectManager);
        panel.setFieldType(this);
        return panel;
    }

	public boolean isValidValue(Object value) {
		// Null is always rejected, so a price field cannot be left blank.
		return value != null && value instanceof Price;
	}
}
