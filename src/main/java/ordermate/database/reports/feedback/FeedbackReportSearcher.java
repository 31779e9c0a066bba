package ordermate.database.reports.feedback;

import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.Date;

import ordermate.database.feedback.FeedbackAnswer;
import ordermate.database.feedback.FeedbackQuestion;
import ordermate.database.misc.TradingDay;
import ordermate.database.reports.ReportQuery;
import ordermate.database.sales.itemfilter.TimeSearchFilter;
import ordermate.database.searchers.reports.ReportSearcher;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * How often each answer was given to each feedback question, from the responses the feedback
 * screens record in {@code report_feedback_response}.
 */
public class FeedbackReportSearcher extends ReportSearcher<FeedbackReport> {
    private final RangeQuerySearchFilter<Date> dateFilter = new RangeQuerySearchFilter<Date>(TradingDay.Properties.DATE);
    private final TimeSearchFilter timeFilter = new TimeSearchFilter(TradingDay.Properties.DATE);

    public FeedbackReportSearcher() {
        super(FeedbackReport.class);
        addSearchFilter(dateFilter);
        addSearchFilter(timeFilter);
    }

    public RangeQuerySearchFilter<Date> getDateFilter() {
        return dateFilter;
    }

    public TimeSearchFilter getTimeFilter() {
        return timeFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = new ReportQuery()
                .select(c("fq", FeedbackQuestion.Properties.LABEL) + " AS question_label", c("fa", FeedbackAnswer.Properties.LABEL) + " AS answer_label",
                        "COUNT(*) AS count")
                .from("report_feedback_response r")
                .from("JOIN " + t(FeedbackQuestion.class) + " fq ON fq.ID = r.fk_feedback_question")
                .from("JOIN " + t(FeedbackAnswer.class) + " fa ON fa.ID = r.fk_feedback_answer")
                .days("r.response_time", start(dateFilter), end(dateFilter));
        time(q, "r.response_time", timeFilter);
        return q.groupBy("fq.ID", "fa.ID").orderBy("question_label", "answer_label");
    }
}
