package norvavex.components.search.searchfield;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Test;

public class PeriodReportSelectorTest {

    /** Weekly with 13/12/26 picked names the week ending on that day, not its first day 07/12/26. */
    @Test
    public void weeklyNamesTheLastDayOfTheWeek() throws Exception {
        final List<String> labels = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                PeriodReportSelector selector = new PeriodReportSelector("Period", null);
                JPanel holder = (JPanel) selector.getGuiComponent();
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(2026, Calendar.DECEMBER, 13);
                for (Component c : holder.getComponents()) {
                    if (c instanceof JXDatePicker) {
                        ((JXDatePicker) c).setDate(day.getTime());
                    }
                }
                for (Component c : holder.getComponents()) {
                    if (c instanceof JComboBox) {
                        ((JComboBox) c).setSelectedItem("Weekly");
                    }
                }
                for (Component c : holder.getComponents()) {
                    if (c instanceof JLabel) {
                        labels.add(((JLabel) c).getText());
                    }
                }
            }
        });
        assertTrue(labels.toString(), labels.contains("Week ending 13/12/26"));
    }
}
