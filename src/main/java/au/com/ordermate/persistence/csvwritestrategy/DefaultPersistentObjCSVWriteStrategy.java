package au.com.ordermate.persistence.csvwritestrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import au.com.ordermate.persistence.CSVPropertiedObjExporter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;

/**
 * Exports the items as they are, with one list of columns for every row.
 */
public class DefaultPersistentObjCSVWriteStrategy<T extends PropertiedObject> implements PropertiedObjCSVWriteStrategy<T>
{
    private final List<CSVColumn> columns;

    public DefaultPersistentObjCSVWriteStrategy(List<CSVColumn> columns)
    {
        this.columns = columns;
    }

    public void configureExporter(CSVPropertiedObjExporter<T> exporter)
    {
    }

    public Map<Class<? extends PropertiedObject>, List<CSVColumn>> getClassColumnMap()
    {
        return Collections.<Class<? extends PropertiedObject>, List<CSVColumn>>singletonMap(PropertiedObject.class, columns);
    }

    public List<PropertiedObject> compileExportData(List<T> items)
    {
        return new ArrayList<>(items);
    }
}
