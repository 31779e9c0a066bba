package au.com.ordermate.persistence;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import au.com.ordermate.persistence.csvwritestrategy.PropertiedObjCSVWriteStrategy;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;

/**
 * Writes rows to a CSV file with the columns a write strategy gives for each row class.
 */
public class CSVPropertiedObjExporter<T>
{
    /** When the header line is written: never, before the first row, or whenever the row class changes. */
    public enum CSVHeaderStyle
    {
        NEVER,
        ONCE,
        ALWAYS
    }

    private final PropertiedObjCSVWriteStrategy<T> strategy;
    private CSVHeaderStyle headerStyle = CSVHeaderStyle.ONCE;
    private char quote = '"';
    private char separator = ',';
    private boolean addWhiteSpace;

    public CSVPropertiedObjExporter(PropertiedObjCSVWriteStrategy<T> strategy)
    {
        this.strategy = strategy;
        strategy.configureExporter(this);
    }

    public void setCSVHeaderStyle(CSVHeaderStyle headerStyle)
    {
        this.headerStyle = headerStyle;
    }

    /** '\0' writes every field unquoted. */
    public void setQuote(char quote)
    {
        this.quote = quote;
    }

    public void setSeparator(char separator)
    {
        this.separator = separator;
    }

    /** Separates the fields by TAB instead of the separator (the white-space delimited format). */
    public void setAddwhiteSpace(boolean addWhiteSpace)
    {
        this.addWhiteSpace = addWhiteSpace;
    }

    public void export(File file, List<? extends PropertiedObject> rows) throws IOException
    {
        Map<Class<? extends PropertiedObject>, List<CSVColumn>> columnMap = strategy.getClassColumnMap();
        try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8))
        {
            Class<?> previous = null;
            boolean first = true;
            for (PropertiedObject row : rows)
            {
                List<CSVColumn> columns = columnsFor(row.getClass(), columnMap);
                if (columns == null)
                {
                    continue;
                }
                if (headerStyle == CSVHeaderStyle.ALWAYS ? row.getClass() != previous : headerStyle == CSVHeaderStyle.ONCE && first)
                {
                    List<String> headers = new ArrayList<>();
                    for (CSVColumn column : columns)
                    {
                        headers.add(column.getColumnHeader());
                    }
                    writeLine(out, headers);
                }
                List<String> values = new ArrayList<>();
                for (CSVColumn column : columns)
                {
                    values.add(column.getColumnDataForObject(row));
                }
                writeLine(out, values);
                previous = row.getClass();
                first = false;
            }
        }
    }

    private static List<CSVColumn> columnsFor(Class<?> rowClass, Map<Class<? extends PropertiedObject>, List<CSVColumn>> columnMap)
    {
        LinkedList<Class<?>> queue = new LinkedList<>();
        queue.add(rowClass);
        while (!queue.isEmpty())
        {
            Class<?> c = queue.removeFirst();
            if (columnMap.containsKey(c))
            {
                return columnMap.get(c);
            }
            if (c.getSuperclass() != null)
            {
                queue.add(c.getSuperclass());
            }
            for (Class<?> i : c.getInterfaces())
            {
                queue.add(i);
            }
        }
        return columnMap.get(PropertiedObject.class);
    }

    private void writeLine(Writer out, List<String> fields) throws IOException
    {
        char sep = addWhiteSpace ? '\t' : separator;
        for (int i = 0; i < fields.size(); i++)
        {
            if (i > 0)
            {
                out.write(sep);
            }
            String field = fields.get(i) == null ? "" : fields.get(i);
            if (quote != '\0')
            {
                field = quote + field.replace(String.valueOf(quote), String.valueOf(quote) + quote) + quote;
            }
            out.write(field);
        }
        out.write("\r\n");
    }
}
