package norvavex.adminkit.types;

import norvavex.adminkit.fieldpanels.FieldPanel;

import ordermate.database.config.Quantity;

/**
 * Quantity fieldType, holds quantities rather than just doubles. A quantity is a value and a
 * multiplier, you can get it's value in any volume provided you know the conversion factor.
 */
 public class QuantityFieldType implements FieldType {
 	private Quantity min;
 	private Quantity max;
 	private Quantity def;

	public QuantityFieldType() {
		def = null;
		min = max = null;
	}

	public QuantityFieldType(Quantity defaultVal) {
		// Getters return the stored Quantity objects themselves, not copies, so callers share them
		// with this field type.
		def = defaultVal;
		min = max = null;
	}

	public QuantityFieldType(Quantity minVal, Quantity maxVal, Quantity defaultVal) {
		min = minVal;
		max = maxVal;
		def = defaultVal;
	}

	/**
	 * Convenience form that wraps each double in a Quantity, such as 0.0 to 10.0 with default 1.0
	 * becoming three Quantity objects.
	 */
	public QuantityFieldType(double minVal, double maxVal, double defaultVal) {
		min = new Quantity(minVal);
		max = new Quantity(maxVal);
		def = new Quantity(defaultVal);
	}

	public Quantity getMinValue() {
		return min;
	}

	public Quantity getMaxValue() {
		return max;
	}

	public Quantity getDefaultValue() {
		return def;
	}

    public Class getJavaClass() {
        return Quantity.class;
    }

    public Object getDefaultInitValue() {
        // Never null: a missing default becomes a Quantity of 0.0.
        return (def != null ? def : new Quantity(0.0));
    }

	/**
	 * Obtain the editor for this field type
	 * @param objectList The list of objects the field type can take as values.
	 * @return a default editor.
	 */
    public javax.swing.table.TableCellEditor getCellEditor(java.util.List objectList) {
        return new javax.swing.DefaultCellEditor(new javax.swing.JTextField());
    }

    public String toString() {
        // The display name is "Double" rather than "Quantity", so anything that matches on this
        // string sees quantity fields as doubles.
        return "Double";
    }

    public norvavex.adminkit.fieldpanels.FieldPanel getPanel(norvavex.adminkit.ObjectManager objectManager) {
        // Unlike the other field types, the panel is made without the object manager.
        FieldPanel panel = new norvavex.adminkit.fieldpanels.QuantityFieldPanel();
        panel.setFieldType(this);
        return panel;
    }
	public boolean isValidValue(Object value) {
		// Null is never valid, so a quantity must always be present.
		return value != null && value instanceof Quantity;
	}
}
