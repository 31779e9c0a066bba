/*
 * Builds a time spinner that starts at the current moment.
 */
package norvavex.adminkit.fieldpanels;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class TimeSpinnerFactory
{
    public static JSpinner create()
    {
        // The model has no lower or upper bound; the editor shows hours and minutes on a
        // twelve-hour clock with an AM/PM marker.
        SpinnerDateModel sm = new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE); 
        JSpinner timeSpinner = new JSpinner(sm);
        JSpinner.DateEditor editor = new JSpinner.DateEditor(timeSpinner, "hh:mm a");
        timeSpinner.setEditor(editor);
        return timeSpinner;
    }
}
