package ordermate.database.searchers.stock;

import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.sql.queries.SelectQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.PersistentStockUsage;
import ordermate.database.users.User;

/**
 * Shared filters and query of the stock usage lists (wastage, adjustments, transfers): one row per
 * usage of the chosen kind, by area, stock group, user and usage date.
 */
public abstract class StockUsageSearcher {
    private final ObjectSearchFilter<StockArea> stockAreaFilter = new ObjectSearchFilter<StockArea>(PersistentStockUsage.Properties.STOCK_AREA);
    private final ObjectSearchFilter<StockGroup> stockGroupFilter = new ObjectSearchFilter<StockGroup>(StockItem.Properties.STOCK_GROUP);
    private final ObjectSearchFilter<User> userSearchFilter = new ObjectSearchFilter<User>(PersistentStockUsage.Properties.USER);
    private final RangeQuerySearchFilter<Date> dateRangeFilter = new RangeQuerySearchFilter<Date>(PersistentStockUsage.Properties.USAGE_DATE);

    /** Class (discriminator) of the usages listed. */
    protected abstract Class<? extends PersistentStockUsage> getUsageClass();

    /** The select columns of the list (the report query's dbColumns, aliases spelled out). */
    protected abstract String[] getSelectValues();

    public ObjectSearchFilter<StockArea> getStockAreaFilter() {
        return stockAreaFilter;
    }

    public ObjectSearchFilter<StockGroup> getStockGroupFilter() {
        return stockGroupFilter;
    }

    public ObjectSearchFilter<User> getUserSearchFilter() {
        return userSearchFilter;
    }

    public RangeQuerySearchFilter<Date> getDateRangeFilter() {
        return dateRangeFilter;
    }

    /** The list query: usages of this kind joined to their stock item and user, newest first. */
    public SelectQuery getQuery() {
        PersistenceMetaData md = PersistenceManager.getPersistenceMetaData();
        String usage = md.getTable(PersistentStockUsage.class);
        String item = md.getTable(StockItem.class);
        String user = md.getTable(User.class);
        SelectQuery q = new SelectQuery(new String[] {usage + " JOIN " + item + " ON "
                + md.getQualifiedColumn(PersistentStockUsage.Properties.STOCK_ITEM) + " = " + item + ".ID LEFT JOIN " + user
                + " ON " + md.getQualifiedColumn(PersistentStockUsage.Properties.USER) + " = " + user + ".ID"});
        for (String value : getSelectValues()) {
            q.addSelectValue(value);
        }
        String discriminator = md.getDiscriminator(getUsageClass());
        if (discriminator != null) {
            q.addWhere(usage + ".class_type = '" + discriminator + "'");
        }
        q.addWhere(md.getQualifiedColumn(PersistentStockUsage.Properties.SYSTEM_STATE) + " <> 'DELETED'");
        addIdWhere(q, md.getQualifiedColumn(PersistentStockUsage.Properties.STOCK_AREA), stockAreaFilter.getSearchValue());
        addIdWhere(q, md.getQualifiedColumn(StockItem.Properties.STOCK_GROUP), stockGroupFilter.getSearchValue());
        addIdWhere(q, md.getQualifiedColumn(PersistentStockUsage.Properties.USER), userSearchFilter.getSearchValue());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        if (dateRangeFilter.getStart() != null) {
            q.addWhere("DATE(" + usage + ".UsageDate) >= '" + day.format(dateRangeFilter.getStart()) + "'");
        }
        if (dateRangeFilter.getEnd() != null) {
            q.addWhere("DATE(" + usage + ".UsageDate) <= '" + day.format(dateRangeFilter.getEnd()) + "'");
        }
        q.addOrderBy(usage + ".UsageDate", false);
        return q;
    }

    /** Restriction on a persistent object's id (a number, so it is safe in the SQL text). */
    protected static void addIdWhere(SelectQuery q, String column, Object value) {
        if (value instanceof au.com.ordermate.persistence.PersistentObject
                && ((au.com.ordermate.persistence.PersistentObject) value).getID() != null) {
            q.addWhere(column + " = " + ((au.com.ordermate.persistence.PersistentObject) value).getID().longValue());
        }
    }

    /** Display name of the user of a usage. */
    protected static String userName() {
        PersistenceMetaData md = PersistenceManager.getPersistenceMetaData();
        return "CONCAT_WS(' ', " + md.getQualifiedColumn(User.Properties.FIRST_NAME) + ", "
                + md.getQualifiedColumn(User.Properties.LAST_NAME) + ") AS UserName";
    }
}
