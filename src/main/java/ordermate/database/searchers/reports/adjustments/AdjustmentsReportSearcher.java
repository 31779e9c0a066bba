package ordermate.database.searchers.reports.adjustments;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import java.util.List;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.reports.AdjustmentsReport;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.searchers.reports.SalesReportSearcher;

/**
 * Discounts and surcharges applied to sales, one row each, or added up per adjusted item unit, user
 * and account type when "per unit" is chosen.
 */
public class AdjustmentsReportSearcher extends SalesReportSearcher<AdjustmentsReport> {
    private final ObjectSearchFilter<PriceAdjustmentDirection> directionSearchFilter = new ObjectSearchFilter<PriceAdjustmentDirection>(
            SalesPriceAdjustment.Properties.DIRECTION);
    private final ObjectSearchFilter<PriceAdjustmentLevel> levelFilter = new ObjectSearchFilter<PriceAdjustmentLevel>(
            SalesPriceAdjustment.Properties.LEVEL);
    private final MultiOptionSearchFilter typeSearchFilter = new MultiOptionSearchFilter(SalesPriceAdjustment.Properties.TYPE);
    private final ObjectSearchFilter<Boolean> perUnitFilter = new ObjectSearchFilter<Boolean>(SalesPriceAdjustment.Properties.SALES_COMPONENT) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return query;
        }
    };

    /** Adjustments in one direction (discounts or surcharges). */
    public AdjustmentsReportSearcher(PriceAdjustmentDirection direction) {
        super(AdjustmentsReport.class);
        directionSearchFilter.setSearchValue(direction);
        addSearchFilter(directionSearchFilter);
        addSearchFilter(levelFilter);
        addSearchFilter(typeSearchFilter);
        addSearchFilter(perUnitFilter);
    }

    public ObjectSearchFilter<PriceAdjustmentDirection> getDirectionSearchFilter() {
        return directionSearchFilter;
    }

    public ObjectSearchFilter<PriceAdjustmentLevel> getLevelFilter() {
        return levelFilter;
    }

    public MultiOptionSearchFilter getTypeSearchFilter() {
        return typeSearchFilter;
    }

    public ObjectSearchFilter<Boolean> getPerUnitFilter() {
        return perUnitFilter;
    }

    /** Rows are added up per adjusted item unit. */
    public boolean isPerUnit() {
        return Boolean.TRUE.equals(perUnitFilter.getSearchValue());
    }

    /** The report rows (the query the search panel built is not used: the rows come from SQL). */
    public List<AdjustmentsReport> getObjectList(ObjectQuery query) {
        return search();
    }

    @Override
    protected ReportQuery createQuery() {
        String amount = SalesSql.ADJ_AMOUNT;
        ReportQuery q = SalesSql.adjustments();
        if (isPerUnit()) {
            q.select("MAX(" + SalesSql.ADJ_TIME + ") AS creation_date", SalesSql.ADJ_USER_NAME + " AS user_name",
                    SalesSql.ACCOUNT_TYPE + " AS account_type", SalesSql.ADJ_NAME + " AS name", SalesSql.ADJ_TARGET + " AS target",
                    SalesSql.ADJ_TYPE + " AS type", SalesSql.ITEM_NAME + " AS target_unit", SalesSql.ITEM_UNIT_ID + " AS inventory_item_unit_id",
                    SalesSql.SIZE_NAME + " AS `size`", "SUM(" + SalesSql.QTY + ") AS quantity", "SUM(" + amount + ") AS saved_total")
                    .where(SalesSql.ITEM_UNIT_ID + " IS NOT NULL");
        } else {
            q.select(SalesSql.ADJ_TIME + " AS creation_date", SalesSql.ADJ_USER_NAME + " AS user_name", SalesSql.ADJ_NAME + " AS name",
                    SalesSql.ADJ_TYPE + " AS type", SalesSql.ADJ_TARGET + " AS target", amount + " AS saved_total",
                    SalesSql.ACCOUNT_TYPE + " AS account_type");
        }
        q.eq(SalesSql.ADJ_DIRECTION, value(directionSearchFilter));
        q.eq(SalesSql.ADJ_LEVEL, value(levelFilter));
        q.in(SalesSql.ADJ_TYPE, options(typeSearchFilter));
        restrict(q, SalesSql.ADJ_TIME);
        if (isPerUnit()) {
            q.groupBy(SalesSql.ADJ_NAME, SalesSql.ITEM_UNIT_ID, SalesSql.ADJ_USER_NAME, SalesSql.ACCOUNT_TYPE);
        }
        return q.orderBy("creation_date");
    }
}
