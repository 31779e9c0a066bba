package norvavex.adminkit.fieldpanels;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import norvavex.adminkit.types.DateFieldType;

public class DateFieldPanelTest
{
    /** A stored empty date, loaded into a panel that allows none, is read back empty, not as today. */
    @Test
    public void anEmptyDateStaysEmpty()
    {
        FieldPanel panel = new DateFieldType(true).getPanel(null);
        panel.setValue(null);
        assertNull(panel.getValue());
    }
}
