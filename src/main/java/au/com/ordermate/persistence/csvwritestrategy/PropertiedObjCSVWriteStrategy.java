package au.com.ordermate.persistence.csvwritestrategy;

import java.util.List;
import java.util.Map;

import au.com.ordermate.persistence.CSVPropertiedObjExporter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;

/**
 * Decides the rows and the columns per row class of a CSV export.
 */
public interface PropertiedObjCSVWriteStrategy<T>
{
    void configureExporter(CSVPropertiedObjExporter<T> exporter);

    Map<Class<? extends PropertiedObject>, List<CSVColumn>> getClassColumnMap();

    List<PropertiedObject> compileExportData(List<T> items);
}
