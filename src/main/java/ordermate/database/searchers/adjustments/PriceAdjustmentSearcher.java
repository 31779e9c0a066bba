package ordermate.database.searchers.adjustments;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.PriceAdjustmentUnit;
import ordermate.database.finance.priceadjustment.TriggeredPriceAdjustment;

/** Searches the triggered discounts/surcharges by direction, name, unit, amount and level. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PriceAdjustmentSearcher extends PropertySearcher<TriggeredPriceAdjustment> {
    /** Discounts have a negative amount, surcharges a positive one. */
    private final ObjectSearchFilter<PriceAdjustmentDirection> directionFilter = new ObjectSearchFilter<PriceAdjustmentDirection>(
            TriggeredPriceAdjustment.Properties.AMOUNT) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (!hasSearchValue()) {
                return query;
            }
            if (getSearchValue() == PriceAdjustmentDirection.DISCOUNT) {
                query.not();
            }
            return query.greaterThan(TriggeredPriceAdjustment.Properties.AMOUNT, -0.000001);
        }
    };
    private final ISingleValueSearchFilter<String> adjustmentNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            TriggeredPriceAdjustment.Properties.LABEL);
    private final ObjectSearchFilter<PriceAdjustmentUnit> adjustmentUnitFilter = new ObjectSearchFilter<PriceAdjustmentUnit>(
            TriggeredPriceAdjustment.Properties.UNIT);
    private final ObjectSearchFilter dollarAmountFilter = new ObjectSearchFilter(TriggeredPriceAdjustment.Properties.AMOUNT);
    private final ObjectSearchFilter percentageAmountFilter = new ObjectSearchFilter(TriggeredPriceAdjustment.Properties.AMOUNT);
    /** Triggered adjustments are not stored with a level, so the level chosen narrows nothing. */
    private final ObjectSearchFilter<PriceAdjustmentLevel> adjustmentLevelFilter = new ObjectSearchFilter<PriceAdjustmentLevel>(
            TriggeredPriceAdjustment.Properties.TYPE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return query;
        }
    };

    public PriceAdjustmentSearcher() {
        super(TriggeredPriceAdjustment.class);
        addSearchFilter(directionFilter);
        addSearchFilter(adjustmentNameFilter);
        addSearchFilter(adjustmentUnitFilter);
        addSearchFilter(dollarAmountFilter);
        addSearchFilter(percentageAmountFilter);
        addSearchFilter(adjustmentLevelFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(TriggeredPriceAdjustment.class).not().equals(TriggeredPriceAdjustment.Properties.SYSTEM_STATE, "DELETED")
                .orderBy(TriggeredPriceAdjustment.Properties.LABEL);
    }

    public ObjectSearchFilter<PriceAdjustmentDirection> getDirectionFilter() {
        return directionFilter;
    }

    public ISingleValueSearchFilter<String> getAdjustmentNameFilter() {
        return adjustmentNameFilter;
    }

    public ObjectSearchFilter<PriceAdjustmentUnit> getAdjustmentUnitFilter() {
        return adjustmentUnitFilter;
    }

    public ObjectSearchFilter getDollarAmountFilter() {
        return dollarAmountFilter;
    }

    public ObjectSearchFilter getPercentageAmountFilter() {
        return percentageAmountFilter;
    }

    public ObjectSearchFilter<PriceAdjustmentLevel> getAdjustmentLevelFilter() {
        return adjustmentLevelFilter;
    }
}
