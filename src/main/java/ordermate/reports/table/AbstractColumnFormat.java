package ordermate.reports.table;

import java.text.Format;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Base column: name, class, optional formatter and renderer; subclasses resolve the value.
 */
public abstract class AbstractColumnFormat<T> implements ColumnFormat<T> {

    private String name;
    private final Class colClass;
    private Format formatter;
    private TableCellRenderer customRenderer;

    public AbstractColumnFormat(String name, Class colClass) {
        this(name, colClass, null);
    }

    public AbstractColumnFormat(String name, Class colClass, Format format) {
        this.name = name;
        this.colClass = colClass;
        this.formatter = format;
    }

    public abstract Object resolveColumnValue(Object baseObject);

    public Object getValue(Object baseObject) {
        return resolveColumnValue(baseObject);
    }

    public String getStringValue(Object baseObject) {
        Object value = getValue(baseObject);
        if (value == null) {
            return "";
        }
        if (formatter != null) {
            return formatter.format(value);
        }
        return String.valueOf(value);
    }

    public String getName() {
        return name;
    }

    public AbstractColumnFormat setName(String newName) {
        this.name = newName;
        return this;
    }

    public Class getColumnClass() {
        return colClass;
    }

    public Object getIdentifier() {
        return name;
    }

    /** The renderer set, else (with a formatter) one showing the value as the formatter writes it, e.g. a time as "HH:mm". */
    public TableCellRenderer getCustomRenderer() {
        if (customRenderer == null && formatter != null) {
            final Format format = formatter;
            return new DefaultTableCellRenderer() {
                @Override
                protected void setValue(Object value) {
                    setHorizontalAlignment(value instanceof Number ? RIGHT : LEADING);
                    setText(value == null ? "" : format.format(value));
                }
            };
        }
        return customRenderer;
    }

    public AbstractColumnFormat setCustomRenderer(TableCellRenderer renderer) {
        this.customRenderer = renderer;
        return this;
    }

    public Format getFormatter() {
        return formatter;
    }

    public AbstractColumnFormat setFormatter(Format newFormat) {
        this.formatter = newFormat;
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return name;
    }
}
