package ordermate.database.reports.events;

import ordermate.database.misc.EventLogRecord;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.EventSearcher;

/** Printable event log. */
public class EventReportProvider extends SearcherReportProvider<EventLogRecord> {

    public EventReportProvider(EventSearcher searcher) {
        super(searcher, "Event Log");
        column(EventLogRecord.Properties.EVENT_DATE, "Date", false, "yyyy-MM-dd");
        column(EventLogRecord.Properties.EVENT_TIME, "Time", false, "HH:mm:ss");
        column(EventLogRecord.Properties.TYPE, "Type", false);
        column(EventLogRecord.Properties.USER, "User", false);
        column(EventLogRecord.Properties.TERMINAL, "Terminal", false);
        column(EventLogRecord.Properties.MESSAGE, "Message", false);
    }
}
