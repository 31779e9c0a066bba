package ordermate.reports.table;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.CSVPropertiedObjExporter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.csvwritestrategy.DefaultPersistentObjCSVWriteStrategy;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.PropertyAccessorCSVColumn;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventTableModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import norvavex.adminkit.columnformats.csv.GenericCSVColumn;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import org.junit.Test;

public class PropertyColumnFormatTest {

    public static class Row implements PropertiedObject {
        public static class Props extends PropertiedObject.Props {
            public Property<String> NAME;
            public Property<Integer> SEQUENCE;
        }

        public static final Props Properties = new Props();

        private String name;
        private Integer sequence;

        public Row() {
        }

        public Row(String name, Integer sequence) {
            this.name = name;
            this.sequence = sequence;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getSequence() {
            return sequence;
        }

        public void setSequence(Integer sequence) {
            this.sequence = sequence;
        }

        public Props getProperties() {
            return Properties;
        }

        public <T> T getPropertyValue(Property<T> prop) {
            return (T) PropsHelper.getPropertyValue(this, prop);
        }
    }

    @Test
    public void propertyColumnReadsAndWritesThroughTableModel() {
        EventList<Row> rows = new BasicEventList<Row>();
        Row row = new Row("Coffee", 1);
        rows.add(row);
        ColumnTableFormat<Row> format = new ColumnTableFormat<Row>(new PropertyColumnFormat<Row>(Row.Properties.SEQUENCE),
                        new EditablePropertyColumnFormat<Row, String>("Item", Row.Properties.NAME));
        EventTableModel<Row> model = new EventTableModel<Row>(rows, format);

        assertEquals("Sequence", model.getColumnName(0));
        assertEquals(Integer.class, model.getColumnClass(0));
        assertEquals(1, model.getValueAt(0, 0));
        assertEquals("Coffee", model.getValueAt(0, 1));

        model.setValueAt("Tea", 0, 1);
        assertEquals("Tea", row.getName());
        assertEquals("Tea", model.getValueAt(0, 1));
    }

    @Test
    public void csvExportWritesHeaderAndRows() throws Exception {
        PropertyColumnFormat<Row> name = new PropertyColumnFormat<Row>("<html><b>Item</b>", Row.Properties.NAME);
        AbstractColumnFormat<Row> label = new AbstractColumnFormat<Row>("Label", String.class) {
            public Object resolveColumnValue(Object baseObject) {
                return ((Row) baseObject).getName() + "#" + ((Row) baseObject).getSequence();
            }
        };
        List<CSVColumn> columns = Arrays.<CSVColumn>asList(
                        new PropertyAccessorCSVColumn(name.getName().replaceAll("\\<[^>]*>", ""), name.getPropertyAccessor(), name.getFormatter()),
                        new GenericCSVColumn(label));
        File file = File.createTempFile("export", ".csv");
        file.deleteOnExit();

        new CSVPropertiedObjExporter(new DefaultPersistentObjCSVWriteStrategy(columns)).export(file,
                        Arrays.asList(new Row("Coffee", 1), new Row("Tea", 2)));

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(Arrays.asList("\"Item\",\"Label\"", "\"Coffee\",\"Coffee#1\"", "\"Tea\",\"Tea#2\""), lines);
    }
}
