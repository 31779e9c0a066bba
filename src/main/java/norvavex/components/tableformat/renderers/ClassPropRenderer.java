package norvavex.components.tableformat.renderers;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a property reference as "Owner.Label", e.g. "StockItem.Stock Group".
 */
public class ClassPropRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        if (value instanceof PropertyAccessor) {
            PropertiedObject.Property prop = ((PropertyAccessor) value).getProperty();
            setText(prop.getOwner().getSimpleName() + "." + ((PropertyAccessor) value).getUserVisibleLabel());
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
