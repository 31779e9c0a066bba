package ordermate.database.reports.contest.compiler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.misc.DayPart;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.contest.ContestReportParams;

/**
 * Adds up, per staff member (and day part), how many of the contest's items, options and pluses
 * they sold in the period, and their value.
 */
public class ContestAggregateReportCompiler {
    private final ContestReportParams params;
    private List<Object[]> rows = new ArrayList<Object[]>();

    public ContestAggregateReportCompiler(ContestReportParams params) {
        this.params = params;
    }

    public ContestReportParams getParams() {
        return params;
    }

    /** Rows of (staff member, day part or "", quantity, value), best seller first. */
    public List<Object[]> getRows() {
        return rows;
    }

    public void compileReport() {
        Contest contest = params.getContest();
        List<Long> items = new ArrayList<Long>();
        for (InventoryItem i : contest.getItems()) {
            items.add(i.getID());
        }
        for (InventoryItemUnit u : contest.getItemUnits()) {
            if (u.getItem() != null) {
                items.add(u.getItem().getID());
            }
        }
        List<Long> options = new ArrayList<Long>();
        for (InventoryOption o : contest.getOptions()) {
            options.add(o.getID());
        }
        List<String> pluses = new ArrayList<String>();
        for (InventoryAdd a : contest.getPluses()) {
            pluses.add(a.getLabel());
        }
        List<DayPart> parts = params.isGroupedByDayPart() ? DayPart.getAllDayPartsOrdered(false) : new ArrayList<DayPart>();
        java.util.Map<String, Object[]> totals = new java.util.LinkedHashMap<String, Object[]>();
        if (!items.isEmpty()) {
            add(totals, SalesSql.units().in(SalesSql.ITEM_ID, items), SalesSql.VALUE, parts);
        }
        if (!options.isEmpty()) {
            add(totals, SalesSql.options().in(SalesSql.OPTION_ID, options), SalesSql.COMPONENT_VALUE, parts);
        }
        if (!pluses.isEmpty()) {
            add(totals, SalesSql.adds().in(SalesSql.ADD_NAME, pluses), SalesSql.COMPONENT_VALUE, parts);
        }
        rows = new ArrayList<Object[]>(totals.values());
        rows.sort((a, b) -> Double.compare((Double) b[3], (Double) a[3]));
    }

    private void add(java.util.Map<String, Object[]> totals, ReportQuery q, String value, List<DayPart> parts) {
        Date start = params.getPeriod() == null ? null : firstDay();
        Date end = params.getPeriod() == null ? null : lastDay();
        q.select(SalesSql.QTY_USER_NAME + " AS staff", (parts.isEmpty() ? "''" : SalesSql.dayPartCase(q, parts, SalesSql.QTY_TIME))
                + " AS day_part", "SUM(" + SalesSql.QTY + ") AS quantity", "SUM(" + value + ") AS value");
        if (start != null) {
            q.where(SalesSql.QTY_TIME + " >= ?", start);
        }
        if (end != null) {
            q.where(SalesSql.QTY_TIME + " <= ?", end);
        }
        for (Object[] r : q.groupBy("staff", "day_part").rows()) {
            String key = r[0] + "|" + r[1];
            Object[] row = totals.get(key);
            if (row == null) {
                row = new Object[] {r[0] == null ? "" : r[0].toString(), r[1] == null ? "" : r[1].toString(), 0d, 0d};
                totals.put(key, row);
            }
            row[2] = (Double) row[2] + (r[2] == null ? 0 : ((Number) r[2]).doubleValue());
            row[3] = (Double) row[3] + (r[3] == null ? 0 : ((Number) r[3]).doubleValue());
        }
    }

    private Date firstDay() {
        List<Date> dates = params.getPeriod().getDateList();
        return dates.isEmpty() ? null : params.getPeriod().getDateOffset().calcStart(dates.get(0));
    }

    private Date lastDay() {
        List<Date> dates = params.getPeriod().getDateList();
        return dates.isEmpty() ? null : params.getPeriod().getDateOffset().calcEnd(dates.get(0));
    }
}
