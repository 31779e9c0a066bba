package au.com.ordermate.oquery.search.filter.implementation;

import java.util.Calendar;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the customers by how regularly they bought between two dates: FREQUENT customers bought in
 * every day, week, month or year of the range, INFREQUENT ones bought in the range but missed at
 * least one of its periods.
 */
public class FrequentCustomerSearchFilter implements QuerySearchFilter {

    public enum UnitOfTime {
        DAY("DATE(%s)"),
        WEEK("YEARWEEK(%s)"),
        MONTH("DATE_FORMAT(%s, '%%Y-%%m')"),
        YEAR("YEAR(%s)");

        private final String periodSql;

        UnitOfTime(String periodSql) {
            this.periodSql = periodSql;
        }
    }

    public enum FrequentCustomerSearchType {
        FREQUENT, INFREQUENT
    }

    private final PropertiedObject.Property saleCustomer;
    private final PropertiedObject.Property saleTime;
    private PropertiedObject.Property customerId;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private UnitOfTime rangeType;
    private FrequentCustomerSearchType searchType;

    /**
     * @param customerId the searched customer's ID property
     * @param saleCustomer the sale's customer property
     * @param saleTime the sale's time property
     */
    public FrequentCustomerSearchFilter(PropertiedObject.Property customerId, PropertiedObject.Property saleCustomer,
                                        PropertiedObject.Property saleTime) {
        this.customerId = customerId;
        this.saleCustomer = saleCustomer;
        this.saleTime = saleTime;
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public void setStartCalendar(Calendar startCalendar) {
        this.startCalendar = startCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public void setEndCalendar(Calendar endCalendar) {
        this.endCalendar = endCalendar;
    }

    public UnitOfTime getRangeType() {
        return rangeType;
    }

    public void setRangeType(UnitOfTime rangeType) {
        this.rangeType = rangeType;
    }

    public FrequentCustomerSearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(FrequentCustomerSearchType searchType) {
        this.searchType = searchType;
    }

    public boolean hasSearchValue() {
        return startCalendar != null && endCalendar != null && rangeType != null && searchType != null
                && !endCalendar.before(startCalendar);
    }

    public void clearSearch() {
        startCalendar = null;
        endCalendar = null;
    }

    public PropertiedObject.Property getProperty() {
        return customerId;
    }

    public void setProperty(PropertiedObject.Property prop) {
        customerId = prop;
    }

    /** Number of periods of the range's unit that the range touches, ends included. */
    int countPeriods() {
        Calendar day = (Calendar) startCalendar.clone();
        String last = periodKey(day);
        int periods = 1;
        while (true) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            if (day.after(endCalendar)) {
                return periods;
            }
            String key = periodKey(day);
            if (!key.equals(last)) {
                periods++;
                last = key;
            }
        }
    }

    private String periodKey(Calendar day) {
        Calendar cal = (Calendar) day.clone();
        switch (rangeType) {
            case DAY:
                return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.DAY_OF_YEAR);
            case WEEK:
                cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
                return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.DAY_OF_YEAR);
            case MONTH:
                return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH);
            default:
                return String.valueOf(cal.get(Calendar.YEAR));
        }
    }

    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!hasSearchValue()) {
            return query;
        }
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        String time = meta.getQualifiedColumn(saleTime);
        String customer = meta.getQualifiedColumn(saleCustomer);
        String sub = "SELECT " + customer + " FROM " + meta.getTable(saleTime.getOwner()) + " WHERE " + time
                + " BETWEEN " + ObjectQuery.render(startCalendar.getTime()) + " AND "
                + ObjectQuery.render(endCalendar.getTime()) + " GROUP BY " + customer + " HAVING COUNT(DISTINCT "
                + String.format(rangeType.periodSql, time) + ") "
                + (searchType == FrequentCustomerSearchType.FREQUENT ? ">= " : "< ") + countPeriods();
        return query.whereFunction(meta.getQualifiedColumn(customerId) + " IN (" + sub + ")");
    }
}
