package ordermate.database.queries.reports;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.sales.Account;
import ordermate.database.sales.SalesComponent;
import ordermate.database.sales.SalesLineItem;

/** Queries reading price adjustments into adjustment report rows. */
public final class AdjustmentsReportQueries {

    private AdjustmentsReportQueries() {
    }

    /** The account's item-level adjustments of one direction, one row each, with the item they were on. */
    public static ObjectQuery getItemLevelAdjustmentForAccount(Account account, PriceAdjustmentDirection direction) {
        return Query.select(SalesPriceAdjustment.Properties.ID, "ID").selectFunc("0 as mod_count")
                .select(SalesPriceAdjustment.Properties.LABEL, "name")
                .select(SalesPriceAdjustment.Properties.TYPE, "type")
                .select(SalesLineItem.Properties.LABEL, "target")
                .select(SalesPriceAdjustment.Properties.SAVED_VALUE, "saved_total")
                .linkUsing(SalesPriceAdjustment.Properties.SALES_COMPONENT)
                .linkUsing(SalesComponent.Properties.SALES_ITEM)
                .equals(SalesLineItem.Properties.ACCOUNT, account)
                .equals(SalesPriceAdjustment.Properties.LEVEL, PriceAdjustmentLevel.ITEM_LEVEL)
                .equals(SalesPriceAdjustment.Properties.DIRECTION, direction)
                .orderBy(SalesPriceAdjustment.Properties.ID);
    }

}
