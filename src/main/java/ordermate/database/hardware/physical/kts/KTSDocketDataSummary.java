package ordermate.database.hardware.physical.kts;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.Date;

/**
 * Totals of the KTS dockets of a period (read from kts_docket_data, the rows the KTS screens write):
 * how many dockets, and the average and longest seconds from display to completion.
 */
public class KTSDocketDataSummary extends PersistentObject {

    private static final long serialVersionUID = 1L;

    public static class Props extends PersistentObject.Props {
        public Property<Integer> DOCKET_COUNT;
        public Property<Double> AVERAGE_SECONDS;
        public Property<Double> LONGEST_SECONDS;
    }

    public static final Props Properties = new Props();

    private int docketCount;
    private double averageSeconds;
    private double longestSeconds;

    /** Summary query for dockets displayed between {@code from} and {@code to}, on {@code printer} or on all (null). */
    public static ObjectQuery getSummaryQuery(Date from, Date to, KTSDocketPrinter printer) {
        ObjectQuery q = new ObjectQuery().from("kts_docket_data", null)
                .selectFunc("0 AS ID").selectFunc("0 AS mod_count")
                .selectFunc("COUNT(*) AS docket_count")
                .selectFunc("IFNULL(AVG(TIMESTAMPDIFF(SECOND, displayed_time, completed_time)), 0) AS average_seconds")
                .selectFunc("IFNULL(MAX(TIMESTAMPDIFF(SECOND, displayed_time, completed_time)), 0) AS longest_seconds");
        if (from != null) {
            q.whereFunction("kts_docket_data.displayed_time >= " + ObjectQuery.render(from));
        }
        if (to != null) {
            q.whereFunction("kts_docket_data.displayed_time <= " + ObjectQuery.render(to));
        }
        if (printer != null && printer.isPersistent()) {
            q.whereFunction("kts_docket_data.fk_kts_printer = " + printer.getID());
        }
        return q;
    }

    public int getDocketCount() {
        return docketCount;
    }

    public void setDocketCount(int docketCount) {
        this.docketCount = docketCount;
    }

    public double getAverageSeconds() {
        return averageSeconds;
    }

    public void setAverageSeconds(double averageSeconds) {
        this.averageSeconds = averageSeconds;
    }

    public double getLongestSeconds() {
        return longestSeconds;
    }

    public void setLongestSeconds(double longestSeconds) {
        this.longestSeconds = longestSeconds;
    }
}
