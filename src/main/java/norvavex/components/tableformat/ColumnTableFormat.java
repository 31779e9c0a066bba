/*
 * Adapts an ordered list of ColumnFormat entries to the Glazed Lists table-format interfaces, so
 * column index N always means the entry at list position N. Name, class and value lookups delegate
 * to that entry. Edits go only through entries implementing EditableColumnFormat and then fire
 * objectEdited. Columns are added through fluent methods that return this.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class ColumnTableFormat<T> implements WritableTableFormat, AdvancedTableFormat, Iterable<ColumnFormat> {

    /**
     * Emitted with the row object after each completed setColumnValue, so listeners learn which
     * row changed.
     */
    public final Signal objectEdited = Signals.createSignal(Object.class, "edited object");
    /**
     * The list position is the column index used by every lookup; prependColumn shifts each
     * existing index up by one.
     */
    private List<ColumnFormat> columns = new ArrayList<ColumnFormat>();

    public ColumnTableFormat() {
    }

    public ColumnTableFormat(ColumnFormat... newColumns) {
        columns.addAll(Arrays.asList(newColumns));
    }

    public ColumnTableFormat(List<ColumnFormat> newColumns) {
        columns.addAll(newColumns);
    }

    /**
     * Each property becomes a PropertyColumnFormat, kept in array order.
     */
    public ColumnTableFormat(PropertiedObject.Property[] newColumns) {
        for (int i = 0; i < newColumns.length; i++) {
            addColumn(new PropertyColumnFormat(newColumns[i]));
        }
    }

    public ColumnTableFormat addColumn(ColumnFormat toAdd) {
        columns.add(toAdd);
        return this;
    }

    public ColumnTableFormat addColumns(List<ColumnFormat> columnsToAdd) {
        columns.addAll(columnsToAdd);
        return this;
    }

    public ColumnTableFormat prependColumn(ColumnFormat toPrepend) {
        columns.add(0, toPrepend);
        return this;
    }

    /**
     * Editability depends only on the column's type and ignores the row object.
     */
    public boolean isEditable(Object baseObject, int col) {
        return columns.get(col) instanceof EditableColumnFormat;
    }

    /**
     * Call this only when isEditable is true for the column, because the cast fails otherwise. If
     * setValue throws, the signal is not emitted.
     */
    public Object setColumnValue(Object baseObject, Object editedValue, int column) {
        EditableColumnFormat colFormat = (EditableColumnFormat)columns.get(column);
        Object newVal = colFormat.setValue(baseObject, editedValue);
        objectEdited.emit(baseObject);
        return newVal;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int column) {
        ColumnFormat format = columns.get(column);
        return format.getName();
    }

    public Object getColumnValue(Object baseObject, int column) {
        ColumnFormat format = columns.get(column);
        return format.getValue(baseObject);
    }

    public Class getColumnClass(int column) {
        ColumnFormat format = columns.get(column);
        return format.getColumnClass();
    }

    /**
     * Returns a clone rather than the stored entry, and wraps CloneNotSupportedException in an
     * unchecked exception.
     */
    public ColumnFormat getColumnFormat(int columnIndex) {
        try {
            return (ColumnFormat) columns.get(columnIndex).clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    public Comparator getColumnComparator(int column) {
        // No per-column comparator is provided
        return null;
    }

    public Iterator<ColumnFormat> iterator() {
        return columns.iterator();
    }

    /**
     * Returns the backing list itself, so changes made through it change the columns of this
     * format.
     */
    public List<ColumnFormat> getColumns() {
        return columns;
    }
}
