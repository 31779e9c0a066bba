/*
 * Builds shared columns for SalesUnknown tables. Subclasses hand their full column array to the
 * constructor and can use these static builders inside that array.
 */
package norvavex.screens.maintenance.advanced.unknown;

import au.com.ordermate.persistence.PropertiedObject;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.sales.unknown.SalesUnknown;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public abstract class AbstractSalesUnknownTableFormat extends ColumnTableFormat {

    public AbstractSalesUnknownTableFormat(ColumnFormat[] newColumns) {
        super(newColumns);
    }

    protected static PropertyColumnFormat createTypeColumnFormat() {
        // Shows the label of the record's type rather than the type object itself, and expects
        // getType to be non-null for every row.
        return new PropertyColumnFormat(SalesUnknown.Properties.TYPE){
            @Override
            public Object resolveColumnValue(Object baseObject) {
                return ((SalesUnknown)baseObject).getType().getLabel();
            }};
    }

    /**
     * The column header comes from name, not from the property.
     */
    protected static PropertyColumnFormat createOptionalColumnFormat(String name, PropertiedObject.Property prop) {
        return new PropertyColumnFormat(name, prop){
            @Override
            public Object resolveColumnValue(Object baseObject) {
                // Turns a null property value into the text "N/A", so a record with no price shows
                // "N/A" rather than a blank cell. For non-null values the parent lookup runs
                // twice.
                return super.resolveColumnValue(baseObject) == null ? "N/A" : super.resolveColumnValue(baseObject);
            }
        };
    }
}
