package au.com.ordermate.persistence;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import au.com.ordermate.persistence.csvwritestrategy.DefaultPersistentObjCSVWriteStrategy;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.ConstantCSVColumn;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.PropertyAccessorCSVColumn;

public class CSVPropertiedObjExporterTest
{
    public static class Row implements PropertiedObject
    {
        public static class Props extends PropertiedObject.Props
        {
            public Property<String> ITEM_NAME;
        }

        public static final Props Properties = new Props();

        private final String itemName;

        Row(String itemName)
        {
            this.itemName = itemName;
        }

        public String getItemName()
        {
            return itemName;
        }

        public Props getProperties()
        {
            return Properties;
        }

        @SuppressWarnings("unchecked")
        public <T> T getPropertyValue(Property<T> prop)
        {
            return (T) PropsHelper.getPropertyValue(this, prop);
        }
    }

    public static class OtherRow extends Row
    {
        OtherRow()
        {
            super(null);
        }
    }

    private static String export(CSVPropertiedObjExporter<PropertiedObject> exporter, List<? extends PropertiedObject> rows) throws Exception
    {
        File file = File.createTempFile("export", ".csv");
        file.deleteOnExit();
        exporter.export(file, rows);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void headersQuotesAndSeparatorsFollowTheSettings() throws Exception
    {
        List<CSVColumn> columns = Arrays.<CSVColumn>asList(new PropertyAccessorCSVColumn(Row.Properties.ITEM_NAME), new ConstantCSVColumn("Kind", "x"));
        CSVPropertiedObjExporter<PropertiedObject> csv = new CSVPropertiedObjExporter<>(new DefaultPersistentObjCSVWriteStrategy<>(columns));
        assertEquals("\"Item Name\",\"Kind\"\r\n\"say \"\"hi\"\"\",\"x\"\r\n\"\",\"x\"\r\n", export(csv, Arrays.asList(new Row("say \"hi\""), new OtherRow())));

        Map<Class<? extends PropertiedObject>, List<CSVColumn>> perClass = new HashMap<>();
        perClass.put(Row.class, columns);
        perClass.put(OtherRow.class, Arrays.<CSVColumn>asList(new ConstantCSVColumn("!OTHER", "OTHER")));
        CSVPropertiedObjExporter<PropertiedObject> iif = new CSVPropertiedObjExporter<>(new DefaultPersistentObjCSVWriteStrategy<PropertiedObject>(columns)
        {
            @Override
            public Map<Class<? extends PropertiedObject>, List<CSVColumn>> getClassColumnMap()
            {
                return perClass;
            }
        });
        iif.setCSVHeaderStyle(CSVPropertiedObjExporter.CSVHeaderStyle.ALWAYS);
        iif.setAddwhiteSpace(true);
        iif.setQuote('\0');
        assertEquals("Item Name\tKind\r\na\tx\r\nb\tx\r\n!OTHER\r\nOTHER\r\nItem Name\tKind\r\nc\tx\r\n",
                export(iif, Arrays.asList(new Row("a"), new Row("b"), new OtherRow(), new Row("c"))));
    }
}
