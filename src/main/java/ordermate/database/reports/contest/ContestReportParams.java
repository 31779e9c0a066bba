package ordermate.database.reports.contest;

import ordermate.database.contest.Contest;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/** What a staff contest report covers: the contest, the period and whether to split by day part. */
public class ContestReportParams {
    private final Contest contest;
    private PeriodReportAdapter period;
    private boolean groupedByDayPart;

    public ContestReportParams(Contest contest) {
        this.contest = contest;
    }

    public Contest getContest() {
        return contest;
    }

    public PeriodReportAdapter getPeriod() {
        return period;
    }

    public void setPeriod(PeriodReportAdapter period) {
        this.period = period;
    }

    public boolean isGroupedByDayPart() {
        return groupedByDayPart;
    }

    public void setGroupedByDayPart(boolean groupedByDayPart) {
        this.groupedByDayPart = groupedByDayPart;
    }
}
