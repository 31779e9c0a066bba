package au.com.ordermate.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date and time shown as day/month/year hours:minutes.
 */
public class DateDMY_HM extends Date
{
    private static final long serialVersionUID = 1L;

    public DateDMY_HM(Date date)
    {
        super(date.getTime());
    }

    @Override
    public String toString()
    {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(this);
    }
}
