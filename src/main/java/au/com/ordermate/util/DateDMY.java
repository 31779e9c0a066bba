package au.com.ordermate.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date shown as day/month/year (for tables and combo boxes).
 */
public class DateDMY extends Date
{
    private static final long serialVersionUID = 1L;

    public DateDMY(Date date)
    {
        super(date.getTime());
    }

    public DateDMY(long time)
    {
        super(time);
    }

    /**
     * For file names: "05-03-2024".
     */
    public String toStringHyphens()
    {
        return new SimpleDateFormat("dd-MM-yyyy").format(this);
    }

    @Override
    public String toString()
    {
        return new SimpleDateFormat("dd/MM/yyyy").format(this);
    }
}
