package au.com.ordermate.persistence.csvwritestrategy.csvcolumn;

import java.text.Format;

import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

/**
 * A column whose value is read through a property accessor, optionally formatted.
 */
@SuppressWarnings("rawtypes")
public class PropertyAccessorCSVColumn implements CSVColumn
{
    private final String header;
    private final PropertyAccessor accessor;
    private final Format format;

    public PropertyAccessorCSVColumn(PropertyAccessor accessor)
    {
        this(accessor.getUserVisibleLabel(), accessor);
    }

    public PropertyAccessorCSVColumn(String header, PropertyAccessor accessor)
    {
        this(header, accessor, null);
    }

    public PropertyAccessorCSVColumn(String header, PropertyAccessor accessor, Format format)
    {
        this.header = header;
        this.accessor = accessor;
        this.format = format;
    }

    public String getColumnHeader()
    {
        return header;
    }

    public String getColumnDataForObject(Object row)
    {
        Object value = accessor.resolveValue(row);
        if (value == null)
        {
            return "";
        }
        return format != null ? format.format(value) : String.valueOf(value);
    }
}
