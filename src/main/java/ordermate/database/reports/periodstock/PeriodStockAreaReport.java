package ordermate.database.reports.periodstock;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.reports.ReportQuery;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockOnHand;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.StockTakeEntry;
import ordermate.database.stock.usage.PersistentStockUsage;
import ordermate.database.stock.usage.StockWastage;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * Stock movement between two stocktakes (the second may be "now"): per stock item the counted
 * opening quantity, what was received on invoices, the closing quantity (counted, or on hand now),
 * the usage that gives, its cost and the wastage recorded.
 */
public class PeriodStockAreaReport {
    /** Column names of a row. */
    static final String[] COLUMNS = {"Stock Group", "Stock Item", "Opening", "Received", "Closing", "Usage", "Usage Cost", "Wastage",
        "Wastage %", "% of Usage Cost", "Closing Value"};
    private StockTake start;
    private StockTake end;
    private List<Object[]> rows;

    public PeriodStockAreaReport(StockTake start, StockTake end) {
        setPeriod(start, end);
    }

    public void setPeriod(StockTake start, StockTake end) {
        this.start = start;
        this.end = end;
        rows = null;
    }

    public StockTake getStart() {
        return start;
    }

    public StockTake getEnd() {
        return end;
    }

    /** The rows (see {@link #COLUMNS}); none without a start stocktake. */
    public synchronized List<Object[]> getRows() {
        if (rows == null) {
            rows = start == null ? new ArrayList<Object[]>() : compile();
        }
        return rows;
    }

    private Map<Long, Double> quantities(ReportQuery q) {
        Map<Long, Double> out = new LinkedHashMap<Long, Double>();
        for (Object[] r : q.rows()) {
            out.put(((Number) r[0]).longValue(), r[1] == null ? 0 : ((Number) r[1]).doubleValue());
        }
        return out;
    }

    private ReportQuery counted(StockTake take) {
        return new ReportQuery().select(c("e", StockTakeEntry.Properties.STOCK_ITEM), "SUM(" + c("e", StockTakeEntry.Properties.RAW_ACTUAL_QTY) + ")")
                .from(t(StockTakeEntry.class) + " e").where(c("e", StockTakeEntry.Properties.STOCK_TAKE) + " = ?", take)
                .groupBy(c("e", StockTakeEntry.Properties.STOCK_ITEM));
    }

    private List<Object[]> compile() {
        Date from = start.getDate();
        Date to = end == null ? new Date() : end.getDate();
        Map<Long, Double> opening = quantities(counted(start));
        Map<Long, Double> closing = end != null ? quantities(counted(end))
                : quantities(new ReportQuery().select(c("h", StockOnHand.Properties.STOCK_ITEM), "SUM(" + c("h", StockOnHand.Properties.QUANTITY) + ")")
                        .from(t(StockOnHand.class) + " h").groupBy(c("h", StockOnHand.Properties.STOCK_ITEM)));
        // an invoice's Date is its day, so one dated the stocktake's day counts from when it was entered
        String entered = "GREATEST(" + c("i", StockInvoice.Properties.DATE) + ", COALESCE(" + c("i", StockInvoice.Properties.CREATION_DATE) + ", "
                + c("i", StockInvoice.Properties.DATE) + "))";
        Map<Long, Double> received = quantities(new ReportQuery()
                .select(c("e", StockInvoiceEntry.Properties.STOCK_ITEM), "SUM((COALESCE(" + c("e", StockInvoiceEntry.Properties.NUM_RECEIVED)
                        + ", 0) + COALESCE(" + c("e", StockInvoiceEntry.Properties.BONUS_RECEIVED) + ", 0)) * " + c("s", StockItem.Properties.RAW_QUANTITY) + ")")
                .from(t(StockInvoiceEntry.class) + " e")
                .from("JOIN " + t(StockInvoice.class) + " i ON i.ID = " + c("e", StockInvoiceEntry.Properties.INVOICE))
                .from("JOIN " + t(StockItem.class) + " s ON s.ID = " + c("e", StockInvoiceEntry.Properties.STOCK_ITEM))
                .where(c("i", StockInvoice.Properties.SYSTEM_STATE) + " <> ?", "DELETED")
                .where("COALESCE(" + c("i", StockInvoice.Properties.INVOICE_TYPE) + ", '') <> ?", "Purchase Order")
                .where(entered + " > ?", from).where(entered + " <= ?", to)
                .groupBy(c("e", StockInvoiceEntry.Properties.STOCK_ITEM)));
        Map<Long, Double> wasted = quantities(new ReportQuery()
                .select(c("u", PersistentStockUsage.Properties.STOCK_ITEM), "SUM(" + c("u", PersistentStockUsage.Properties.RAW_QUANTITY) + ")")
                .from(t(PersistentStockUsage.class) + " u").where("u.class_type = ?", ReportQuery.discriminator(StockWastage.class))
                .where(c("u", PersistentStockUsage.Properties.SYSTEM_STATE) + " <> ?", "DELETED")
                .where(c("u", PersistentStockUsage.Properties.USAGE_DATE) + " > ?", from)
                .where(c("u", PersistentStockUsage.Properties.USAGE_DATE) + " <= ?", to)
                .groupBy(c("u", PersistentStockUsage.Properties.STOCK_ITEM)));
        List<Object[]> out = new ArrayList<Object[]>();
        double totalCost = 0;
        for (Object[] item : new ReportQuery().select("s.ID", c("g", StockGroup.Properties.LABEL), c("s", StockItem.Properties.LABEL),
                StockItem.unitCostSql("s")).from(t(StockItem.class) + " s")
                .from("LEFT JOIN " + t(StockGroup.class) + " g ON g.ID = " + c("s", StockItem.Properties.STOCK_GROUP))
                .orderBy(c("g", StockGroup.Properties.LABEL), c("s", StockItem.Properties.LABEL)).rows()) {
            long id = ((Number) item[0]).longValue();
            if (!opening.containsKey(id) && !received.containsKey(id) && !closing.containsKey(id) && !wasted.containsKey(id)) {
                continue;
            }
            double cost = ((Number) item[3]).doubleValue();
            double open = value(opening, id);
            double in = value(received, id);
            double close = value(closing, id);
            double usage = open + in - close;
            double waste = value(wasted, id);
            totalCost += usage * cost;
            out.add(new Object[] {item[1], item[2], open, in, close, usage, usage * cost, waste, usage == 0 ? 0d : waste / usage, 0d,
                close * cost});
        }
        for (Object[] row : out) {
            row[9] = totalCost == 0 ? 0d : (Double) row[6] / totalCost;
        }
        return out;
    }

    private static double value(Map<Long, Double> m, long id) {
        Double v = m.get(id);
        return v == null ? 0 : v;
    }
}
