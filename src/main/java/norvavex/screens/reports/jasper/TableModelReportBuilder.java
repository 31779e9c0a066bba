/*
 * Adds a report column for each visible table column, taking the data class and title from the
 * column format at the same index. Where the format is a PropertyColumnFormat, it records the
 * property-to-column mapping in the inherited propertiesToColumns map. Null arguments throw
 * NullPointerException at once.
 */
package norvavex.screens.reports.jasper;

import ar.com.fdvs.dj.domain.builders.ColumnBuilderException;
import ar.com.fdvs.dj.domain.entities.columns.PropertyColumn;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.List;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.reports.dynamicjasper.ReportBuilder;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.table.TableColumnExt;

public class TableModelReportBuilder extends ReportBuilder {

    public ReportBuilder addReportColumns(List columnModel, ColumnTableFormat format) throws ColumnBuilderException {
        if (columnModel == null) {
            throw new NullPointerException("Column model should not be null");
        }

        if (format == null) {
            throw new NullPointerException("Column format should not be null");
        }

        // The index is shared by the column model and the format, so both must list columns in the
        // same order. With columns A shown, B hidden and C shown, formats 0 and 2 are read and two
        // report columns are added.
        for (int i = 0; i < columnModel.size(); i++) {
            Object column = columnModel.get(i);
            if (column instanceof TableColumnExt) {
                // only visible columns are added to the report
                if (((TableColumnExt) column).isVisible()) {
                    ColumnFormat colFormat = format.getColumnFormat(i);

                    PropertiedObject.Property persistentProp = null;
                    if (colFormat instanceof PropertyColumnFormat) {
                        PropertyColumnFormat propColFormat = (PropertyColumnFormat) colFormat;
                        persistentProp = propColFormat.getProperty();
                    }

                    Class columnClass = determineColumnClass(format.getColumnClass(i));
                    String colName = format.getColumnName(i);

                    // Name and title are both the format's column name.
                    PropertyColumn jrPropColumn = createColumn(new ColumnSpec().setClass(columnClass).setName(colName).setTitle(format.getColumnName(i)));
                    if (persistentProp != null) {
                        propertiesToColumns.put(persistentProp, jrPropColumn);
                    }
                }
            }
        }
        return this;
    }
}
