package ordermate.gui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.binding.validators.PositiveIntValidator;
import ordermate.reports.table.PropertyColumnFormatTest.Row;

import org.jdesktop.beansbinding.Binding;
import org.junit.Test;

public class BindingHelperTest {

    @Test
    public void validatedFieldWritesOnlyGoodInput() {
        Row row = new Row();
        row.setName("Coffee");
        BindingHelper<Row> helper = new BindingHelper<Row>();
        JTextField field = new JTextField();
        Binding binding = helper.createBinding(Row.Properties.NAME, field, "text");
        binding.setValidator(new NotEmptyValidator());

        helper.setObject(row);
        assertEquals("Coffee", field.getText());
        assertTrue(helper.isGuiValid());

        field.setText("  ");
        assertFalse(helper.isGuiValid());
        assertEquals("Coffee", row.getName());

        field.setText("Tea");
        assertTrue(helper.isGuiValid());
        assertEquals("Tea", row.getName());
    }

    @Test
    public void positiveIntValidatorFlags() {
        assertNull(new PositiveIntValidator(true, true).validate(""));
        assertNotNull(new PositiveIntValidator(true, false).validate(""));
        assertNull(new PositiveIntValidator(true, false).validate("0"));
        assertNotNull(new PositiveIntValidator(false, false).validate("0"));
        assertNotNull(new PositiveIntValidator(true, true).validate("-3"));
        assertNotNull(new PositiveIntValidator(true, true).validate("2x"));
        assertNull(new PositiveIntValidator(false, false).validate(7));
    }
}
