package ordermate.reports.dynamicjasper;

import au.com.ordermate.search.offset.DateOffsetFunctions;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A period of any length, from a fixed start date to a fixed end date.
 */
public class ArbitraryPeriodReportAdapter extends PeriodReportAdapter {

    private final Date start;
    private final Date end;

    public ArbitraryPeriodReportAdapter(Date start, Date end) {
        super("Custom", "Period", "Period", DateOffsetFunctions.NONE, new SimpleDateFormat("dd/MM/yyyy"));
        this.start = start;
        this.end = end;
    }

    @Override
    public PeriodOffset getDateOffset() {
        return new PeriodOffset() {
            public Date calcStart(Date date) {
                return start;
            }

            public Date calcEnd(Date date) {
                return end;
            }
        };
    }

    @Override
    public List<Date> getDateList() {
        return Collections.singletonList(start);
    }

    @Override
    public String getTitle() {
        return formatRangeForDisplay(start, end);
    }
}
