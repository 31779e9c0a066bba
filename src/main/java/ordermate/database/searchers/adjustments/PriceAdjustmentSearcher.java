package ordermate.database.searchers.adjustments;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.PriceAdjustmentUnit;
import ordermate.database.finance.priceadjustment.inventory.SimplePriceAdjustment;

/** Searches the discounts/surcharges picked at the point of sale by direction, name, unit, amount and level. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PriceAdjustmentSearcher extends PropertySearcher<SimplePriceAdjustment> {
    /** Discounts have a negative amount, surcharges a positive one. */
    private final ObjectSearchFilter<PriceAdjustmentDirection> directionFilter = new ObjectSearchFilter<PriceAdjustmentDirection>(
            SimplePriceAdjustment.Properties.AMOUNT) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (!hasSearchValue()) {
                return query;
            }
            if (getSearchValue() == PriceAdjustmentDirection.DISCOUNT) {
                query.not();
            }
            return query.greaterThan(SimplePriceAdjustment.Properties.AMOUNT, -0.000001);
        }
    };
    private final ISingleValueSearchFilter<String> adjustmentNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            SimplePriceAdjustment.Properties.LABEL);
    private final ObjectSearchFilter<PriceAdjustmentUnit> adjustmentUnitFilter = new ObjectSearchFilter<PriceAdjustmentUnit>(
            SimplePriceAdjustment.Properties.UNIT);
    private final ObjectSearchFilter dollarAmountFilter = new ObjectSearchFilter(SimplePriceAdjustment.Properties.AMOUNT);
    private final ObjectSearchFilter percentageAmountFilter = new ObjectSearchFilter(SimplePriceAdjustment.Properties.AMOUNT);
    /** Adjustments are not stored with a level, so the level chosen narrows nothing. */
    private final ObjectSearchFilter<PriceAdjustmentLevel> adjustmentLevelFilter = new ObjectSearchFilter<PriceAdjustmentLevel>(
            SimplePriceAdjustment.Properties.TYPE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return query;
        }
    };

    public PriceAdjustmentSearcher() {
        super(SimplePriceAdjustment.class);
        addSearchFilter(directionFilter);
        addSearchFilter(adjustmentNameFilter);
        addSearchFilter(adjustmentUnitFilter);
        addSearchFilter(dollarAmountFilter);
        addSearchFilter(percentageAmountFilter);
        addSearchFilter(adjustmentLevelFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return super.getBaseQuery().orderBy(SimplePriceAdjustment.Properties.LABEL);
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
